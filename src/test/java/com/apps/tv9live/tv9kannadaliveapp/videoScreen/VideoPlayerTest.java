package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.mediarouter.media.MediaRouter;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.StandInServer;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.VodFullScreenActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.evvolinPlayerManager.VODPlayerManager;
import com.evvolin.livemidroll.qualitySwitch.TrackSelectionDialog;
import com.evvolin.model.ChannelModel;
import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final String V2 = "http://localhost:8765/vod/v2.m3u8";

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    /** Robolectric resets the framework's MediaRouter between tests, but not androidx's router that wraps it. */
    @Before
    @After
    public void forgetMediaRouter() {
        // Running both before and after keeps a router built in one test from reaching the next.
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
    }

    private static ArrayList<VODModel> v2() {
        ArrayList<VODModel> list = new ArrayList<>();
        // A one-video list; "v2" is the id the tests compare.
        list.add(new VODModel("Morning bulletin", V2, "", "v2"));
        return list;
    }

    /** Waits until the player has fetched the video's playlist and segments and knows their tracks. */
    private static Player loaded(PlayerView playerView) throws InterruptedException {
        // Track groups appear only after the playlist and segments are loaded, so a non-empty
        // array marks a stream the player can play.
        idleUntil(() -> playerView.getPlayer() != null && playerView.getPlayer().getCurrentTrackGroups().length > 0);
        // The player must be on V2, the first video of every list used here.
        assertEquals(V2, playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        return playerView.getPlayer();
    }

    @Test
    public void playerLoadsTheVideoOffersItsQualitiesGoesFullScreenAndPictureInPicture() throws Exception {
        // Picture-in-picture needs both the system feature and the stored preference.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        new PrefManager(RuntimeEnvironment.getApplication()).setPlayerPip(true); // the dashboard's enable_player_pip
        // This activity takes its video list as Gson JSON, while the full-screen one takes a
        // parcelable list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("ChannelName", "Sample Channel").putExtra("description", "Short clip: Morning bulletin.")
                .putExtra("pub_date", "2024-06-01T06:00:00.000Z").putExtra("duration", 82)
                .putExtra("vod_url_list", new Gson().toJson(v2()));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        PlayerView playerView = activity.findViewById(R.id.vod_player_view_new);
        loaded(playerView);

        View quality = playerView.findViewById(R.id.stream_quality_icon);
        idleUntil(quality::isEnabled);
        quality.performClick();
        // Idling lets the dialog's fragment transaction commit before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TrackSelectionDialog);

        playerView.findViewById(R.id.exo_fullscreen_frameLayout).performClick();
        // The full-screen button only requests landscape; the test then feeds a landscape
        // configuration, which must hide the details layout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertEquals(View.GONE, activity.findViewById(R.id.video_details_layout).getVisibility());

        controller.userLeaving();
        // Leaving by user action, with picture-in-picture allowed, must put the activity in that
        // mode.
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void aStorysVideoPlaysFullScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodFullScreenActivity.class) // as StoryPageFragment starts it
                .putExtra("channelName", "Sample Channel").putParcelableArrayListExtra("vodList", v2())
                .putExtra("duration", 82).putExtra("pubDate", "2024-06-01T06:00:00.000Z");
        VodFullScreenActivity activity = Robolectric.buildActivity(VodFullScreenActivity.class, intent).setup().get();
        // The story's player starts playing on its own once loaded.
        assertTrue(loaded(activity.findViewById(R.id.vod_player_view_fullscreen)).getPlayWhenReady());
    }

    @Test
    public void aStorysVideoWithoutItsListCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodFullScreenActivity.class)
                .putExtra("channelName", "Sample Channel").putExtra("duration", 82).putExtra("pubDate", "2024-06-01T06:00:00.000Z");
        // Without the "vodList" extra the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(VodFullScreenActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aVideoSwitchedInIsTheOneReported() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("ChannelName", "Sample Channel").putExtra("pub_date", "2024-06-01 06:00:00").putExtra("duration", 82)
                .putExtra("vod_url_list", new Gson().toJson(v2()));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ArrayList<VODModel> next = new ArrayList<>();
        next.add(new VODModel("Flood relief camps open in river towns", "http://localhost:8765/vod/v1.m3u8", "", "v1"));
        activity.changeVideo("Sample Channel", next, "Short clip.", 45, "2024-06-02 09:00:00");
        assertEquals("v1", ReflectionHelpers.<ArrayList<VODModel>>getField(activity, "listOfVOD").get(0).getVidId()); // what comScore is told
        // "day" comes from the new publication date, "2024-06-02 09:00:00" giving 2 rather than
        // the first date's 1.
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "day"));
    }

    @Test
    public void theNextVideoPlaysWithoutAPrerollTagAndTheSameListPlaysAgain() throws Exception {
        ArrayList<VODModel> list = v2();
        // A second video follows V2 in the list.
        list.add(new VODModel("Evening bulletin", "http://localhost:8765/vod/v1.m3u8", "", "v1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodFullScreenActivity.class)
                .putExtra("channelName", "Sample Channel").putParcelableArrayListExtra("vodList", list);
        VodFullScreenActivity activity = Robolectric.buildActivity(VodFullScreenActivity.class, intent).setup().get();
        PlayerView playerView = activity.findViewById(R.id.vod_player_view_fullscreen);
        Player first = loaded(playerView);
        VODPlayerManager manager = ReflectionHelpers.getField(activity, "vodPlayerManager");
        // The channel map is static, so the preroll tag is restored in finally for later tests
        // whatever happens.
        ChannelModel channel = EvvolinConstants.newChannelMap.get("Sample Channel");
        String tag = channel.getVodPrerollAdtag();
        channel.setVodPrerollAdtag(null); // a channel without a VOD preroll
        try {
            // Moves to the next video; the same player instance switches its item to v1.
            manager.playNextFromOutside();
            idleUntil(() -> first.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/v1.m3u8"));
        } finally {
            channel.setVodPrerollAdtag(tag);
        }

        // Playing again the list the activity already holds, with false, must build a new player
        // rather than reuse the first.
        manager.changeWithNewVOD("Sample Channel", ReflectionHelpers.getField(activity, "listOfVOD"), false); // the list it has
        assertNotSame(first, loaded(playerView));
    }
}
