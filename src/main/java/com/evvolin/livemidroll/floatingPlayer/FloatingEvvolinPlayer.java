/*
 * Creating the object at once asks the given context, which must be an Activity, to enter
 * picture-in-picture mode when the device supports it. Nothing else needs to be called afterwards.
 */
package com.evvolin.livemidroll.floatingPlayer;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

public class FloatingEvvolinPlayer {

    public FloatingEvvolinPlayer(Context context) {
      enterPIPMode(context);
    }

    private void enterPIPMode(Context context) {
        // Picture-in-picture needs API 24 and the system feature, and without both nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            try {
                // The cast throws ClassCastException for a context that is not an Activity, and
                // the catch below logs it.
                if(!((Activity)context).isInPictureInPictureMode()) {
                    // API 26 and later take PictureInPictureParams, while API 24 and 25 use the
                    // no-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder() ;
                        ((Activity)context).enterPictureInPictureMode(pipBuilder.build());
                    }
                    else {
                        ((Activity) context).enterPictureInPictureMode();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // new Handler() binds to the calling thread's looper, so the constructor must run on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                }
            };
            handler.postDelayed(runnable, 3000);
        }
    }

    private void checkPIPPermission(Context context) {
        if (!((Activity)context).isInPictureInPictureMode()) {
            // Leave the screen when PIP mode was not entered.
            ((Activity)context).onBackPressed();
        }
    }


}
