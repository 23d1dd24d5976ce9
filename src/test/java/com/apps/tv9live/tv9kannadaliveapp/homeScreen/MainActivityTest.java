/*
 * Launches MainActivity against the local server and exercises its home screen. It covers the
 * section tabs and navigation drawer, the Home tab's category rows and their adapters, and a news
 * tab's paging, pull to refresh and inline rectangle ads. It also covers a news tab whose
 * dashboard arrives late, and the web tab. Every test starts from a set-up activity whose
 * ViewPager already has its adapter. Private helpers trigger refresh through SwipeRefreshLayout's
 * listener, count a LiveData's observers through its private map, find an ad row and collect every
 * TextView's text in a view tree. Another helper checks that a tapped story opens
 * StoryPagesActivity at the right item.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.idleUntil;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.scrollToTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.HomeNewsListAdapter;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.SectionsActivity;
import com.apps.tv9live.tv9kannadaliveapp.StandInServer;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void startTheLauncher() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // The pager's adapter appears only after setup's asynchronous loading, so tests wait for
        // it before touching tabs.
        idleUntil(() -> pager.getAdapter() != null);
    }

    @Test
    public void showsOneTabPerSectionAndADrawerThatOpensTheMenuAndTheAppScreens() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("Home", "National", "World", "Videos", "Explainers"), titles);

        ListView drawer = activity.findViewById(R.id.drawer_list);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            // Drawer labels are trimmed before comparing, so padding around them does not matter.
            entries.add(drawer.getItemAtPosition(i).toString().trim());
        }
        assertEquals(Arrays.asList("National", "More news", "World", "Sports", "Live TV", "Bookmarks", "Settings", "Support"), entries);
        // Tapping "More news" at index 1 starts no activity.
        drawer.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // "Sports" at index 3 opens SectionsActivity as position 1 and sub-position 1, the same
        // pair SectionsActivityTest opens from the drawer.
        drawer.performItemClick(null, 3, 3);
        Intent sports = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionsActivity.class.getName(), sports.getComponent().getClassName());
        assertEquals(1, sports.getIntExtra("position", -1));
        assertEquals(1, sports.getIntExtra("sub_position", -1));
        assertTrue(sports.getBooleanExtra("from_nav_drawer", false) && sports.hasExtra("response"));
        // "Support" at index 7 starts an activity carrying the contact details as whatsapp and
        // gmail extras.
        drawer.performItemClick(null, 7, 7);
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals("+10000000000", support.getStringExtra("whatsapp"));
        assertEquals("support@news.example", support.getStringExtra("gmail"));

        // Launching also leaves the report address stored through PrefManager.
        assertEquals("report@news.example", new PrefManager(activity).getuser_Mail());
    }

    /**
     * The very tall h4000dp screen lets every Home row lay out at once, so texts() can find all
     * their titles.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void homeTabShowsItsCategoryRowsWithTheirStoriesAndOpensThem() throws Exception {
        RecyclerView home = pager.findViewById(R.id.recyclerViewHome);
        // texts walks the whole view tree, so a title is found wherever it sits inside the nested
        // row lists.
        idleUntil(() -> texts(home).contains("Sports"));
        assertTrue(texts(home).containsAll(Arrays.asList("Live updates", "Live: monsoon updates", "National",
                "Flood relief camps open in river towns", "World", "Island nation opens its first solar farm")));

        // Row 1 is National; its own inner list holds that category's stories.
        RecyclerView national = home.getChildAt(1).findViewById(R.id.recyclerViewCatData);
        national.getChildAt(2).performClick();
        assertOpensStory(((TextView) national.getChildAt(2).findViewById(R.id.article_title)).getText());

        // Tapping the header area of row 2, World, opens SectionsActivity at position 2 with
        // from_nav_drawer false.
        home.getChildAt(2).findViewById(R.id.constraintLayoutList).performClick();
        Intent world = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionsActivity.class.getName(), world.getComponent().getClassName());
        assertEquals(2, world.getIntExtra("position", -1));
        assertFalse(world.getBooleanExtra("from_nav_drawer", true));

        // a row whose story has a main image but no post image keeps no picture of the row's last story
        RecyclerView.ViewHolder row = national.getChildViewHolder(national.getChildAt(2));
        ImageView picture = row.itemView.findViewById(R.id.article_image);
        // A marker drawable set first shows whether binding replaced the picture.
        ColorDrawable stale = new ColorDrawable();
        picture.setImageDrawable(stale);
        // The story has a main image URL and an empty post image; binding it at position 1 of a
        // two-item list must change the drawable.
        CommonArticles story = new CommonArticles(1, 11, "http://localhost:8765/a.png", "", "T", "l", "c", "2024-06-01 09:00:00", "A", "", "standard");
        new HomeNewsListAdapter(Arrays.asList(story, story), activity, new ArrayList<>()).onBindViewHolder(row, 1);
        assertNotSame(stale, picture.getDrawable());

        // binding rows again starts no second blink on a live-blog row and adds no bookmarks observer
        RecyclerView live = home.getChildAt(0).findViewById(R.id.recyclerViewCatData);
        RecyclerView.ViewHolder blog = live.getChildViewHolder(live.getChildAt(0));
        // The first bind ensures any blink animator is already running, so the count taken next is
        // a baseline that a second bind must not raise.
        live.getAdapter().onBindViewHolder(blog, 0);
        int animators = ValueAnimator.getCurrentAnimationsCount();
        live.getAdapter().onBindViewHolder(blog, 0);
        assertEquals(animators, ValueAnimator.getCurrentAnimationsCount());
        LiveData<?> marks = ViewModelProviders.of(activity).get(BookmarksViewModel.class).getBookmarks();
        // Rebinding a Home row must not register another observer on the activity's bookmarks
        // LiveData.
        int observers = observers(marks);
        home.getAdapter().onBindViewHolder(home.getChildViewHolder(home.getChildAt(1)), 1);
        assertEquals(observers, observers(marks));

        // with rectangle banner ads switched on, a pull to refresh shows the ad rows
        ViewModelProviders.of(activity).get(MainNewsViewModel.class).getData().getValue().setRectangleBannerAd(true);
        // The Home list's parent is its SwipeRefreshLayout, whose listener refresh invokes.
        refresh((View) home.getParent());
        idleUntil(() -> adRow(home) != null);
        assertEquals(View.VISIBLE, adRow(home).relativeLayout.getVisibility());
    }

    @Test
    public void aNewsTabLoadsItsNextPageOnScrollAndPullToRefreshReloadsIt() throws Exception {
        pager.setCurrentItem(1, false);
        // instantiateItem returns the fragment the adapter already holds for page 1, so its view
        // can be searched.
        View tab = ((NewNewsFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Page one holds 10 stories, and scrolling to the end loads the remaining 4 for 14 in all.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        scrollToTheEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);

        View last = list.getChildAt(list.getChildCount() - 1);
        last.performClick();
        assertOpensStory(((TextView) last.findViewById(R.id.article_title)).getText());

        refresh(tab.findViewById(R.id.swipe_refresh_layout));
        // A refresh drops back to page one, and the next scroll must ask for page two again.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToTheEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void aNewsTabWithRectangleAdsOpensTheTappedStoryAfterPullsToRefresh() throws Exception {
        // With rectangle ads on, ad rows are mixed in, giving 12 rows for 10 stories.
        new PrefManager(activity).setShowRectangularBannerAd(true);
        pager.setCurrentItem(1, false);
        View tab = ((NewNewsFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Two refreshes in a row must each end with the same 12 rows, so ad rows are not added
        // twice.
        for (int i = 0; i < 2; i++) {
            refresh(tab.findViewById(R.id.swipe_refresh_layout));
            idleUntil(() -> tab.findViewById(R.id.loading_progress).getVisibility() == View.GONE && list.getAdapter().getItemCount() == 12);
        }
        list.scrollToPosition(5); // stories 0, 1, an ad, stories 2, 3, 4, an ad, ...
        // findViewByPosition stays null until the scroll's layout has run on the looper.
        idleUntil(() -> list.getLayoutManager().findViewByPosition(5) != null);
        View row = list.getLayoutManager().findViewByPosition(5);
        // Position 5 holds story 4 once the ad at 2 is passed. assertOpensStory compares by title,
        // so the check holds whether or not articleList keeps ad rows.
        row.performClick();
        assertOpensStory(((TextView) row.findViewById(R.id.article_title)).getText());
    }

    @Test
    public void aNewsTabWhoseBookmarksCameBeforeTheDashboardShowsItsStoriesWhenItComes() throws Exception {
        // A bare FragmentActivity hosts the tab, so its view models are separate from
        // MainActivity's.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MutableLiveData<DashboardResponse> dashboard = new MutableLiveData<>(); // not come yet
        // Swaps the view model's private LiveData for an empty one, so the dashboard has not
        // arrived when the fragment starts.
        ReflectionHelpers.setField(ViewModelProviders.of(host).get(MainNewsViewModel.class), "responseLiveData", dashboard);
        NewNewsFragment tab = NewNewsFragment.getInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Bookmarks arrive first, the order under test; the dashboard is then supplied from
        // MainActivity's already-loaded answer.
        awaitValue(ViewModelProviders.of(tab).get(BookmarksViewModel.class).getBookmarks());
        dashboard.setValue(ViewModelProviders.of(activity).get(MainNewsViewModel.class).getData().getValue());
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // The stories must still appear once the dashboard comes, even though the bookmarks were
        // already there.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aWebTabShowsItsPageAndHoldsTheTabSwipeWhileTouched() throws Exception {
        pager.setCurrentItem(4, false);
        WebView web = ((WebViewFragment) pager.getAdapter().instantiateItem(pager, 4)).getView().findViewById(R.id.web_view);
        // The web tab loads its page from the local server.
        assertEquals("http://localhost:8765/static/web.html", shadowOf(web).getLastLoadedUrl());

        // The disallow-intercept request is kept in ViewGroup's private mGroupFlags, read here
        // through reflection.
        Field flags = ViewGroup.class.getDeclaredField("mGroupFlags");
        flags.setAccessible(true);
        long t = SystemClock.uptimeMillis();
        // Pressing on the page must make the pager stop intercepting, and lifting the finger must
        // clear that request again.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue((flags.getInt(pager) & 0x80000) != 0); // FLAG_DISALLOW_INTERCEPT: the pager leaves the gesture to the page
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(0, flags.getInt(pager) & 0x80000);
        // the news tab paged away from left no observer on the activity's dashboard
        assertEquals(1, observers(ViewModelProviders.of(activity).get(MainNewsViewModel.class).getData()));
    }

    private static void refresh(View swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static int observers(LiveData<?> data) {
        // LiveData keeps its registered observers in the private mObservers map; its size counts
        // active and inactive ones alike.
        return ReflectionHelpers.<SafeIterableMap<?, ?>>getField(data, "mObservers").size();
    }

    /**
     * Returns the holder of the first attached row that is an AdViewHolder, or null while none is
     * laid out.
     */
    private static HomeFragmentAdapter.AdViewHolder adRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof HomeFragmentAdapter.AdViewHolder) {
                return (HomeFragmentAdapter.AdViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void assertOpensStory(CharSequence title) {
        // getNextStartedActivity takes the most recent start request, so this must follow the tap
        // directly; itemPosition must index a story in articleList with the tapped title.
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryPagesActivity.class.getName(), story.getComponent().getClassName());
        List<CommonArticles> articles = (List<CommonArticles>) story.getSerializableExtra("articleList");
        assertEquals(title.toString(), articles.get(story.getIntExtra("itemPosition", -1)).getTitle());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first: a TextView's own text comes before its children's, so titles are listed in
        // tree order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
