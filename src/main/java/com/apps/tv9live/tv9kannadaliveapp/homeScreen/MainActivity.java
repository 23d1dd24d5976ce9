/*
 * Activity that sets up the toolbar, the section tab pager and the navigation drawer, then waits
 * for MainNewsViewModel's dashboard. On each non-null response it stores the dashboard settings in
 * PrefManager, installs a TabsAdapter over the response and appends drawer rows; a null response
 * only shows a toast. drawerTitles and drawerIntents are parallel lists filled together by
 * addDrawerItem, so drawer row p opens intent p. Through requestInterface, other views can stop
 * the pager from intercepting touches.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9kannadaliveapp.BookmarkedStories;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.MenuItem;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.SectionsActivity;
import com.apps.tv9live.tv9kannadaliveapp.SettingsActivity;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.MainNewsViewModel;
import com.apps.tv9live.tv9kannadaliveapp.liveTV.LiveTvActivity;
import com.apps.tv9live.tv9kannadaliveapp.support.Support;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.CustomWebViewPager.requestInterface;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Launcher: loads the dashboard, keeps its settings, shows one tab per section and the drawer
 */
public class MainActivity extends AppCompatActivity implements requestInterface {

    private ViewPager viewPager;
    /**
     * Parallel to drawerIntents: index i in each describes drawer row i. A null intent marks a
     * header row that does nothing when tapped.
     */
    private final ArrayList<String> drawerTitles = new ArrayList<>();
    private final ArrayList<Intent> drawerIntents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(new DrawerArrowDrawable(this));
        // The navigation icon opens the drawer from the start edge, which is the left in
        // left-to-right layouts.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        viewPager = findViewById(R.id.view_pager);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        ListView drawerList = findViewById(R.id.drawer_list);
        // position comes from the ListView that shows drawerTitles, so it indexes drawerIntents
        // directly. Tapping a header row with a null intent leaves the drawer open.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            if (drawerIntents.get(position) != null) {
                drawerLayout.closeDrawers();
                startActivity(drawerIntents.get(position));
            }
        });

        // The observer follows this activity's lifecycle. Each emission sets a new pager adapter
        // and appends a full set of rows to the drawer lists.
        ViewModelProviders.of(this).get(MainNewsViewModel.class).getData().observe(this, response -> {
            if (response == null) {
                Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Settings are stored before the tabs are built, so fragments the adapter creates find
            // them already in PrefManager.
            saveSettings(response);
            viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), response));
            // Example: a menu of [A with sub-menu X, Y; B] gives the rows A (header, null intent),
            // "    X" opening section (0,0), "    Y" opening (0,1), and B opening (1,-1), followed
            // by the four fixed rows.
            for (int i = 0; i < response.getMenu().size(); i++) {
                MenuItem menuItem = response.getMenu().get(i);
                if (menuItem.getIsSubMenu()) {
                    addDrawerItem(menuItem.getSectionName(), null);
                    // This loop needs getSubMenu() to be non-null whenever is_sub_menu is true;
                    // otherwise it throws.
                    for (int j = 0; j < menuItem.getSubMenu().size(); j++) {
                        addDrawerItem("    " + menuItem.getSubMenu().get(j).getSectionName(), sectionIntent(response, i, j));
                    }
                } else {
                    // A plain entry passes -1 as sub_position, where sub-menu children pass their
                    // index j.
                    addDrawerItem(menuItem.getSectionName(), sectionIntent(response, i, -1));
                }
            }
            // The fixed rows always come after the menu rows. Live TV and Bookmarks receive the
            // whole response as an extra, which requires DashboardResponse to be Serializable or
            // Parcelable.
            addDrawerItem("Live TV", new Intent(this, LiveTvActivity.class).putExtra("response", response));
            addDrawerItem("Bookmarks", new Intent(this, BookmarkedStories.class).putExtra("response", response));
            addDrawerItem("Settings", new Intent(this, SettingsActivity.class));
            addDrawerItem("Support", new Intent(this, Support.class)
                    .putExtra("whatsapp", response.getSupportWhatsapp()).putExtra("gmail", response.getSupportMail()));
            // The adapter is set only after every row has been added, so the list it is built on
            // is complete; ArrayAdapter keeps a reference to drawerTitles.
            drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, drawerTitles));
        });
    }

    /**
     * Each section intent carries the full dashboard, the menu position, the sub-position and
     * from_nav_drawer set to true.
     */
    private Intent sectionIntent(DashboardResponse response, int position, int subPosition) {
        return new Intent(this, SectionsActivity.class).putExtra("response", response).putExtra("position", position)
                .putExtra("sub_position", subPosition).putExtra("from_nav_drawer", true);
    }

    /**
     * Adds to both lists together, which keeps their indexes aligned. Adding to only one would
     * shift every later row onto the wrong intent.
     */
    private void addDrawerItem(String title, Intent intent) {
        drawerTitles.add(title);
        drawerIntents.add(intent);
    }

    /**
     * Writes the dashboard's search, story video, social link, report mail, player PiP and ad
     * flags and ids into a new PrefManager, overwriting any earlier values on each emission.
     */
    private void saveSettings(DashboardResponse response) {
        PrefManager prefManager = new PrefManager(this);
        prefManager.settab_search(response.getTab_search());
        prefManager.setSearchVideoApi(response.getSearchVideoApi());
        prefManager.setStoryVideo(response.getEnableStoryVideo());
        prefManager.setYoutubeId(response.getYoutubeId());
        prefManager.settwitter_url(response.getTwitter_url());
        prefManager.settelegram_url(response.getTelegram_url());
        prefManager.setInsta_url(response.getInstagram_url());
        prefManager.setGNews_url(response.getGoogle_news_url());
        prefManager.setLinkedIn_url(response.getLinkedin_url());
        prefManager.setfacebook_page_app_url(response.getFacebook_page_app_url());
        prefManager.setfacebook_page_web_url(response.getFacebook_page_web_url());
        prefManager.setyoutube_subscribe_url(response.getYoutube_subscribe_url());
        prefManager.setuser_Mail(response.getReport_mail());
        prefManager.setPlayerPip(response.getEnablePlayerPip());
        prefManager.setShowBannerAd(response.isBottomBannerAd());
        prefManager.setShowTopBannerAd(response.isTopBannerAd());
        prefManager.setShowRectangularBannerAd(response.isRectangleBannerAd());
        prefManager.setRectangularBannerAdId(response.getAdmobRectangleBannerAdId());
        prefManager.setShowNativeAd(response.isNativeAd());
        prefManager.setNativeAdId(response.getAdmobNativeAdId());
        prefManager.setShowTopStoryBannerAd(response.isTopBannerStoryAd());
        prefManager.setShowRectangleStoryBannerAd(response.isRectangleBannerStoryAd());
        prefManager.setRectangleStoryBannerAdId(response.getAdmobRectangleBannerStoryAdId());
        prefManager.setShowVodLandscapeBannerAd(response.geVodBottomLandscapeBanner());
        prefManager.setVodLandscapeBannerAdId(response.getVodBottomLandscapeBannerIdAdmob());
    }

    /**
     * While status is true, the pager and its parents stop intercepting touch events; false
     * restores normal interception.
     */
    @Override
    public void setViewPagerStatus(Boolean status) {
        viewPager.requestDisallowInterceptTouchEvent(status);
    }

    public static class myWebClient extends WebViewClient {
        public myWebClient(Context context) {
        }
    }
}
