/*
 * Drives SearchActivity under Robolectric against the local server that StandInServer starts. The
 * dashboard is fetched first and its search-tab setting is stored through PrefManager. Queries are
 * then typed into the expanded SearchView. The list's adapter count and visible titles are
 * compared with posts filtered straight from the server's data file. A query that matches nothing
 * must empty the list and raise a "No results found" toast, and repeating a real query must refill
 * the list without a second toast.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchListsThePostsHoldingTheQueryAndNonsenseShowsNoResults() throws Exception {
        StandInServer.start();
        // awaitValue idles the main looper until the view model's LiveData holds a dashboard, so
        // the search-tab setting stored below comes from the server's answer.
        DashboardResponse response = awaitValue(new MainNewsViewModel(RuntimeEnvironment.getApplication()).getData());
        new PrefManager(RuntimeEnvironment.getApplication()).settab_search(response.getTab_search()); // as MainActivity does
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs the main-looper work queued by setup, so the search view and list exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView searchView = (SearchView) activity.findViewById(R.id.search_bar).getParent(); // the expanded action_search
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // The filter sees each post's whole JSON text, so "water" may match any field, not only
        // the title; the expected order is the data file's order.
        List<String> expected = SectionsActivityTest.titles(p -> p.toLowerCase().contains("water"));
        searchView.setQuery("water", true);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // Only laid-out rows can be read, so the expected list is cut to the child count: with 4
        // rows on screen, the first 4 matching titles are compared.
        assertEquals(expected.subList(0, list.getChildCount()), SectionsActivityTest.shown(list));

        searchView.setQuery("qwzxvbnmplk", true);
        idleUntil(() -> "No results found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        searchView.setQuery("water", true); // a later search rebuilds the list once, from its own answer
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // One toast in the whole test, the nonsense query's; the repeated search must not raise
        // another.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
