/*
 * Binds WebViewFragment's two CustomWebView instances and its two progress bars, looked up under
 * the fragment's inflated root, and clears them on unbind. Both web views must be CustomWebView,
 * or the typed lookup fails. A binding may be unbound only once.
 */
package com.apps.tv9live.tv9kannadaliveapp.homeScreen;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.CustomWebViewPager.CustomWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", CustomWebView.class);
    target.webViewWidget = Utils.findRequiredViewAsType(source, R.id.webViewWidget, "field 'webViewWidget'", CustomWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, rather than clear fields on a fragment
    // that was already unbound.
    this.target = null;

    target.webView = null;
    target.webViewWidget = null;
    target.progressBar = null;
    target.progressBarHorizontal = null;
  }
}
