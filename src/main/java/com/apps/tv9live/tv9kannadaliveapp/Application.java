/*
 * Sets up app-wide services at startup. onCreate stores the player config URL, initializes the ad
 * SDKs, tries to apply a font, starts comScore analytics with one publisher client, and registers
 * a Picasso-backed image loader for the navigation drawer. MultiDex is installed in
 * attachBaseContext, before onCreate runs. A static block enables AppCompat vector resource
 * loading once, when the class loads.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.evvolin.constants.EvvolinConstants;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

public class Application extends MultiDexApplication {

    public static final int TWITTER = 100;
    public static final int INSTAGRAM = 101;
    public static final int INSTAGRAM_REEL = 101;
    public static final int YOUTUBE = 103;
    private static final String TAG = "Application";

    public static String appChannelName = "Sample Channel";
    public static String C3 = "3";

    static {
        // Runs once at class load, before any layout is inflated, so that vector drawables
        // referenced from resources can be loaded through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK starts, so anything that reads the shared
        // EvvolinConstants.CONFIG_URL afterwards gets the value from the player_config_url string
        // resource.
        EvvolinConstants.CONFIG_URL = getString(R.string.player_config_url);
        AudienceNetworkAds.initialize(this);
        setApplicationFont();
        MobileAds.initialize(this);

        // The publisher client has to be added to the configuration before Analytics.start, which
        // is called last in this block.
        PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                .build();
        Analytics.getConfiguration().addClient(myPublisherConfig);
        Analytics.getConfiguration().enableImplementationValidationMode();
        Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20501);
        Analytics.start(this);


        // Supplies the drawer's image loading. Both set overloads do the same work and ignore the
        // tag.
        DrawerImageLoader.init(new DrawerImageLoader.IDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                // A null or empty URI leaves the ImageView untouched, and not even the placeholder
                // is applied. Exceptions from Picasso are printed and swallowed.
                if (uri != null && !uri.toString().isEmpty()) {
                    new Thread() {
                        public void run() {
                            try {
                                Picasso.get().load(uri).placeholder(placeholder).into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                }
            }

            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                if (uri != null && !uri.toString().isEmpty()) {
                    new Thread() {
                        public void run() {
                            try {
                                Picasso.get().load(uri).placeholder(placeholder).into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                }
            }

            // There is nothing to cancel, and both placeholder methods return null, so the drawer
            // gets no default placeholder from this loader.
            @Override
            public void cancel(ImageView imageView) {

            }

            @Override
            public Drawable placeholder(Context ctx) {
                return null;
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                return null;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files while the context is attached, so that classes split
        // across dex files can be loaded by the time onCreate runs.
        MultiDex.install(base);
    }

    private void setApplicationFont() {
        Typeface newTypeface;
        try {
            newTypeface = Typeface.SERIF;
            // The asset is loaded before the version check. If roboto_regular.ttf can't be read,
            // the exception goes to the catch below and no font is applied on any API level. On
            // API 21 and lower, the built-in serif face is used instead of the asset.
            final Typeface serif = Typeface.createFromAsset(this.getAssets(), "roboto_regular.ttf");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
                overrideFonts(newTypeface);
            else
                overrideFonts(serif);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void overrideFonts(final Typeface newTypeface) {
        TextView textView = new TextView(getApplicationContext());
        textView.setTypeface(newTypeface);
    }

}
