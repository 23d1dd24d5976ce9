/*
 * Supplies one VideoFragment page per VideoResponse category, using the category name as the tab
 * title. Page count and titles come straight from the list passed to the constructor, and every
 * page shares the same video API URL.
 */
package com.apps.tv9live.tv9kannadaliveapp.videoScreen;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.VideoResponse.VideoResponse;

import java.util.List;

public class TabsAdapterVideo extends FragmentPagerAdapter {

    private List<VideoResponse> videoResponse;
    private Context context;
    private String videoApiUrl;

    TabsAdapterVideo(Context context, FragmentManager fragmentManager, List<VideoResponse> videoResponses, String videoApiUrl) {
        // With this behavior, only the fragment on screen reaches the resumed state; fragments on
        // other pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.videoResponse = videoResponses;
        this.videoApiUrl = videoApiUrl;

    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment from its position, the shared API URL and the category
        // name, always passing false.
        return VideoFragment.getInstance(position, videoApiUrl, videoResponse.get(position).getCategoryName(), false);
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
