/*
 * Checks the video section of the home screen against the local server. The main pager's fourth
 * page must show one tab per video category. Each VideoFragment page shows its first video apart
 * and the rest in a list. The load-more button opens MoreVideosActivity with the whole category,
 * and tapping the first video opens VideoPlayerActivity with its details. Activities the host asks
 * to start are launched from the recorded intents by start, which first checks that the intent
 * names the expected class. A second test adds a lone VideoFragment whose category yields no
 * videos and waits for its spinner to hide.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.StandInServer;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.VideoListViewModel;
import com.apps.tv9live.tv9kannadaliveapp.videoScreen.MoreVideosActivity;
import com.apps.tv9live.tv9kannadaliveapp.videoScreen.VideoFragment;
import com.apps.tv9live.tv9kannadaliveapp.videoScreen.VideoPlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoFragmentTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null); // see VideoPlayerTest
    }

    /** The VideoFragment of a category tab. */
    private static View page(Fragment videoTab, int tab) {
        // Pages are matched by their tab_index argument rather than by list order; null means that
        // page has not been created yet.
        for (Fragment f : videoTab.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("tab_index") == tab) return f.getView();
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if the intent names another activity; otherwise it builds and sets up the
        // recorded one so its views can be read.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void videoTabShowsEachCategorysVideosLoadMoreTheRestAndAVideoOpensThePlayer() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager sections = host.findViewById(R.id.view_pager);
        idleUntil(() -> sections.getAdapter() != null);
        // Index 3 of the main pager is the video section.
        assertEquals("Videos", sections.getAdapter().getPageTitle(3));
        sections.setCurrentItem(3);
        idleUntil(() -> host.findViewById(R.id.tabLayoutVideo) != null);
        Fragment videoTab = host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeVideoFragment).findFirst().get();
        TabLayout tabs = host.findViewById(R.id.tabLayoutVideo);
        // The server lists two video categories, so the tab layout is complete at 2 tabs.
        idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Top News", tabs.getTabAt(0).getText());
        assertEquals("Sports", tabs.getTabAt(1).getText());

        View news = page(videoTab, 0);
        View first = news.findViewById(R.id.viewFirstVideo);
        // The first video sits in its own view apart from the list and becomes visible only when
        // the category's data has arrived.
        idleUntil(() -> first.getVisibility() == View.VISIBLE);
        assertEquals("Flood relief camps open in river towns", text(first, R.id.video_title));
        RecyclerView list = news.findViewById(R.id.recyclerViewVideo);
        assertEquals(11, list.getAdapter().getItemCount()); // the 2nd to 12th of 14
        assertEquals("Morning bulletin", text(list.getChildAt(0), R.id.video_title));
        assertEquals("01:22", text(list.getChildAt(0), R.id.video_duration_text));

        ((ViewPager) host.findViewById(R.id.viewPagerVideo)).setCurrentItem(1);
        View sports = page(videoTab, 1);
        idleUntil(() -> sports.findViewById(R.id.viewFirstVideo).getVisibility() == View.VISIBLE);
        assertEquals("Cup final highlights", text(sports.findViewById(R.id.viewFirstVideo), R.id.video_title));
        assertEquals(3, ((RecyclerView) sports.findViewById(R.id.recyclerViewVideo)).getAdapter().getItemCount());
        // Sports, with its first video plus 3 listed, shows no load-more button, while Top News,
        // which shows 12 of its 14, keeps one.
        assertEquals(View.GONE, sports.findViewById(R.id.buttonLoadMore).getVisibility());

        news.findViewById(R.id.buttonLoadMore).performClick();
        MoreVideosActivity more = start(MoreVideosActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("Top News", more.getTitle());
        RecyclerView all = more.findViewById(R.id.recycler_view);
        // The full category lists all 14 videos, led by the 00:45 clip that the player later
        // reports for the first video.
        assertEquals(14, all.getAdapter().getItemCount());
        assertEquals("00:45", text(all.getChildAt(0), R.id.video_duration_text));

        first.performClick();
        View player = start(VideoPlayerActivity.class, shadowOf(host).getNextStartedActivity()).getWindow().getDecorView();
        assertEquals("Flood relief camps open in river towns", text(player, R.id.video_title));
        assertEquals("Short clip: Flood relief camps open in river towns.", text(player, R.id.video_description_text));
        // video_details_text holds fields joined by " | ", and the second field is the duration.
        assertEquals("Duration: 00:45", text(player, R.id.video_details_text).split(" \\| ")[1]); // as listed
    }

    @Test
    public void aCategoryWithNoVideosStopsLoading() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A view model taken from a bare AppCompatActivity loads the category list straight from
        // the server.
        LiveData<List<VideoResponse>> categories = ViewModelProviders.of(host).get(VideoListViewModel.class)
                .getVideoListData("http://localhost:8765/api/videos/categories.json");
        // Rewrites the first row's API URL on the loaded object before the fragment is added.
        awaitValue(categories).get(0).getRows().get(0).setApiUrl("http://localhost:8765/api/videos/list?cat=none"); // none yet
        VideoFragment page = VideoFragment.getInstance(0, "", "Top News", true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Passes only if the progress spinner is hidden even though no video arrived; otherwise
        // idleUntil gives up after about 30 s.
        idleUntil(() -> page.getView().findViewById(R.id.loading_progress).getVisibility() == View.GONE);
    }
}
