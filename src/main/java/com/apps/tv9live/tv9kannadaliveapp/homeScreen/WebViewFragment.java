/*
 * Hosts a full-page article WebView, with an optional second WebView for a widget above or beside
 * it, built from four string arguments packed by newInstance and read back in onCreate.
 * onCreateView binds the views, sets up the widget view only when a widget URL was given, then
 * configures the main view's settings, page client and progress client before loading content. The
 * two progress bars are driven only by the main view's load progress. Both web views get a
 * reference to this fragment, and setViewPager forwards a boolean to the hosting MainActivity.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.CustomWebViewPager.CustomWebView;

public class WebViewFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "web_link";
    private static final String ARG_PARAM2 = "article_title";
    private static final String ARG_PARAM3 = "html";
    private static final String ARG_PARAM4 = "widgetUrl";

    /**
     * Filled from the argument bundle in onCreate; each stays null when its key was missing or
     * when the fragment was built without newInstance.
     */
    String title, url, html, widgetUrl;
    boolean isPaused;

    @BindView(R.id.web_view)
    CustomWebView webView;
    @BindView(R.id.webViewWidget)
    CustomWebView webViewWidget;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    @BindView(R.id.horizontal)
    ProgressBar progressBarHorizontal;

    /**
     * The parameter order (link, widget URL, title, html) differs from the order of the key
     * constants, so callers must pass the widget URL second and the title third.
     */
    public static WebViewFragment newInstance(String webLink, String widgetUrl, String title, final String html) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, webLink);
        args.putString(ARG_PARAM2, title);
        args.putString(ARG_PARAM3, html);
        args.putString(ARG_PARAM4, widgetUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields stay null, which hides the widget view and leaves the
        // html branch below unused.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM1);
            title = getArguments().getString(ARG_PARAM2);
            html = getArguments().getString(ARG_PARAM3);
            widgetUrl = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Binding must come first: every @BindView field is null until this call, and each later
        // step in this method uses one.
        ButterKnife.bind(this, view);
        // An empty or null widget URL collapses the widget view with GONE so it takes no layout
        // space; otherwise loadWebView configures and loads it.
        if (widgetUrl != null && !widgetUrl.isEmpty())
            loadWebView(getContext());
        else
            webViewWidget.setVisibility(View.GONE);

        // Gives the custom web view a back reference to this fragment.
        webView.setFragment(this);

        WebSettings webSettings = webView.getSettings();


        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // This call replaces the TEXT_AUTOSIZING value set just before, so pages lay out with
        // NORMAL.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Uses the nested myWebClient, so links tapped in the article open inside this same view.
        webView.setWebViewClient(new myWebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                try {
                    // If the platform default poster cannot be produced, the bundled ic_image
                    // drawable is shown as the video placeholder instead.
                    return super.getDefaultVideoPoster();
                } catch (Exception e) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The thin bar stays visible until the load reaches 100, while the spinner
                // disappears once the load passes 50; at 60 the spinner is gone and the thin bar
                // shows 60.
                if (newProgress == 100) {
                    progressBarHorizontal.setVisibility(View.GONE);
                } else {
                    progressBarHorizontal.setVisibility(View.VISIBLE);
                }
                progressBarHorizontal.setProgress(newProgress);//accept the progress

                if (newProgress > 50) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

        });
        webView.getSettings().setBuiltInZoomControls(false);

        // When html is supplied it is handed to the view as a UTF-8 text/html page before the URL
        // load call below.
        if (html != null && !html.isEmpty())
            webView.loadData(html, "text/html", "UTF-8");

        webView.loadUrl(url);

        return view;
    }

    /**
     * Requires the fragment to be attached to a MainActivity, since the context is cast to it
     * directly before the status is forwarded.
     */
    public void setViewPager(Boolean status) {

        MainActivity mainActivity = (MainActivity) (getContext());
        mainActivity.setViewPagerStatus(status);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(Context context) {

        // Any exception thrown while setting up or loading the widget view is caught below, and
        // the widget is hidden rather than left half-configured.
        try {
            webViewWidget.setVisibility(View.VISIBLE);
            WebSettings webSettings = webViewWidget.getSettings();

            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webViewWidget.setFragment(this);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            // Lets pages in the widget view set and read third-party cookies through the
            // process-wide cookie manager.
            cookieManager.setAcceptThirdPartyCookies(webViewWidget, true);
            // This replaces the NEVER_ALLOW value set a few lines above, so compatibility mode is
            // the one in effect.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // The widget view uses MainActivity's client built with the context, not the nested
            // myWebClient used by the article view.
            webViewWidget.setWebViewClient(new MainActivity.myWebClient(context) {
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                }
            });
            webViewWidget.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        return super.getDefaultVideoPoster();
                    } catch (Exception e) {
                        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

            });


            webViewWidget.getSettings().setBuiltInZoomControls(false);
            webViewWidget.loadUrl(widgetUrl);
        } catch (Exception e) {
            // Hides the widget view so a failed setup leaves no empty frame on screen.
            webViewWidget.setVisibility(View.GONE);
        }


    }

    /**
     * Page client for the article view that keeps every navigation inside the WebView instead of
     * handing it to another app.
     */
    static class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true marks the navigation as handled, so the
            // tapped link opens in this view.
            view.loadUrl(url);

            return true;

        }
    }


}
