/*
 * Hosts a settings screen whose nested preference fragment loads its preferences from
 * settings_main and attaches handlers to them. Three toggle preferences send their changes through
 * onPreferenceChange. Clicking the clear-bookmarks entry asks for confirmation before calling
 * deleteAll on the activity-scoped BookmarksViewModel. Clicking the notification entry opens a
 * custom dialog in which a checkbox and two hour spinners edit a time window kept in PrefManager.
 * Each spinner selection saves its position at once. The 24-hour start and end times and the block
 * flag are written only when OK is pressed with the box checked.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.PrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * onCreate adds no fragment in code, so NewsPreferenceFragment is shown only if the
 * activity_settings layout refers to it.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home. It calls the superclass onBackPressed
        // directly, which skips the override below and its finish() call; returning true marks the
        // item as consumed.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass call usually finishes the activity already; finish() also closes it when
        // the superclass only popped a back-stack entry.
        super.onBackPressed();
        finish();
    }

    /**
     * Registers itself in onCreatePreferences as the change listener for the notification, sound
     * and vibrate toggles.
     */
    public static class NewsPreferenceFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener {

        TimePickerDialog picker;
        TimePickerDialog picker2;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // This must run before any findPreference call. The first three lookups are not
            // null-checked, so settings_main must define those keys, or
            // setOnPreferenceChangeListener throws a NullPointerException.
            addPreferencesFromResource(R.xml.settings_main);

            Preference showNotifications = findPreference(getString(R.string.show_notifications_key));
            showNotifications.setOnPreferenceChangeListener(this);

            Preference playSound = findPreference(getString(R.string.enable_sound_key));
            playSound.setOnPreferenceChangeListener(this);

            Preference playVibrate = findPreference(getString(R.string.enable_vibrate_key));
            playVibrate.setOnPreferenceChangeListener(this);

            Preference clearBookmarks = findPreference(getString(R.string.clear_bookmarks_key));
            if (clearBookmarks != null) {
                clearBookmarks.setOnPreferenceClickListener(preference -> {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setMessage("Are you sure you want to clear bookmarks?");
                            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                                // ViewModelProviders.of(getActivity()) returns the ViewModel
                                // scoped to the host activity, so deleteAll acts on the same
                                // instance that other screens of that activity share.
                                ViewModelProviders.of(getActivity()).get(BookmarksViewModel.class).deleteAll();
                                Toast.makeText(getActivity(),"Bookmarks Cleared",Toast.LENGTH_SHORT).show();
                            });
                            alertDialog.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                            AlertDialog dialog = alertDialog.create();
                            dialog.show();

                            // Returning true reports the click as handled.
                            return true;
                        }

                );

            }

            Preference enableNotification = findPreference(getString(R.string.enable_notification_key));
            if (enableNotification != null) {
                enableNotification.setOnPreferenceClickListener(preference -> {
                    // Both arrays list the 24 hours in order, so a spinner position equals the
                    // hour of day in 24-hour time. For example, position 0 is "12:00 AM" (hour 0)
                    // and position 13 is "01:00 PM" (hour 13); this is why a stored position can
                    // be restored with setSelection.
                    String[] timersFrom = new String[]{"12:00 AM","01:00 AM","02:00 AM","03:00 AM","04:00 AM","05:00 AM","06:00 AM","07:00 AM","08:00 AM","09:00 AM","10:00 AM","11:00 AM","12:00 PM","01:00 PM","02:00 PM","03:00 PM","04:00 PM","05:00 PM","06:00 PM","07:00 PM","08:00 PM","09:00 PM","10:00 PM","11:00 PM"};
                    String[] timersTo = new String[]{"12:00 AM","01:00 AM","02:00 AM","03:00 AM","04:00 AM","05:00 AM","06:00 AM","07:00 AM","08:00 AM","09:00 AM","10:00 AM","11:00 AM","12:00 PM","01:00 PM","02:00 PM","03:00 PM","04:00 PM","05:00 PM","06:00 PM","07:00 PM","08:00 PM","09:00 PM","10:00 PM","11:00 PM"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomDialogs);
                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                    // The view is inflated with no parent because the AlertDialog supplies its own
                    // container, and the lint warning for that is suppressed.
                    @SuppressLint("InflateParams") View view = layoutInflaterAndroid.inflate(R.layout.notification_timer, null);
                    builder.setView(view);
                    // The dialog is created before the listeners are wired so that the OK and
                    // close handlers can capture it and dismiss it.
                    AlertDialog dialog = builder.create();

                    TextView fromTime = view.findViewById(R.id.txtFromTime);
                    TextView txtSetFromTime = view.findViewById(R.id.txtSetFromTime);
                    TextView toTime = view.findViewById(R.id.txtToTime);
                    TextView txtSetToTime = view.findViewById(R.id.txtSetToTime);
                    Button btnOk = view.findViewById(R.id.btnOk);
                    Button btnReset = view.findViewById(R.id.btnReset);
                    ImageView imgClose = view.findViewById(R.id.imgClose);
                    Spinner spnFromTime = view.findViewById(R.id.spinnerFromTime);
                    Spinner spnToTime = view.findViewById(R.id.spinnerToTime);
                    CheckBox notify = view.findViewById(R.id.checkNotify);
                    spnFromTime.setEnabled(false);
                    spnToTime.setEnabled(false);
                    PrefManager prefManagers = new PrefManager(getActivity());
                    // The block flag sets the starting state. An empty value means the window is
                    // off, so the box is unchecked and the spinners are disabled; any other value
                    // (OK writes "yes") checks the box and enables both spinners.
                    if(prefManagers.getnotifyBlock().equals("")){
                         notify.setChecked(false);
                         spnFromTime.setEnabled(false);
                         spnToTime.setEnabled(false);
                    }else{
                         notify.setChecked(true);
                         spnFromTime.setEnabled(true);
                         spnToTime.setEnabled(true);
                         btnOk.setClickable(true);
                         btnOk.setEnabled(true);
                        System.out.println(true);
                    }

                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset clears the flag and writes "00:00 AM" to both times but keeps
                            // the stored spinner positions, so the next opening restores the last
                            // selection. setChecked(false) runs the checkbox listener only if the
                            // box was checked, and that listener repeats the same writes.
                            prefManagers.setnotifyBlock("");
                            prefManagers.setstartTimeNotification("00:00 AM");
                            prefManagers.setendTimeNotification("00:00 AM");
                            spnFromTime.setEnabled(false);
                            spnToTime.setEnabled(false);
                            btnOk.setEnabled(true);
                            btnOk.setClickable(true);
                            notify.setChecked(false);
                        }
                    });


                    CompoundButton.OnCheckedChangeListener notifyCheckedListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking the box only enables the controls, and nothing is saved
                            // until OK. Unchecking writes to PrefManager at once, so the window
                            // stays off even if the dialog is then closed with the close icon.
                            if(isChecked){
                                spnFromTime.setEnabled(true);
                                spnToTime.setEnabled(true);
                                btnOk.setClickable(true);
                                btnOk.setEnabled(true);
                            }else {
                                prefManagers.setnotifyBlock("");
                                prefManagers.setstartTimeNotification("00:00 AM");
                                prefManagers.setendTimeNotification("00:00 AM");
                                spnFromTime.setEnabled(false);
                                spnToTime.setEnabled(false);
                            }
                        }
                    };
                    notify.setOnCheckedChangeListener(notifyCheckedListener);

                    ArrayAdapter spinnerFromTimeAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_items,timersFrom);
                    spnFromTime.setAdapter(spinnerFromTimeAdapter);
                    spnFromTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The label mirrors the selection because OK parses it later. The
                            // position is stored as a string right away, even if the dialog is
                            // later closed without OK.
                            txtSetFromTime.setText(spnFromTime.getSelectedItem().toString());
                            prefManagers.setstartTimeSpinner(""+position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    ArrayAdapter spinnerToTimeAdapter = new ArrayAdapter(getActivity(),R.layout.spinner_items,timersTo);
                    spnToTime.setAdapter(spinnerToTimeAdapter);
                    spnToTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            txtSetToTime.setText(spnToTime.getSelectedItem().toString());
                            // Each end-time selection, including the one fired when the spinner is
                            // first laid out, makes the OK button visible.
                            btnOk.setVisibility(View.VISIBLE);

                            prefManagers.setendTimeSpinner(""+position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // This runs after the listeners are attached, so the selection it sets fires
                    // onItemSelected, which refreshes both labels and saves the same positions
                    // again. Both values are parsed before either setSelection call, so if either
                    // stored value is missing or not a number, the catch leaves both spinners at
                    // position 0.
                    try{
                        int spinsPos = Integer.parseInt(prefManagers.getstartTimeSpinner());
                        int spinsTo = Integer.parseInt(prefManagers.getendTimeSpinner());
                        spnFromTime.setSelection(spinsPos);
                        spnToTime.setSelection(spinsTo);
                    } catch (NullPointerException | NumberFormatException ignored){}


                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The labels are parsed first, and a ParseException there also skips
                            // every write below. inFormat reads the spinner text as 12-hour time,
                            // outFormat renders it as "HH:mm", and ":00" is appended: "01:00 PM"
                            // becomes "13:00:00" and "12:00 AM" becomes "00:00:00". The flag is
                            // set to "yes" only after both conversions succeed. The dialog closes
                            // whether or not parsing failed.
                            if(notify.isChecked()){
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a", Locale.ENGLISH);
                                try {
                                    Date startTime = sdf.parse(txtSetFromTime.getText().toString());
                                    Date endtime = sdf.parse(txtSetToTime.getText().toString());

                                    PrefManager prefManager = new PrefManager(getActivity());
                                    SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat inFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                    Date date = inFormat.parse(spnToTime.getSelectedItem().toString());
                                    String goal = outFormat.format(inFormat.parse(spnFromTime.getSelectedItem().toString()));
                                    String goal_2 = outFormat.format(date);
                                    prefManager.setstartTimeNotification(goal+":00");
                                    prefManager.setendTimeNotification(goal_2+":00");
                                    prefManager.setnotifyBlock("yes");
                                    Log.d("Start",goal+goal_2);
                                    Log.d("End",prefManager.getstartTimeNotification()+":00"+prefManager.getendTimeNotification()+":00");

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else{
                                // The flag is not touched here. A box that is unchecked at this
                                // point was either unchecked through the listener, which cleared
                                // the flag, or was unchecked when the dialog opened because the
                                // flag was already empty.
                                prefManagers.setstartTimeNotification("00:00 AM");
                                prefManagers.setendTimeNotification("00:00 AM");
                                dialog.dismiss();
                            }
                        }
                    });

                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    builder.setCancelable(true);
                    // Lets the back key or a touch outside the dialog dismiss it without writing
                    // the times, although positions chosen on the spinners are already stored.
                    dialog.setCancelable(true);
                    dialog.show();

                    // Returning true reports the click as handled.
                    return true;
                });
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // The key is compared against string resources, so the keys in settings_main must
            // match them. The method returns true for every preference, which lets the library
            // persist each new value.
            if (preference.getKey().equals(getString(R.string.show_notifications_key)))

            {
                Boolean bShowOnNotifications = Boolean.parseBoolean(newValue.toString());
            } else if (preference.getKey().equals(getString(R.string.enable_sound_key)))
            {
                Boolean bPlaySound = Boolean.parseBoolean(newValue.toString());
            } else if (preference.getKey().equals(getString(R.string.enable_vibrate_key)))
            {
                Boolean bVibrate = Boolean.parseBoolean(newValue.toString());
            }
            return true;
        }

    }

    private static void showCouponListDialog(final TimePickerDialog picker, Context context) {

    }
}
