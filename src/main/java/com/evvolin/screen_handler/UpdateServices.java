/*
 * While started, registers a ScreenReceiver for screen on and off broadcasts so that its flag
 * tracks the screen, and unregisters it when destroyed. onBind returns null, so the service can
 * only be started.
 */
package com.evvolin.screen_handler;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Listens for the screen going on and off while a player runs (see {@link ScreenReceiver}).
 */
public class UpdateServices extends Service {

    private ScreenReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // These two broadcasts reach only receivers registered at runtime, as this one is.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
