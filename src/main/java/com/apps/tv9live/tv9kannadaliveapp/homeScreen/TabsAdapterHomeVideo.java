/*
 * Supplies one VideoFragment page for each entry in the video response list and uses that entry's
 * category name as the tab title. The page count and titles come from the same list, so tab
 * indexes line up with entries.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;
import com.apps.tv9live.tv9kannadaliveapp.videoScreen.VideoFragment;

import java.util.List;

/**
 * Mobile Tabs Adapter for each categories in Home Page Video
 */
public class TabsAdapterHomeVideo extends FragmentPagerAdapter {

    private List<VideoResponse> videoResponse;
    private String videoApiUrl;

    /**
     * Constructor to initialize API variables
     */
    TabsAdapterHomeVideo(FragmentManager fragmentManager, List<VideoResponse> videoResponse,String videoApiUrl) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.videoResponse = videoResponse;
        this.videoApiUrl = videoApiUrl;
    }

    /**
     * Returns the video fragment for the selected category tab
     */
    @Override
    public Fragment getItem(int position) {
       // Each page gets its index, the shared video API URL and its category name. The final true
       // flag is passed to VideoFragment.getInstance.
       return VideoFragment.getInstance(position, videoApiUrl, videoResponse.get(position).getCategoryName(),true);
    }

    @Override
    public int getCount() {
        return videoResponse.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return videoResponse.get(position).getCategoryName();
    }
}
