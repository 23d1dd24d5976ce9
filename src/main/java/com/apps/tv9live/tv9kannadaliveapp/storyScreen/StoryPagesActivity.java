/*
 * Opens a swipeable pager of story pages from intent extras: the article list, a dashboard
 * response or its URL, a section position and the starting item index. All of these are handed to
 * StoryTabsAdapter, which builds one page per article.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.evvolin.livemidroll.Util;

import java.util.List;

@SuppressWarnings("ALL")
public class StoryPagesActivity extends AppCompatActivity {

    @BindView(R.id.viewpagerStory)
    ViewPager viewPager;

    private DashboardResponse response;
    private List<CommonArticles> commonArticlesList;
    private int position, itemPos;
    private String responseUrl;
    /**
     * Full display height in pixels, stored in a static field on each onCreate so other classes in
     * this package can read it.
     */
    static int storyScreenHeight=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_pages);
        ButterKnife.bind(this);

        // Missing extras leave commonArticlesList or response null and both positions at 0.
        commonArticlesList = (List<CommonArticles>) getIntent().getSerializableExtra("articleList");

        position = getIntent().getIntExtra("position",0);

        itemPos =  getIntent().getIntExtra("itemPosition",0);
        response = (DashboardResponse) getIntent().getSerializableExtra("response");
        storyScreenHeight=Util.getDisplayMetrics(this).heightPixels;
        // The URL is read only when no response object was passed; otherwise responseUrl stays
        // null.
        if(response == null){
            responseUrl = getIntent().getStringExtra("responseUrl");
        }

        loadTabsData();
    }

    private void loadTabsData() {

        StoryTabsAdapter storyTabsAdapter = new StoryTabsAdapter(getSupportFragmentManager(),responseUrl,response,position,commonArticlesList,itemPos);
        viewPager.setAdapter(storyTabsAdapter);
        viewPager.setOffscreenPageLimit(0);
        // The adapter must be set first. itemPos then picks the starting page; for example,
        // itemPos 3 opens the fourth article with an animated scroll.
        viewPager.setCurrentItem(itemPos,true);
    }
}
