/*
 * Launches the app's launcher activity under Robolectric and waits for the main pager to get an
 * adapter. It then prints the pager's tab titles and the drawer entries. The app.screen property,
 * matched case-insensitively, picks a tab to switch to or a drawer entry to click. Finally it
 * prints the visible text of the resulting activity's view tree.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user would, on the stand-in backend, and prints what the screen shows (not part of the test run):
 * mvn -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.screen="tab title or drawer entry"]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // a device starts the manifest's providers first
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = start(intent);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Waits until the pager has an adapter, since the tab loop below reads one.
        StandInServer.idleUntil(() -> pager.getAdapter() != null);
        settle(3000);
        List<String> tabs = new ArrayList<>(), entries = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        for (int i = 0; i < drawer.getCount(); i++) {
            entries.add(drawer.getItemAtPosition(i).toString().trim());
        }
        System.out.println("Tabs: " + String.join(" | ", tabs) + "\nDrawer: " + String.join(" | ", entries));
        String screen = System.getProperty("app.screen", "");
        // An empty app.screen matches neither list, unless some title is itself empty, so the
        // first screen stays shown. Tabs are checked before drawer entries, so a name found in
        // both opens the tab.
        int tab = indexOf(tabs, screen), entry = indexOf(entries, screen);
        if (tab >= 0) {
            pager.setCurrentItem(tab, false);
        } else if (entry >= 0) {
            drawer.performItemClick(null, entry, entry);
            // A drawer entry that opens an activity only leaves its intent queued as the next
            // started activity. Robolectric does not launch it, so start runs it here.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                throw new IllegalArgumentException(screen + " heads its sub-menu in the drawer and opens nothing: name one of its entries");
            }
            activity = start(next);
        } else if (!screen.isEmpty()) {
            throw new IllegalArgumentException("no tab or drawer entry named " + screen);
        }
        settle(3000);
        // Names the tab only while the displayed activity is still the one hosting the pager.
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (activity == pager.getContext() ? ", tab " + tabs.get(pager.getCurrentItem()) : ""));
        print(activity.getWindow().getDecorView());
    }

    private static int indexOf(List<String> names, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent's component and runs it through setup to a
        // visible, resumed state; an intent without a component fails here.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the app run for about {@code millis}: network answers arrive, posted and delayed work runs. */
    private static void settle(long millis) throws InterruptedException {
        // Sleeps real time as well as advancing the looper's clock, so replies from other threads
        // have time to post. 3000 ms gives at most about 150 rounds of 20 ms.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void print(View view) {
        // Prints only text that is shown, on screen and not blank, with line breaks flattened.
        // Children are visited in order, depth first.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
