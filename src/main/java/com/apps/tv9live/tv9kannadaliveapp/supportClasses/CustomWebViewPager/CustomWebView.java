/*
 * Reports each touch to its WebViewFragment through setViewPager. It passes true while a gesture
 * is in progress and false once the gesture ends with an up or cancel event, then handles the
 * touch as a normal WebView.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses.CustomWebViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.apps.tv9live.tv9kannadaliveapp.homeScreen.WebViewFragment;

/**
 * A WebView that stops the tab pager from swiping while it is touched
 */
public class CustomWebView extends WebView {

    /**
     * Set through setFragment, which must happen before the first touch reaches onTouchEvent.
     */
    private WebViewFragment fragment;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        fragment.setViewPager(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.onTouchEvent(event);
    }
}
