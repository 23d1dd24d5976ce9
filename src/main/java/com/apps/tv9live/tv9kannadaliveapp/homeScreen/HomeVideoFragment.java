/*
 * Fragment that pairs a TabLayout with a ViewPager and fills the pager once the category list
 * arrives. newInstance stores the video API URL in the arguments. onCreateView reads that URL back
 * and asks VideoListViewModel for its data. On each non-null emission it sets a new
 * TabsAdapterHomeVideo built from the list and the same URL.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.ViewModels.VideoListViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Video tab: one VideoFragment per video category
 */
public class HomeVideoFragment extends Fragment {

    static Fragment newInstance(int tabIndex, String videoApiUrl) {
        Bundle args = new Bundle();
        args.putString("video_api_url", videoApiUrl);
        HomeVideoFragment fragment = new HomeVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_video, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPagerVideo);
        ((TabLayout) view.findViewById(R.id.tabLayoutVideo)).setupWithViewPager(viewPager);
        // getArguments() is non-null only for fragments built through newInstance.
        String videoApiUrl = getArguments().getString("video_api_url");
        // The view model is scoped to the activity, so it outlives this view, and other fragments
        // of that activity share it. Observing with the view lifecycle owner stops the updates
        // once this view is destroyed.
        ViewModelProviders.of(getActivity()).get(VideoListViewModel.class).getVideoListData(videoApiUrl).observe(getViewLifecycleOwner(), list -> {
            if (list != null)
                viewPager.setAdapter(new TabsAdapterHomeVideo(getChildFragmentManager(), list, videoApiUrl));
        });
        return view;
    }
}
