// Stand-in for Google Play services Cast's CastState (not served by any registry here).
package com.google.android.gms.cast.framework;

public final class CastState {

    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
