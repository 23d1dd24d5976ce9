package com.apps.tv9live.tv9kannadaliveapp.liveTV;

import static android.os.Looper.getMainLooper;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.media.MediaRouter;

import com.apps.tv9live.tv9kannadaliveapp.StandInServer;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest {

    /**
     * Prefix of every stream and ad URL the tests expect; ready and adTag compare against it.
     */
    private static final String BASE = "http://localhost:" + StandInServer.PORT;
    private ActivityController<LiveTvActivity> controller;
    private LiveTvActivity activity;

    @Before
    public void open() throws Exception {
        StandInServer.start();
        // the player's androidx MediaRouter outlives Robolectric's reset of the framework router it wraps
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
        // on 4G: Robolectric's default mobile network counts as 2G, where the player turns mid-rolls off
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent().putExtra("response", awaitValue(new MainNewsViewModel(RuntimeEnvironment.getApplication()).getData()));
        // setup() runs create, start and resume, so the player may already be loading when the
        // test body begins.
        controller = Robolectric.buildActivity(LiveTvActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() throws Exception {
        // Runs the rest of the lifecycle on whichever controller the test left, including the one
        // rebuilt in the audio-only test.
        controller.pause().stop().destroy();
        poll("ad_e");
    }

    /**
     * Opening and closing the stream is enough to send the GET that sets the server's poll state.
     */
    private static void poll(String state) throws Exception {
        new URL(BASE + "/api/player/poll/set?state=" + state).openStream().close();
    }

    /** Idles the main looper, moving its clock on, until {@code until} holds (about 15 s at most). */
    private static void idleUntil(BooleanSupplier until) throws InterruptedException {
        // The condition is checked before any idling, so one that already holds returns at once;
        // the 15 s limit is wall-clock time, while the looper's clock moves 10 ms per pass. Each
        // pass also sleeps 10 ms of real time so work on other threads can progress.
        for (long end = System.currentTimeMillis() + 15_000; !until.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private Player player() {
        return activity.playerView.getPlayer();
    }

    private MediaItem.PlaybackProperties playing() {
        // Null when there is no player yet or it has no current item, so ready() can be polled
        // before playback starts.
        MediaItem item = player() == null ? null : player().getCurrentMediaItem();
        return item == null ? null : item.playbackProperties;
    }

    private String adTag() {
        // An item with no ads configuration gives "", which the mid-roll test waits for once the
        // break is over.
        return playing().adsConfiguration == null ? "" : playing().adsConfiguration.adTagUri.toString();
    }

    private boolean ready(String stream) {
        // A prefix match, so "/live/2/index.m3u8?token=" accepts any token value after it.
        return playing() != null && playing().uri.toString().startsWith(BASE + stream) && player().getPlaybackState() == Player.STATE_READY;
    }

    /** The audio focus last given up is the one last asked for. */
    private static void assertFocusGivenBack() {
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        // Compared by identity: the listener of the last focus request must be the one last
        // abandoned.
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void showsTheChannelsAndPlaysTheChosenOne() throws Exception {
        // Two channels are expected in the list; the first then plays on its own with the preroll
        // ad tag attached.
        assertEquals(2, activity.recyclerViewLiveTv.getAdapter().getItemCount());
        idleUntil(() -> ready("/live/1/index.m3u8"));
        assertEquals(BASE + "/ads/preroll.xml", adTag());

        // Clicking the second row switches the stream; the test waits for channel 2's URI with its
        // token query.
        activity.recyclerViewLiveTv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> ready("/live/2/index.m3u8?token="));

        // Pausing alone must give the audio focus back.
        controller.pause();
        assertFocusGivenBack();
    }

    @Test
    public void thePollStartsAMidrollAndEndsIt() throws Exception {
        idleUntil(() -> ready("/live/1/index.m3u8"));
        poll("ad_s");
        // Moves the looper clock 15 s ahead in one step so delayed main-looper work, like a
        // pending poll, runs now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        idleUntil(() -> adTag().startsWith(BASE + "/ads/midroll-"));

        // after the break each state change reaches the callback once
        int[] changes = new int[2];
        // The manager is read from the activity's private field and its callback swapped for a
        // proxy that counts only onPlayerStateChanged; the count returned for that void method is
        // ignored, and every other method gets null.
        PlayerManager manager = ReflectionHelpers.getField(activity, "playerManager");
        manager.setExoPlayerCallBack((VidExoPlayerCallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{VidExoPlayerCallBack.class},
                (proxy, method, args) -> method.getName().equals("onPlayerStateChanged") ? changes[0]++ : null));
        // A listener added straight to the player counts the state changes it really makes, the
        // reference for the callback's count.
        player().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                changes[1]++;
            }
        });
        poll("ad_e");
        // Waits until the ad tag is gone and the live stream is ready again.
        idleUntil(() -> adTag().isEmpty() && ready("/live/1/index.m3u8"));
        manager.setExoPlayerCallBack(null);
        assertEquals(changes[1], changes[0]);
    }

    @Test
    public void audioOnlyModeIsPausedAndPlayedFromItsNotificationAndTheNextVisitPlaysVideo() throws Exception {
        idleUntil(() -> ready("/live/1/index.m3u8"));
        // The audio icon switches the channel to its audio-only stream and posts one notification.
        activity.playerView.findViewById(com.evvolin.livemidroll.R.id.audio_player_icon).performClick();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        idleUntil(() -> ready("/live/1/audio.m3u8") && notifications.size() == 1);

        // The notification's first action toggles playback: the first send pauses, the second
        // resumes.
        notifications.getAllNotifications().get(0).actions[0].actionIntent.send();
        idleUntil(() -> !player().getPlayWhenReady());
        notifications.getAllNotifications().get(0).actions[0].actionIntent.send();
        idleUntil(() -> player().getPlayWhenReady());

        // Destroying while in audio-only mode must still return the audio focus.
        controller.pause().stop().destroy();
        assertFocusGivenBack();
        // A new activity from the same intent starts on the video stream again, not the audio one.
        controller = Robolectric.buildActivity(LiveTvActivity.class, activity.getIntent()).setup();
        activity = controller.get();
        idleUntil(() -> ready("/live/1/index.m3u8"));
    }

    @Test
    public void theLibrarysUtilSizesAViewToTheScreenAndFindsAWorkingNetworkBehindAnother() {
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        Util.setPlayerHeightWidth169Ratio(view);
        // Height is width × 9 / 16 in integer pixels; a 1080-pixel width gives 9720 / 16 = 607.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 9 / 16, view.getLayoutParams().height);

        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Only a VPN and then a Wi-Fi network remain, both connected, so the check must look past
        // the first.
        connectivity.clearAllNetworks();
        connectivity.addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        connectivity.addNetwork(ShadowNetwork.newInstance(2), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Util.isNetworkAvailable(activity));
    }
}
