/*
 * Opens SettingsActivity, taps preferences through its PreferenceFragmentCompat and checks the
 * dialog each tap raises. The notification dialog must store the chosen time window through
 * PrefManager and show it again, checked, when reopened. The clear-bookmarks confirmation must
 * empty the bookmark table.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import static com.apps.tv9live.tv9kannadaliveapp.StandInServer.awaitValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @Before
    public void open() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Dialog click(int key) {
        // Finds the preference by its key string resource and clicks it, then runs the main looper
        // so the dialog is showing before ShadowDialog is asked for the latest one.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        settings.findPreference(activity.getString(key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "kn") // a phone in Kannada: the shown times stay "AM"/"PM"
    public void theNotificationTimeWindowIsKeptAndShownAgain() {
        Dialog d = click(R.string.enable_notification_key);
        ((CheckBox) d.findViewById(R.id.checkNotify)).setChecked(true);
        ((Spinner) d.findViewById(R.id.spinnerFromTime)).setSelection(6);
        ((Spinner) d.findViewById(R.id.spinnerToTime)).setSelection(22);
        // Runs pending main-looper work so the checkbox and spinner changes are handled before OK
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btnOk).performClick();
        assertTrue(!d.isShowing());
        PrefManager prefs = new PrefManager(activity);
        // Spinner index 6 comes back as 06:00:00 and index 22 as 22:00:00, both stored in 24-hour
        // form.
        assertEquals("06:00:00-22:00:00", prefs.getstartTimeNotification() + "-" + prefs.getendTimeNotification());

        d = click(R.string.enable_notification_key);
        assertTrue(((CheckBox) d.findViewById(R.id.checkNotify)).isChecked());
        // Reopening shows the same window in 12-hour form, so 22:00:00 reads as 10:00 PM.
        assertEquals("06:00 AM-10:00 PM", text(d, R.id.txtSetFromTime) + "-" + text(d, R.id.txtSetToTime));
    }

    @Test
    public void clearBookmarksEmptiesThem() throws Exception {
        BookmarksViewModel bookmarks = new BookmarksViewModel(activity.getApplication());
        // Inserts one bookmark directly and waits until the table reports it, so the clear below
        // has something to remove.
        bookmarks.insert(new Bookmark(101, 11, "img", "postImg", "First", "link", "content", "2024-06-01 09:00:00", "Staff", "tag", "standard"));
        awaitValue(bookmarks.getBookmarks(), l -> !l.isEmpty());

        ((AlertDialog) click(R.string.clear_bookmarks_key)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Fails with an AssertionError after about 30 s unless the positive button's action
        // empties the table.
        awaitValue(bookmarks.getBookmarks(), List::isEmpty);
    }
}
