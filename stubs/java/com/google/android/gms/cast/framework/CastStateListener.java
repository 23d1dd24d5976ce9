// Stand-in for Google Play services Cast's CastStateListener (not served by any registry here):
// no device is ever found, so the cast state never changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    void onCastStateChanged(int newState);
}
