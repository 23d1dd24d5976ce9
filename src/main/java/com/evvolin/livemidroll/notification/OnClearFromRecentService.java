package com.evvolin.livemidroll.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Removes the audio notification when the app is swiped away from the recent apps.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound, so returning null refuses binding.
        return null;
    }

    /**
     * Runs when the user swipes the task away. The cancel must use the same id the notification
     * was posted with, and stopSelf keeps the service from outliving the task.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NotificationHandler.NOTIFICATION_ID);
        stopSelf();
    }
}
