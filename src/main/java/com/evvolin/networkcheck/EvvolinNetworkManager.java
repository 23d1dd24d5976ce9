/*
 * Keeps one process-wide wrapper around ConnectivityManager, and its monitor method registers at
 * most one network callback at a time. On each availability or loss event, it reads the active
 * network's type and metered flag. It then posts them, with the connected flag, to the listener on
 * the main looper. stop unregisters the callback, and monitor calls stop first, so a new listener
 * replaces the old one.
 */
package com.evvolin.networkcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells one listener, on the main thread, when the device's network comes or goes.
 */
public class EvvolinNetworkManager {

    private static EvvolinNetworkManager instance;

    private final ConnectivityManager connectivityManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;

    public interface ConnectivityListener {
        void onConnectivityChanged(int connectionType, boolean isConnected, boolean isMetered);
    }

    private EvvolinNetworkManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Stores the application context rather than the caller's, so the singleton does not keep an
     * Activity alive; later calls ignore their context argument.
     */
    public static synchronized EvvolinNetworkManager from(Context context) {
        if (instance == null) {
            instance = new EvvolinNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void monitor(ConnectivityListener listener) {
        stop();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                report(listener, true);
            }

            @Override
            public void onLost(Network network) {
                boolean isConnected = false;
                // Before API N the callback watches every network, so losing one does not mean
                // being offline. The device still counts as connected if any other network reports
                // connected.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    for (Network other : connectivityManager.getAllNetworks()) {
                        NetworkInfo info = connectivityManager.getNetworkInfo(other);
                        isConnected |= !other.equals(network) && info != null && info.isConnected();
                    }
                }
                report(listener, isConnected);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    public synchronized void stop() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    private void report(ConnectivityListener listener, boolean isConnected) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // The type is -1 when there is no active network. Type and metered flag are read on the
        // callback thread at event time, and only the listener call is posted to the main thread.
        int connectionType = info != null ? info.getType() : -1;
        boolean isMetered = connectivityManager.isActiveNetworkMetered();
        handler.post(() -> listener.onConnectivityChanged(connectionType, isConnected, isMetered));
    }
}
