/*
 * Fetches the player config once per process and tells one listener when it is ready. readConfig
 * keeps the application context, then does one of two things. If an earlier fetch succeeded, it
 * posts the notice at once. Otherwise it queues a Volley GET of CONFIG_URL; the body, a JSON array
 * of ChannelModel, is stored in newChannelMap by channel name before the done flag is set and the
 * listener is called. Both paths reach the listener later on the main thread, so it can be set
 * just after readConfig. getNetworkType uses the context kept by readConfig.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.model.ChannelModel;
import com.google.gson.Gson;

/**
 * Reads the player config (a JSON array of channels) from {@link EvvolinConstants#CONFIG_URL}
 * into {@link EvvolinConstants#newChannelMap}, then tells the listener set after the call.
 */
public class EvvolinStatusInit {
    private static final String TAG = "EvvolinStatusInitPD--";

    /**
     * Null until readConfig runs, so getNetworkType called before any readConfig throws
     * NullPointerException.
     */
    private static Context appContext;
    /**
     * Built on the first fetch and reused by every later one.
     */
    private static RequestQueue queue;
    private static EvvolinLoadListener evvolinLoadListener;

    public interface EvvolinLoadListener {
        void onConfigLoaded();
    }

    public static void callingConfig(Context context, String channelName) {
        readConfig(context, channelName);
    }

    public static void readConfig(Context context, String channelName) {
        appContext = context.getApplicationContext();
        if (EvvolinConstants.isConfigReadingCompleted) {
            new Handler(Looper.getMainLooper()).post(EvvolinStatusInit::notifyListener);
            return;
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(appContext);
        }
        queue.add(new StringRequest(EvvolinConstants.CONFIG_URL, response -> {
            try {
                // A later channel with the same name replaces the earlier entry. If Gson reads the
                // body as null, the loop throws, and the catch below logs it.
                for (ChannelModel channel : new Gson().fromJson(response, ChannelModel[].class)) {
                    EvvolinConstants.newChannelMap.put(channel.getChannelName(), channel);
                }
                // Set only after the whole array is stored. On any failure it stays false and the
                // listener is not called, so the next readConfig fetches again.
                EvvolinConstants.isConfigReadingCompleted = true;
                notifyListener();
            } catch (Exception e) {
                Log.e(TAG, "readConfig: " + e);
            }
        }, error -> Log.e(TAG, "readConfig: " + error)));
    }

    public static void setEvvolinLoadListener(EvvolinLoadListener listener) {
        evvolinLoadListener = listener;
    }

    private static void notifyListener() {
        if (evvolinLoadListener != null) {
            evvolinLoadListener.onConfigLoaded();
        }
    }

    public static String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // Mobile links are mapped by radio subtype: NETWORK_TYPE_LTE gives "4G" and HSPA gives
        // "3G", and any subtype not listed gives "UNKNOWN".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }
}
