// Stand-in for Google Play services Cast's SessionManager (not served by any registry here):
// no device is ever found, so there is never a current session.
package com.google.android.gms.cast.framework;

public class SessionManager {

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }

    public void endCurrentSession(boolean stopCasting) {
    }
}
