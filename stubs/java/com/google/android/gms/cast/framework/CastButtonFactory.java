// Stand-in for Google Play services Cast's CastButtonFactory (not served by any registry here):
// the button is left as it is; with no device found there is nothing to route to.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
    }
}
