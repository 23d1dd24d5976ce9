// Stand-in for Google Play services Cast's CastSession (not served by any registry here):
// no device is ever found, so no session is ever made.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

public abstract class CastSession {

    public abstract CastDevice getCastDevice();
}
