/*
 * Runs the app's view models against StandInServer and compares what they deliver with the
 * dashboard, posts and live blogs read straight from data.json. Each test starts the server and
 * rereads that file first. Most tests then load the dashboard through MainNewsViewModel to get its
 * URL pieces and page size, and each LiveData result is read through awaitValue. The last two
 * tests check relative time text and the bookmark store instead.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Liveblog;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.ShowcaseVideoResponse.ShowcaseVideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.SectionsItem;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList.Searchnewsresponse;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.LiveBlogViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.NewsListViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.SearchViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.SectionsVIewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.ShowcaseVideoViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.VideoListViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Static, but reassigned before every test, so each test sees the file's current contents.
     */
    private static JsonObject data;

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        data = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static DashboardResponse dashboard() throws InterruptedException {
        return awaitValue(new MainNewsViewModel(app()).getData());
    }

    /** Titles of the server's posts (newest first) that pass {@code filter}. */
    private static List<String> titles(Predicate<JsonObject> filter) {
        List<String> titles = new ArrayList<>();
        // The expected list keeps the array's order, so each equality check below also checks that
        // the view model returns posts in that order.
        for (JsonElement e : data.getAsJsonArray("posts")) {
            if (filter.test(e.getAsJsonObject())) {
                titles.add(e.getAsJsonObject().get("title").getAsString());
            }
        }
        return titles;
    }

    private static List<String> titlesOf(List<Searchnewsresponse> posts) {
        return posts.stream().map(p -> p.getTitle().getRendered()).collect(Collectors.toList());
    }

    @Test
    public void dashboardLoadsTheServersSectionsCategoriesMenuAndChannels() throws Exception {
        DashboardResponse response = dashboard();
        JsonObject served = data.getAsJsonObject("dashboard");
        List<String> sections = new ArrayList<>();
        // Expects the sections in the served horizontal_menu order, compared by section name.
        served.getAsJsonArray("horizontal_menu").forEach(s -> sections.add(s.getAsJsonObject().get("section_name").getAsString()));
        assertEquals(sections, response.getSections().stream().map(SectionsItem::getSectionName).collect(Collectors.toList()));
        assertEquals("liveblog", response.getCategories().get(0).getId());
        assertTrue(response.getCategories().get(1).isNavigate());
        assertTrue(response.getMenu().get(1).getIsSubMenu());
        assertEquals("World", response.getMenu().get(1).getSubMenu().get(0).getSectionName());
        assertEquals("News One Live", response.getLivetv().get(0).getChannel());
        // An empty suffix and a prefix pointing at this machine on StandInServer.PORT mean page
        // URLs built from these pieces reach StandInServer.
        assertEquals("", response.getPostsApiSuffix());
        assertTrue(response.getPostsApiPrefix().startsWith("http://localhost:" + StandInServer.PORT + "/"));
    }

    @Test
    public void categoryPagesLoadThroughTheListViewModels() throws Exception {
        DashboardResponse d = dashboard();
        // Builds the page-2 URL for category 11 as prefix, "11&", pageIndexKey=2, "&",
        // pageSizeKey=perPage, then suffix. The prefix is therefore expected to end where a
        // category id goes.
        String page2 = d.getPostsApiPrefix() + "11&" + d.getPageIndexKey() + "=2&" + d.getPageSizeKey() + "=" + d.getPerPageSize() + d.getPostsApiSuffix();
        List<String> expected = titles(p -> p.get("cat").getAsInt() == 11);
        // Page 2 is items perPage up to 2*perPage-1, cut short at the list's end. With 10 per page
        // and 15 posts, that is items 10 to 14. Fewer posts than one full page makes subList
        // throw.
        expected = expected.subList(d.getPerPageSize(), Math.min(expected.size(), 2 * d.getPerPageSize()));

        NewsListViewModel newsList = new NewsListViewModel(app());
        newsList.loadData(page2);
        List<Searchnewsresponse> posts = awaitValue(newsList.getData());
        assertEquals(expected, titlesOf(posts));

        // SectionsVIewModel must yield the same titles as NewsListViewModel for the same URL.
        SectionsVIewModel sections = new SectionsVIewModel(app());
        sections.loadData(page2);
        assertEquals(expected, titlesOf(awaitValue(sections.getData())));

        // Picks the first post with featured media, so that page needs at least one such post or
        // get() throws NoSuchElementException.
        Searchnewsresponse post = posts.stream().filter(p -> p.getEmbedded().getWpFeaturedmedia() != null).findFirst().get();
        assertEquals(11, (int) post.getCategories().get(0));
        assertTrue(post.getDate().contains("T") && !post.getEmbedded().getAuthor().get(0).getName().isEmpty());
        assertTrue(post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl().endsWith(".png"));
    }

    @Test
    public void searchReturnsTheMatchingPostsAndNothingForNonsense() throws Exception {
        DashboardResponse d = dashboard();
        String query = "monsoon";
        // Matches case-insensitively on the title and text as JSON text, quotes included. The
        // server's search must agree with this rule for the lists to match.
        List<String> expected = titles(p -> (p.get("title") + " " + p.get("text")).toLowerCase().contains(query));
        SearchViewModel search = new SearchViewModel(app());
        // The search API string already carries a query, hence the leading '&'. The search term is
        // URL-encoded as UTF-8.
        search.loadData(d.getSearchApi() + "&page=1&per_page=" + d.getPerPageSize() + "&search=" + URLEncoder.encode(query, "UTF-8"));
        assertEquals(expected, titlesOf(awaitValue(search.getData())));

        SearchViewModel nonsense = new SearchViewModel(app());
        // A random letter string must match no post and give an empty list. A null result would
        // throw here instead of failing the assertion.
        nonsense.loadData(d.getSearchApi() + "&page=1&per_page=10&search=qwzxvbnmplk");
        assertTrue(awaitValue(nonsense.getData()).isEmpty());
    }

    @Test
    public void liveBlogsAndVideosLoad() throws Exception {
        DashboardResponse d = dashboard();
        LiveBlogViewModel liveBlog = new LiveBlogViewModel(app());
        // The first category is the live blog one, as the dashboard test asserts, and its url
        // serves the live blogs.
        liveBlog.loadData(d.getCategories().get(0).getUrl());
        List<Liveblog> blogs = awaitValue(liveBlog.getData()).getLiveblog();
        assertEquals(data.getAsJsonArray("liveblogs").size(), blogs.size());
        assertEquals(data.getAsJsonArray("liveblogs").get(0).getAsJsonObject().get("main_title").getAsString(), blogs.get(0).getMainTitle());
        assertEquals(data.getAsJsonArray("liveblogs").get(0).getAsJsonObject().getAsJsonArray("item").size(), blogs.get(0).getItem().size());

        // Follows the first row of the first video category to that row's own API URL, so both
        // lists must be non-empty.
        List<VideoResponse> categories = awaitValue(new VideoListViewModel(app()).getVideoListData(d.getVideoApi()));
        List<ShowcaseVideoResponse> videos = awaitValue(new ShowcaseVideoViewModel(app()).getData(categories.get(0).getRows().get(0).getApiUrl()));
        // Expects a positive duration and an HLS playlist address ending in .m3u8.
        assertTrue(!videos.isEmpty() && videos.get(0).getDuration() > 0 && videos.get(0).getVideoUrl().endsWith(".m3u8"));
    }

    @Test
    public void aVideosUtcUploadTimeReadsAsItsAgeInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is 5 h 30 min ahead of UTC, so reading the UTC stamp as local time would give
        // about 7 h 31 min instead of 2 h. The finally block restores the zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 7260 s is 2 h 1 min before now, so a few seconds of test delay still leave the
            // elapsed time above two hours and below three.
            String uploaded = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now().minusSeconds(7260));
            assertEquals("2 hours ago", Commons.getRelativeTime(uploaded));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bookmarksAreAddedListedNewestFirstAndRemoved() throws Exception {
        BookmarksViewModel bookmarks = new BookmarksViewModel(app());
        // Waits for an empty list first, so the test starts with no bookmarks.
        awaitValue(bookmarks.getBookmarks(), List::isEmpty);
        bookmarks.insert(new Bookmark(101, 11, "img", "postImg", "First", "link", "content", "2024-06-01 09:00:00", "Staff", "tag", "standard"));
        bookmarks.insert(new Bookmark(102, 12, "img", "postImg", "Second", "link", "content", "2024-06-01 09:00:00", "Staff", "tag", "standard"));
        // Waits for a list of exactly two rather than taking the first value delivered. Both
        // bookmarks carry the same published date, so the newest-first order must come from
        // insertion, which puts Second at 0 and First at 1.
        List<Bookmark> listed = awaitValue(bookmarks.getBookmarks(), l -> l.size() == 2);
        assertEquals("Second", listed.get(0).getTitle());
        assertEquals(101, listed.get(1).getArticleId());

        // Deletes the entity returned by the query, then waits for the list to shrink to one.
        bookmarks.delete(listed.get(0));
        listed = awaitValue(bookmarks.getBookmarks(), l -> l.size() == 1);
        assertEquals("First", listed.get(0).getTitle());
    }
}
