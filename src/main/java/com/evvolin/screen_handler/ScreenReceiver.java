package com.evvolin.screen_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps whether the screen was last turned on or off.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        wasScreenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
    }
}
