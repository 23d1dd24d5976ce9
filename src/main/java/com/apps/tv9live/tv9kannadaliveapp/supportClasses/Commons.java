/*
 * Stateless static helpers shared across the app: two connectivity checks, factories for list
 * dividers, a relative-time formatter for UTC timestamps, and many analytics loggers. Each logger
 * packs its arguments into a Bundle and logs one named Firebase event. Several first send a
 * comScore view event whose ns_category labels the screen, such as "Live", "Video", "Story" or
 * "Support". The analytics helpers need a FirebaseAnalytics instance from the caller, since none
 * is created here.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class Commons {

    /**
     * Reports only whether the platform sees an active, connected network, not whether the
     * internet can be reached. A missing ConnectivityManager gives false.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Runs the system ping command with one packet and treats exit code 0 as reachable. Any other
     * exit code, or any exception from starting or waiting, gives false. waitFor blocks the
     * calling thread until ping exits, and destroy runs in finally on both the return and the
     * throw path.
     */
    public static boolean isInternetAccessAvailable() {
        try {
            Process process = Runtime.getRuntime().exec("ping -c 1 google.com");
            try {
                return process.waitFor() == 0;
            } finally {
                process.destroy();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * If the divider drawable cannot be loaded, the decoration keeps its own default drawable.
     */
    public static DividerItemDecoration getDividerItemDecoratorHorizontal(Context context) {
        DividerItemDecoration decorator = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_horizontal);
        if (drawable != null) {
            decorator.setDrawable(drawable);
        }
        return decorator;
    }

    /**
     * Same as the horizontal factory, but with the vertical orientation and drawable.
     */
    public static DividerItemDecoration getDividerItemDecoratorVertical(Context context) {
        DividerItemDecoration decorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_vertical);
        if (drawable != null) {
            decorator.setDrawable(drawable);
        }
        return decorator;
    }

    public static void logMenuClicked(FirebaseAnalytics firebaseAnalytics, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        firebaseAnalytics.logEvent("menu_clicked", params);
    }

    /**
     * The comScore view event, with the item name as ns_category, is sent before the Firebase
     * event, so each click reaches both services.
     */
    public static void menuItemClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String id, String name) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", name);
        Analytics.notifyViewEvent(scv);

        Bundle params = new Bundle();
        params.putString("id", id);
        params.putString("name", name);
        firebaseAnalytics.logEvent("menu_item_clicked", params);
    }

    public static void sectionItemClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String id, String name) {
        Bundle params = new Bundle();
        params.putString("id", id);
        params.putString("name", name);
        firebaseAnalytics.logEvent("section_item_clicked", params);
    }

    public static void logSectionClicked(FirebaseAnalytics firebaseAnalytics, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        firebaseAnalytics.logEvent("section_clicked", params);
    }

    public static void categoryItemClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String name) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", name);
        Analytics.notifyViewEvent(scv);

        Bundle params = new Bundle();
        params.putString("name", name);
        firebaseAnalytics.logEvent("category_item_clicked", params);
    }

    public static void logTabClickedInVideos(FirebaseAnalytics mFirebaseAnalytics, String title) {
        Bundle params = new Bundle();
        params.putString("name", title);
        mFirebaseAnalytics.logEvent("category_clicked_in_videos", params);
    }

    /**
     * Events without parameters pass a null Bundle instead of an empty one.
     */
    public static void logSearchClicked(FirebaseAnalytics mFirebaseAnalytics) {
        mFirebaseAnalytics.logEvent("search_clicked", null);
    }

    public static void logSearched(FirebaseAnalytics mFirebaseAnalytics, String searchText) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", "Search");
        Analytics.notifyViewEvent(scv);

        Bundle params = new Bundle();
        params.putString("search_text", searchText);
        mFirebaseAnalytics.logEvent("searched", params);
    }

    /**
     * The consumed argument is stored under "source" to record where the live TV entry was tapped.
     */
    public static void liveTvClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String consumed) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", "Live");
        Analytics.notifyViewEvent(scv);

        Bundle params = new Bundle();
        params.putString("source", consumed);
        firebaseAnalytics.logEvent("live_tv_clicked", params);
    }

    public static void logLiveTVChannelPlayed(FirebaseAnalytics mFirebaseAnalytics, String channelName) {
        Bundle params = new Bundle();
        params.putString("channel_name", channelName);
        mFirebaseAnalytics.logEvent("live_tv_played", params);
    }

    /**
     * Unlike the live TV helper, this logs only to Firebase, with no comScore view event.
     */
    public static void videoClickedAnalytics(FirebaseAnalytics firebaseAnalytics, String consumed) {
        Bundle params = new Bundle();
        params.putString("source", consumed);
        firebaseAnalytics.logEvent("video_clicked", params);
    }

    /**
     * The type argument is stored under "source", next to the title and id.
     */
    public static void logVideoPlayed(FirebaseAnalytics mFirebaseAnalytics, String type, String videoTitle, String videoId) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", "Video");
        Analytics.notifyViewEvent(scv);


        Bundle params = new Bundle();
        params.putString("title", videoTitle);
        params.putString("id", videoId);
        params.putString("source", type);
        mFirebaseAnalytics.logEvent("video_played", params);
    }

    public static void logMoreVideosClicked(FirebaseAnalytics mFirebaseAnalytics) {
        mFirebaseAnalytics.logEvent("more_videos_clicked", null);
    }

    public static void storyOpenedAnalytics(FirebaseAnalytics firebaseAnalytics, String consumed, String name) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", "Story");
        Analytics.notifyViewEvent(scv);


        Bundle params = new Bundle();
        params.putString("title", name);
        params.putString("source", consumed);
        firebaseAnalytics.logEvent("story_opened", params);
    }

    /**
     * Same shape as storyOpenedAnalytics, but with ns_category "Live_Blog" and event "live_blog".
     */
    public static void liveBlogOpenedAnalytics(FirebaseAnalytics firebaseAnalytics, String consumed, String name) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", "Live_Blog");
        Analytics.notifyViewEvent(scv);

        Bundle params = new Bundle();
        params.putString("title", name);
        params.putString("source", consumed);
        firebaseAnalytics.logEvent("live_blog", params);
    }

    public static void logStoryShared(FirebaseAnalytics firebaseAnalytics, String item) {
        Bundle params = new Bundle();
        params.putString("name", item);
        firebaseAnalytics.logEvent("story_shared", params);
    }

    public static void socialMediaAnalytics(FirebaseAnalytics firebaseAnalytics, String name) {
        Bundle params = new Bundle();
        params.putString("name", name);
        firebaseAnalytics.logEvent("social_media", params);
    }

    public static void reportArticleAnalytics(FirebaseAnalytics firebaseAnalytics, String name) {
        Bundle params = new Bundle();
        params.putString("name", name);
        firebaseAnalytics.logEvent("report_article", params);
    }

    public static void bookmarkedAnalytics(FirebaseAnalytics firebaseAnalytics, String name) {
        Bundle params = new Bundle();
        params.putString("name", name);
        firebaseAnalytics.logEvent("story_bookmarked", params);
    }

    public static void settingsAnalytics(FirebaseAnalytics firebaseAnalytics) {
        firebaseAnalytics.logEvent("settings", null);
    }

    /**
     * Support calls this after starting an intent, with name "whatsapp" or "mail".
     */
    public static void supportAnalytics(FirebaseAnalytics firebaseAnalytics, String name) {
        HashMap<String, String> scv = new HashMap<>();
        scv.put("ns_category", "Support");
        Analytics.notifyViewEvent(scv);

        Bundle params = new Bundle();
        params.putString("name", name);
        firebaseAnalytics.logEvent("support", params);
    }

    public static void addCategoryAnalytics(FirebaseAnalytics firebaseAnalytics) {
        firebaseAnalytics.logEvent("add_category", null);
    }


    /**
     * Parses a timestamp in the pattern below and renders its age as text such as "5 minutes ago".
     * If parsing fails, the input string is returned unchanged.
     */
    public static String getRelativeTime(String date) {
        // Elapsed time in minutes
        long elapsedTime = 0;

        long now = System.currentTimeMillis();
        final long minuteInMilliseconds = DateUtils.MINUTE_IN_MILLIS;
        String relativeTime;

        // A fresh formatter is built on every call. The trailing Z is matched as literal text, not
        // as a zone, so the UTC zone must be set explicitly or the device zone would shift every
        // result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date timestamp = null;
        try {
            timestamp = dateFormat.parse(date);
            // Integer division truncates to whole minutes, so a timestamp 119 seconds old counts
            // as 1 minute.
            elapsedTime = (now - timestamp.getTime()) / minuteInMilliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        // Thresholds are in minutes: 60 per hour, 1440 per day, 43200 per 30-day month and 518400
        // per 360-day year. A timestamp in the future gives a negative count and lands here as
        // "just now".
        if (elapsedTime < 1) {
            relativeTime = "just now";
        } else if (elapsedTime < 60) {
            relativeTime = elapsedTime + (elapsedTime == 1 ? " minute ago" : " minutes ago");
        } else if (elapsedTime < 1440) {
            // Example: 150 minutes gives 150 / 60 = 2, so "2 hours ago".
            elapsedTime = elapsedTime / 60;
            relativeTime = elapsedTime + (elapsedTime == 1 ? " hour ago" : " hours ago");
        } else if (elapsedTime < 43200) {
            // Example: 3000 minutes gives 3000 / 1440 = 2, so "2 days ago".
            elapsedTime = elapsedTime / 1440;
            relativeTime = elapsedTime + (elapsedTime == 1 ? " day ago" : " days ago");
        } else if (elapsedTime < 518400) {
            // Example: 100000 minutes gives 100000 / 43200 = 2, so "2 months ago".
            elapsedTime = elapsedTime / 43200;
            relativeTime = elapsedTime + (elapsedTime == 1 ? " month ago" : " months ago");
        } else {
            // Example: 600000 minutes gives 600000 / 518400 = 1, so "1 year ago".
            elapsedTime = elapsedTime / 518400;
            relativeTime = elapsedTime + (elapsedTime == 1 ? " year ago" : " years ago");
        }

        return relativeTime;
    }


}
