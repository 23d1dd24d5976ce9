/*
 * Static helpers for the player: choosing the ExoPlayer renderer factory, reading screen metrics,
 * sizing a player view to 16:9 or to fill its parent, checking connectivity and reading the app
 * version name. The methods do not depend on each other and keep no state beyond constants.
 */
package com.evvolin.livemidroll;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

  /** Whether extension renderers are enabled. */
  private static final boolean ENABLE_FFMPEG = false;
   private static final String TAG = "PlayerManagerPD--";

  /** Returns whether extension renderers should be used. */
  public static boolean useExtensionRenderers() {
    return ENABLE_FFMPEG;
  }


  /** Builds a render factory used by the player. */
  public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
    // Uses the application context rather than the one passed in. When preferExtensionRenderer is
    // false the mode is still ON, so extension renderers are used when present but rank below the
    // built-in ones.
    return new DefaultRenderersFactory(context.getApplicationContext())
        .setExtensionRendererMode(preferExtensionRenderer ?
          DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
  }

  public static DisplayMetrics getDisplayMetrics(Activity activity) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // getRealMetrics reports the full physical display size, including areas such as system bars
    // that the window may not cover.
    activity.getWindowManager().getDefaultDisplay()
            .getRealMetrics(displayMetrics);
    return displayMetrics;
  }

  public static void setPlayerHeightWidth169Ratio(View surfaceView) {
    if (surfaceView == null) {
      return;
    }
    // Width is the screen width from the view's resources, not the width of the parent layout.
    DisplayMetrics displayMetrics = surfaceView.getResources().getDisplayMetrics();
    Log.d(TAG, "displayMetrics.widthPixels: " + displayMetrics.widthPixels);
    double width = displayMetrics.widthPixels;
    ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
    // Height is width*9/16 truncated to int; a 1080-pixel-wide screen gives 607.5, stored as 607.
    layoutParams.height = (int) ((width * 9) / 16);
    layoutParams.width = (int) width;
    surfaceView.setLayoutParams(layoutParams);
  }

  public static void setPlayerHeightWidth169RatioFullWidth(View surfaceView) {
    if (surfaceView == null) {
      return;
    }
    ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    surfaceView.setLayoutParams(layoutParams);
  }


  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Several networks can be listed, and the loop ORs their states, so any one connected network
    // is enough for true.
    Network[] list = cm.getAllNetworks();
    boolean hasConnection = false;
    if (list.length > 0) {
      for (Network network : list) {
        NetworkInfo netInfo = cm.getNetworkInfo(network);
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {

          // Wi-Fi counts only when fully connected, while mobile below also counts while still
          // connecting.
          hasConnection |= netInfo.isConnected();

        } else if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
          hasConnection |= netInfo.isConnectedOrConnecting();
        }
      }
    } else {
      hasConnection = false;
    }


    if (!hasConnection) {
      return false;
    }
    return true;
  }

  /**
   * Does a DNS lookup, which is network I/O that blocks the calling thread.
   */
  public static boolean isInternetAvailable()
  {
    try
    {
      // The result is true whenever the name resolves; only an UnknownHostException falls through
      // to return false.
      boolean bIsHostName = InetAddress.getByName("www.google.com").equals("");
      return !bIsHostName;
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns null if the package lookup throws, so callers must handle a null version name.
   */
  public static String getAppVersionName(Context context) {
    String versionName = null;
    try {
       versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

    } catch (Exception e) {
    }
    return versionName;
  }

}
