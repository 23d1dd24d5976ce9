/*
 * Sends Google Analytics event hits through one shared tracker. A static instance is created
 * eagerly and returned by getEvvolinAnalytics; initAnalytics makes the called instance the shared
 * one, gets the GoogleAnalytics singleton and builds the tracker from the channel config, so it
 * must run before any send. Send failures, including a null tracker before init, are caught and
 * logged rather than thrown.
 */
package com.evvolin.livemidroll.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvolin.constants.EvvolinConstants;

public class EvvolinAnalytics {
    private static final String TAG = "EvvolinAnalyticsPD--" ;

    private static EvvolinAnalytics evvolinAnalytics = new EvvolinAnalytics() ;

   public static EvvolinAnalytics getEvvolinAnalytics() {
        if(evvolinAnalytics == null){
            evvolinAnalytics = new EvvolinAnalytics();
        }
        return evvolinAnalytics ;
    }

    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;


    /**
     * Replaces the shared instance with this one, so an instance the caller created becomes what
     * getEvvolinAnalytics returns.
     */
    public void initAnalytics(Context context, String clientId) {
        evvolinAnalytics = this ;
        mAnalytics = GoogleAnalytics.getInstance(context);
        // getTracker needs mAnalytics, so the assignment above must come first.
        mTracker = getTracker(clientId);
    }

    public void sendGAEvent(String category , String action ,String label ,long value ){

        try {
            Log.d(TAG, "sendGAEvent :  category : " + category + ", action : " + action + ", label : " + label + ", value :  " + value);

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        }catch (Exception ex){
            Log.e(TAG , ex.toString());
            ex.printStackTrace();
        }
    }


    /**
     * Builds and sends the same kind of event hit as sendGAEvent, with the same fields.
     */
    public void sendExceptionGAEvent(String category , String action ,String label ,long value ){

        try {
            Log.d(TAG, "sendGAEvent :  category : " + category + ", action : " + action + ", label : " + label + ", value :  " + value);

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        }catch (Exception ex){
            Log.e(TAG , ex.toString());
            ex.printStackTrace();
        }
    }

    private synchronized Tracker getTracker(String clientId) {

        // The tracker is built once, and later calls with another clientId return the existing one
        // until destroyTracker clears it.
        if (mTracker == null) {

            // newChannelMap must already hold an entry for clientId; a missing entry throws
            // NullPointerException here, and initAnalytics does not catch it.
            Log.d(TAG," Evvolin EvvolinAnalytics id getTracker: " + EvvolinConstants.newChannelMap.get(clientId).getGaAnalyticsId());
            mTracker = mAnalytics.newTracker(EvvolinConstants.newChannelMap.get(clientId).getGaAnalyticsId());
            // The local dispatch period is in seconds, so queued hits go out every 30 minutes.
            mAnalytics.setLocalDispatchPeriod(1800);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    public void destroyTracker(){
        // Only the tracker is cleared; sends before the next initAnalytics call hit a null tracker
        // and are logged as errors.
        mTracker = null ;
    }

}
