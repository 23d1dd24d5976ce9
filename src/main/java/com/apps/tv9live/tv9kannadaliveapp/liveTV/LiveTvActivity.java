/*
 * Shows a live channel player with a horizontal list of channels to switch between. onCreate binds
 * the views and reads the channel list from the launching Intent. It then hands the player view,
 * the first channel and three ad containers to a PlayerManager. The lifecycle callbacks resume,
 * pause and release that same manager, and changeChannelFromLiveTV restarts it on another channel.
 */
package com.apps.tv9live.tv9kannadaliveapp.liveTV;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.LivetvItem;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class LiveTvActivity extends AppCompatActivity {

    @BindView(R.id.recyclerViewLiveTv)
    RecyclerView recyclerViewLiveTv;
    @BindView(R.id.textViewLV)
    TextView textViewLV;
    @BindView(R.id.recyclerViewRelatedVideos)
    RecyclerView recyclerViewRelatedVideos;
    @BindView(R.id.progressBarVideo)
    ProgressBar progressBarVideo;
    @BindView(R.id.adViewLive)
    RelativeLayout adContainer;
    @BindView(R.id.imageViewBackLive)
    ImageView imageViewBackLive;
    @BindView(R.id.vid_player_view)
    PlayerView playerView;
    @BindView(R.id.belowContainer)
    ConstraintLayout belowContainer;
    @BindView(R.id.adViewLandscape)
    RelativeLayout adContainerLandscape;
    @BindView(R.id.adViewLiveBottom)
    RelativeLayout adContainerBottom;
    @BindView(R.id.viewTool)
    View viewTool;
    @BindView(R.id.imageViewIcon)
    ImageView imageViewIcon;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout frameLayout;

    private PlayerManager playerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        ButterKnife.bind(this);

        // The Intent must carry a serializable DashboardResponse under "response"; if that extra
        // is missing, getLivetv() is called on null and throws NullPointerException. The channels
        // are copied into a List<Object> for the adapter.
        List<Object> channels = new ArrayList<>(((DashboardResponse) getIntent().getSerializableExtra("response")).getLivetv());
        recyclerViewLiveTv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewLiveTv.setAdapter(new LiveTvAdapter(this, channels));
        imageViewBackLive.setOnClickListener(v -> onBackPressed());

        // Starts on the first channel, so an empty channel list throws IndexOutOfBoundsException
        // here. Despite the Object type, the list's entries must be LivetvItem for this cast.
        playerManager = new PlayerManager(this, playerView, ((LivetvItem) channels.get(0)).getChannel());
        playerManager.setTopAdView(adContainer);
        playerManager.setBottomAdView(adContainerBottom);
        playerManager.setLandscapeAdView(adContainerLandscape);
    }

    /**
     * Forwards a channel to the manager created in onCreate. The manager is null before that, so
     * calling this earlier would throw.
     */
    public void changeChannelFromLiveTV(String channel) {
        playerManager.startWithNewChannel(channel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerManager.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerManager.pausePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the superclass teardown, and the manager is not used again
        // after this.
        playerManager.release();
    }
}
