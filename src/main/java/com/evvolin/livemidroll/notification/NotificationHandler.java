/*
 * Builds and posts the notification in its constructor. On Android O and later it first makes sure
 * the channel exists, then posts under the fixed id. Each new instance therefore replaces the
 * previous notification, for example to flip the first button between pause and play when playing
 * changes.
 */
package com.evvolin.livemidroll.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;

/**
 * Posts the audio-only Live TV notification, whose play/pause and remove buttons broadcast
 * {@code Intent("LiveTV_Audio")} with the extra "action_name".
 */
public class NotificationHandler {

    static final int NOTIFICATION_ID = 1;

    public NotificationHandler(Context context, NotificationManager notificationManager, String channelName, boolean playing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    EvvolinConstants.CHANNEL_ID_EVVOLIN, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing only while playing, so the user can swipe it away only when paused.
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, EvvolinConstants.CHANNEL_ID_EVVOLIN)
                .setSmallIcon(R.drawable.exo_icon_play)
                .setContentTitle(channelName)
                .setOngoing(playing)
                .addAction(playing ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play,
                        context.getString(playing ? R.string.exo_controls_pause_description : R.string.exo_controls_play_description),
                        broadcast(context, EvvolinConstants.PLAY_ACTION, 0))
                .addAction(R.drawable.exo_icon_stop, context.getString(R.string.exo_controls_stop_description),
                        broadcast(context, EvvolinConstants.REMOVE_ACTION, 1))
                .build());
    }

    /**
     * The two buttons build intents that differ only in the extra, which PendingIntent matching
     * ignores. The distinct request codes 0 and 1 keep them apart; with one code,
     * FLAG_UPDATE_CURRENT would give both buttons the last action.
     */
    private static PendingIntent broadcast(Context context, String action, int requestCode) {
        Intent intent = new Intent("LiveTV_Audio").setPackage(context.getPackageName()).putExtra("action_name", action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
