/*
 * Contract for receiving a Boolean status meant for a view pager.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses.CustomWebViewPager;

public interface requestInterface {
    public void setViewPagerStatus(Boolean status);
}
