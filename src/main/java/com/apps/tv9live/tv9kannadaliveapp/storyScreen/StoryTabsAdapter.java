/*
 * Supplies one StoryPageFragment per article in the list to the story ViewPager. Every fragment
 * gets the same shared arguments plus its own page index.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;

import java.util.List;

public class StoryTabsAdapter extends FragmentStatePagerAdapter {

    private DashboardResponse responses;
    private String responseUrl;
    int pos;
    List<CommonArticles> commonArticlesList;
    int itemPos;


    StoryTabsAdapter(FragmentManager fragmentManager, String responseUrl, DashboardResponse response, int pos, List<CommonArticles> commonArticlesList, int itemPos){
        // Only the visible page's fragment is moved to RESUMED; the other pages the pager keeps
        // stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.responses = response;
        this.responseUrl = responseUrl;
        this.pos = pos;
        this.itemPos = itemPos;
        this.commonArticlesList = commonArticlesList;
    }

    /**
     * The last argument is the page index, which differs from itemPos, the page the activity
     * opened on.
     */
    @Override
    public Fragment getItem(int position) {
        // returns an instance of Fragment corresponding to the specified position

        return StoryPageFragment.newInstance(responses,pos,commonArticlesList,responseUrl,itemPos,position);
    }

    /**
     * A null list makes size() throw; the exception is caught and the pager shows zero pages.
     */
    @Override
    public int getCount() {
        // returns the number of fragments
        try{
            return commonArticlesList.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }
}
