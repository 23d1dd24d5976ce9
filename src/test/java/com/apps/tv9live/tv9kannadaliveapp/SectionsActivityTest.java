/*
 * Opens SectionsActivity with a dashboard fetched from the local server and checks what it lists,
 * both for a category opened from the home header and for a drawer sub-menu item. It covers the
 * title, the first page of stories, paging on scroll, pull to refresh, inline ads, story taps,
 * bookmarking and the search button. Expected titles are read from stubs/server/data.json, so the
 * assertions follow whatever posts that file holds. The static helpers titles and shown are also
 * used by SearchActivityTest.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.idleUntil;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.scrollToTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class SectionsActivityTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test; besides starting the server, StandInServer.start clears the app
        // database singleton, so each test gets a fresh database.
        StandInServer.start();
    }

    /** Titles of the server's posts (newest first) that pass {@code filter}. */
    static List<String> titles(Predicate<String> filter) throws Exception {
        List<String> titles = new ArrayList<>();
        // Reads the posts array in file order, newest first; the filter is given each post's raw
        // JSON text, so callers match fragments such as "\"cat\":11".
        for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject().getAsJsonArray("posts")) {
            if (filter.test(e.toString())) {
                titles.add(e.getAsJsonObject().get("title").getAsString());
            }
        }
        return titles;
    }

    /** The story titles the list shows on screen. */
    static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows whose layout has textViewContentFirstStory are read from that view; the rest
            // fall back to article_title.
            TextView first = list.getChildAt(i).findViewById(R.id.textViewContentFirstStory);
            shown.add(String.valueOf((first != null ? first : (TextView) list.getChildAt(i).findViewById(R.id.article_title)).getText()));
        }
        return shown;
    }

    /**
     * Builds the intent from a freshly fetched dashboard plus the position, sub_position and
     * from_nav_drawer extras. It returns only after the list has laid out at least one row; header
     * categories pass -1 as subPosition.
     */
    private static SectionsActivity open(boolean fromNavDrawer, int position, int subPosition) throws Exception {
        DashboardResponse response = awaitValue(new MainNewsViewModel(RuntimeEnvironment.getApplication()).getData());
        Intent intent = new Intent().putExtra("response", response).putExtra("position", position)
                .putExtra("sub_position", subPosition).putExtra("from_nav_drawer", fromNavDrawer);
        SectionsActivity activity = Robolectric.buildActivity(SectionsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() > 0);
        return activity;
    }

    private static void refresh(SectionsActivity activity) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field, so reflection fetches it and
        // calls onRefresh, starting the screen's refresh without a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    @Test
    public void aCategoryFromTheHomeHeaderListsItsStoriesAndLoadsTheNextPageOnScroll() throws Exception {
        SectionsActivity activity = open(false, 1, -1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Posts with cat 11 are the National category that header position 1 opens; the first page
        // shows 10 of them.
        List<String> national = titles(p -> p.contains("\"cat\":11"));
        assertEquals("National", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(national.subList(0, list.getChildCount()), shown(list));

        scrollToTheEnd(list);
        // Scrolling to the end loads the next page, and reaching the full filtered count shows
        // that every National post has arrived.
        idleUntil(() -> list.getAdapter().getItemCount() == national.size());

        // pull to refresh reloads the first page, and the next scroll asks for the second page again
        refresh(activity);
        // Dropping back to 10 shows the refresh replaced the list with page one instead of
        // appending to it.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToTheEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == national.size());
    }

    @Test
    public void afterPullToRefreshAStoryBetweenTheInlineAdsOpensItself() throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).setShowRectangularBannerAd(true); // ads at 2 and 7
        SectionsActivity activity = open(false, 1, -1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        refresh(activity);
        idleUntil(() -> activity.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        list.scrollToPosition(3); // the story after the first ad
        // scrollToPosition only requests a layout; the holder exists once the looper has run it.
        idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        List<?> articles = (List<?>) story.getSerializableExtra("articleList");
        // Adapter position 3 follows stories 0 and 1 and the ad at 2, so it holds the third
        // National post, index 2. The intent's itemPosition must point at that story in
        // articleList.
        assertEquals(titles(p -> p.contains("\"cat\":11")).get(2), ((CommonArticles) articles.get(story.getIntExtra("itemPosition", -1))).getTitle());
    }

    @Test
    public void withoutAPositionTheScreenClosesAtOnce() throws Exception {
        Intent intent = new Intent().putExtra("response", awaitValue(new MainNewsViewModel(RuntimeEnvironment.getApplication()).getData()));
        // create() alone is enough: without a position extra the activity is already finishing
        // after onCreate.
        assertTrue(Robolectric.buildActivity(SectionsActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void aDrawerSubMenuItemOpensItsSectionWhoseStoriesOpenAndBookmark() throws Exception {
        // From the drawer, position 1 with sub-position 1 resolves to Sports, whose posts carry
        // cat 13.
        SectionsActivity activity = open(true, 1, 1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> sports = titles(p -> p.contains("\"cat\":13"));
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(sports.subList(0, list.getChildCount()), shown(list));

        // Tapping the second row must start StoryPagesActivity with itemPosition pointing at that
        // same story.
        list.getChildAt(1).performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryPagesActivity.class.getName(), story.getComponent().getClassName());
        List<?> articles = (List<?>) story.getSerializableExtra("articleList");
        assertEquals(sports.get(1), ((CommonArticles) articles.get(story.getIntExtra("itemPosition", -1))).getTitle());

        list.getChildAt(1).findViewById(R.id.bookmark_button).performClick();
        // the screen's own bookmarks: the second tap reads them
        BookmarksViewModel bookmarks = ViewModelProviders.of(activity).get(BookmarksViewModel.class);
        // The view model taken from the activity's provider gives the bookmarks LiveData the
        // screen writes to; awaitValue waits until it is non-empty.
        assertEquals(sports.get(1), awaitValue(bookmarks.getBookmarks(), l -> !l.isEmpty()).get(0).getTitle());
        list.getChildAt(1).findViewById(R.id.bookmark_button).performClick(); // a second tap removes it
        // Waits for the list to become empty, and fails with an AssertionError after about 30 s if
        // the second tap did not remove the bookmark.
        awaitValue(bookmarks.getBookmarks(), List::isEmpty);

        // The toolbar search button must start SearchActivity.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
