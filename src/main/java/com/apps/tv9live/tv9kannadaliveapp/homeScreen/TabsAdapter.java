package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.DashboardResponse;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.SectionsItem;

/**
 * Mobile Tabs Adapter for each categories
 */
public class TabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Stays null when the videoApiUrl constructor is used. getCount then returns 0, so getItem and
     * getPageTitle are not called.
     */
    private DashboardResponse responses;
    private String videoApiUrl;

    /**
     * Constructor to initialize API variables
     *
     * @param fragmentManager pass the fragment manage of the current context
     * @param videoApiUrl    Video API of tv9
     */
    TabsAdapter(FragmentManager fragmentManager, String videoApiUrl) {
        // Only the selected tab's fragment is resumed. As a state pager adapter, off-screen
        // fragments can be destroyed with their state saved.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.videoApiUrl = videoApiUrl;
    }
    TabsAdapter(FragmentManager fragmentManager, DashboardResponse responses) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.responses = responses;
    }

    /**
     * This method is determine which Fragment to use from the Fragment folder based on categories
     *
     * @param position the position of which particular tab is selected
     * @return which fragment to be returned from the fragment folder
     */
    @Override
    public Fragment getItem(int position) {
        // Checks run in this order: Home, then Video by case-insensitive section name. In both, a
        // non-empty webView value replaces the native fragment with a WebViewFragment.
        // getSection(), getWebView() and getUrl() must be non-null.
        if (responses.getSections().get(position).getSection().equalsIgnoreCase("Home")) {
            if (responses.getSections().get(position).getWebView().isEmpty()) {
                return HomeFragment.newInstance(position, responses);
            } else {
                return WebViewFragment.newInstance(responses.getSections().get(position).getWebView(),responses.getSections().get(position).getWidgetUrl(),responses.getSections().get(position).getSectionName(),"");
            }
        } else if (responses.getSections().get(position).getSection().equalsIgnoreCase("Video")) {
            if (responses.getSections().get(position).getWebView().isEmpty()) {
                return HomeVideoFragment.newInstance(position, responses.getVideoApi());
            } else {
                return WebViewFragment.newInstance(responses.getSections().get(position).getWebView(),responses.getSections().get(position).getWidgetUrl(),responses.getSections().get(position).getSectionName(),"");
            }
        } else if (!responses.getSections().get(position).getWebView().isEmpty()&&responses.getSections().get(position).getUrl().isEmpty()) {
            return WebViewFragment.newInstance(responses.getSections().get(position).getWebView(),responses.getSections().get(position).getWidgetUrl(),responses.getSections().get(position).getSectionName(),"");
        } else {
            // Everything else gets a news fragment that receives only the tab position.
            return NewNewsFragment.getInstance(position);
        }

    }

    @Override
    public int getCount() {
        if (responses != null && responses.getSections().size() > 0) {
            return responses.getSections().size();
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return responses.getSections().get(position).getSectionName();
    }
}
