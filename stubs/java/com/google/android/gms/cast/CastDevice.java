// Stand-in for Google Play services Cast's CastDevice (not served by any registry here):
// no device is ever found, so no instance is ever made.
package com.google.android.gms.cast;

public abstract class CastDevice {

    public abstract String getFriendlyName();
}
