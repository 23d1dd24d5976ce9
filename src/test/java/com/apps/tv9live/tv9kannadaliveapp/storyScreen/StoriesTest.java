package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9kannadaliveapp.BookmarkedStories;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.Retrofit.ApiClient;
import com.apps.tv9live.tv9kannadaliveapp.StandInServer;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    private static final String BASE = "http://localhost:" + StandInServer.PORT;
    /**
     * The same query feeds articles() and is the responseUrl the story page takes its related
     * stories from.
     */
    private static final String POSTS = BASE + "/wp-json/wp/v2/posts?_embed&categories=11&page=1&per_page=10";

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider, which Robolectric does not start
    }

    /** The stand-in's first page of category 11, as the lists hand it to a story. */
    private static ArrayList<CommonArticles> articles() throws Exception {
        ArrayList<CommonArticles> list = new ArrayList<>();
        // execute() runs the call on the test thread and body() is iterated directly, so a failed
        // request or empty body fails the test here.
        for (Searchnewsresponse p : ApiClient.getApiService().getNewsResponse(POSTS).execute().body()) {
            // Each field comes from fixed positions: the first category, the first featured
            // media's medium and thumbnail sizes, the first author and the first name of the
            // second term group; the date's "T" becomes a space, so "2024-06-01T09:00:00" reads
            // "2024-06-01 09:00:00".
            list.add(new CommonArticles(p.getId(), p.getCategories().get(0),
                    p.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl(),
                    p.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getPostThumbnail().getSourceUrl(),
                    p.getTitle().getRendered(), p.getLink(), p.getContent().getRendered(), p.getDate().replace("T", " "),
                    p.getEmbedded().getAuthor().get(0).getName(), p.getEmbedded().getWpTerm().get(1).get(0).getName(), p.getFormat()));
        }
        return list;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static StoryPagesActivity openStory(List<CommonArticles> list) {
        // The list is copied into a fresh ArrayList for the extra; position and itemPosition 0
        // open the first article.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPagesActivity.class)
                .putExtra("articleList", new ArrayList<>(list)).putExtra("position", 0).putExtra("itemPosition", 0).putExtra("responseUrl", POSTS);
        return start(StoryPagesActivity.class, intent);
    }

    private static View page(StoryPagesActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewpagerStory);
        // instantiateItem returns the adapter's fragment for that index, whose view is null until
        // the fragment has been created, so callers may have to poll for it.
        return ((StoryPageFragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown in the view's tree, one a line. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // A text that is not shown contributes nothing, so hidden views never match.
            return view.isShown() ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither texts nor groups add nothing; children are visited in order, so
        // neighbouring texts come out on consecutive lines.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void storyShowsItsTextSwipesOnAndOpensItsImageAndRelatedStories() throws Exception {
        List<CommonArticles> list = articles();
        StoryPagesActivity activity = openStory(list);
        View page = page(activity, 0);
        // The story body fills in asynchronously, so the test waits for a known sentence before
        // checking the header.
        idleUntil(() -> texts(page.findViewById(R.id.recycler_view_article_story)).contains("Officials said"));
        assertEquals(list.get(0).getTitle(), text(page, R.id.article_title));
        // The author carries a trailing " |" and the date an "Updated on" prefix over the value
        // articles() reformatted.
        assertEquals("Staff Reporter |", text(page, R.id.article_author));
        assertEquals("Updated on 2024-06-01 09:00:00", text(page, R.id.article_published_date));
        assertTrue(texts(page).contains("Relief camps opened in six river towns"));

        ((ViewPager) activity.findViewById(R.id.viewpagerStory)).setCurrentItem(1);
        // After moving to the second page, waits until that page's view exists and shows the
        // second article's title.
        idleUntil(() -> page(activity, 1) != null && text(page(activity, 1), R.id.article_title).equals(list.get(1).getTitle()));

        // Tapping the header image starts an activity with the post image URL in "art_image";
        // starting it checks the image screen opens.
        page.findViewById(R.id.article_image).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(list.get(0).getPostImg(), image.getStringExtra("art_image"));
        start(ShowStoryImageActivity.class, image);

        RecyclerView related = page.findViewById(R.id.recycler_view);
        // Related stories load after the page; the first row's title is kept before the click.
        idleUntil(() -> related.getChildCount() > 0);
        String relatedTitle = text(related.getChildAt(0), R.id.article_title);
        related.getChildAt(0).performClick();
        // Opening a related story finishes the current activity and starts a new story activity
        // whose first page is that story.
        assertTrue(activity.isFinishing());
        StoryPagesActivity other = start(StoryPagesActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(relatedTitle, text(page(other, 0), R.id.article_title));
    }

    @Test
    public void aStorysVideoFoundBySearchOpensFullScreen() throws Exception {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // Both preferences are stored before the activity opens, so the page searches for a
        // matching video while it builds.
        prefs.setSearchVideoApi(BASE + "/api/videos/search?q=");
        prefs.setStoryVideo(true);
        StoryPagesActivity activity = openStory(articles());
        View page = page(activity, 0);
        // The video block is shown once the search finds a match, titled with the found video.
        idleUntil(() -> page.findViewById(R.id.constraintLayout).isShown());
        assertEquals("Flood relief camps open in river towns", text(page, R.id.textViewVODTitle));
        page.findViewById(R.id.imageViewVODPlay).performClick();
        // The play button starts the full-screen player with the publication date and the video
        // list as extras.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodFullScreenActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("pubDate") != null && video.getSerializableExtra("vodList") != null);
    }

    @Test
    public void aBookmarkedStoryIsListedOpensAndIsRemoved() throws Exception {
        List<CommonArticles> list = articles();
        View page = page(openStory(list), 0);
        // The bookmark made here is what the bookmarks screen is expected to list.
        page.findViewById(R.id.bookmark_button).performClick();

        BookmarkedStories bookmarks = start(BookmarkedStories.class, new Intent());
        RecyclerView rows = bookmarks.findViewById(R.id.recycler_view);
        idleUntil(() -> rows.getChildCount() == 1);
        assertTrue(texts(rows).contains(list.get(0).getTitle()));
        // Tapping the row opens that story, whose first page shows the bookmarked title.
        rows.getChildAt(0).performClick();
        StoryPagesActivity story = start(StoryPagesActivity.class, shadowOf(bookmarks).getNextStartedActivity());
        assertEquals(list.get(0).getTitle(), text(page(story, 0), R.id.article_title));

        // The row's own bookmark button removes it; the list then empties and shows the
        // no-bookmarks text.
        rows.getChildAt(0).findViewById(R.id.bookmarkButtonFirst).performClick();
        idleUntil(() -> rows.getChildCount() == 0 && bookmarks.findViewById(R.id.no_bookmarks_text).isShown());
    }

    @Test
    public void liveBlogShowsItsEntriesAndRefreshReloadsThem() throws Exception {
        String url = BASE + "/api/liveblog.json";
        Liveblog blog = ApiClient.getApiService().getLiveBlogResponse(url).execute().body().getLiveblog().get(0);
        blog.getItem().remove(2); // the refresh must bring it back from the server
        LiveBlogActivity activity = start(LiveBlogActivity.class, new Intent().putExtra("liveBlog", blog).putExtra("liveBlogUrl", url));
        RecyclerView entries = activity.findViewById(R.id.recycler_view_live_blog);
        // Only two entries show, since the third was dropped from the copy passed in.
        idleUntil(() -> entries.getChildCount() == 2);
        assertEquals("Live: monsoon updates", text(activity.getWindow().getDecorView(), R.id.article_title));
        // An entry's heading and body are adjacent texts, so they appear on consecutive lines.
        assertTrue(texts(entries).contains("Rivers rising in the north\nWater levels rose by a metre overnight."));

        activity.findViewById(R.id.imageViewRefresh).performClick();
        // The progress bar shows as soon as refresh is tapped, before the reload finishes.
        assertTrue(activity.findViewById(R.id.progressBarRefresh).isShown());
        // When the reload ends the refresh icon is shown again and the server's third entry is
        // back.
        idleUntil(() -> entries.getChildCount() == 3 && activity.findViewById(R.id.imageViewRefresh).isShown());
        assertTrue(texts(entries).contains("Relief teams on standby"));
    }

    private static int paragraphs(StoryPageFragment story) {
        // Counts the body adapter's items, to see whether rebuilding the view adds paragraphs
        // again.
        return ((RecyclerView) story.getView().findViewById(R.id.recycler_view_article_story)).getAdapter().getItemCount();
    }

    @Test
    public void aStoryPageBuiltAgainShowsItsTextOnceAndOneOfFewRelatedStoriesOpens() throws Exception {
        // No position extras here, and only three posts are asked for as related stories.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPagesActivity.class)
                .putExtra("articleList", articles()).putExtra("responseUrl", POSTS.replace("per_page=10", "per_page=3"));
        StoryPagesActivity activity = start(StoryPagesActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.viewpagerStory);
        // The fragment is taken from the adapter directly, without waiting for the pager.
        StoryPageFragment story = (StoryPageFragment) pager.getAdapter().instantiateItem(pager, 0);
        int shown = paragraphs(story);
        activity.getSupportFragmentManager().beginTransaction().detach(story).commitNow(); // as a pager keeping its pages does
        activity.getSupportFragmentManager().beginTransaction().attach(story).commitNow();
        // Detaching and attaching recreate the fragment's view; an unchanged count means the
        // paragraphs were not added a second time.
        assertEquals(shown, paragraphs(story));

        RecyclerView related = story.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> related.getChildCount() > 0); // fewer than three
        // Even with a short related list, the first row opens a story and closes this one.
        related.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
