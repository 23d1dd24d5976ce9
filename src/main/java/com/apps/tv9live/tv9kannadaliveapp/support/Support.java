/*
 * Shows a support screen with a WhatsApp number and an email address taken from the starting
 * Intent, and turns taps on their rows into an outgoing WhatsApp chat or a mail composer. onCreate
 * binds the views through ButterKnife, fills the two text views, and stores the "whatsapp" and
 * "gmail" extras in fields. The click handler reads those same fields later. Each hand-off that
 * starts without throwing logs a "support" analytics event through Commons.
 */
package com.apps.tv9live.tv9kannadaliveapp.support;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apps.tv9live.tv9kannadaliveapp.R;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Support extends AppCompatActivity {

    @BindView(R.id.whatsapp)
    TextView whatsapp;
    @BindView(R.id.linearWhatsapp)
    LinearLayout linearWhatsapp;
    @BindView(R.id.gmail)
    TextView gmail;
    @BindView(R.id.linearGmail)
    LinearLayout linearGmail;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.up_button)
    ImageView up_button;

    /**
     * Both start empty, but onCreate overwrites them with the Intent extras, which are null when
     * the caller did not supply them.
     */
    String strWhatsapp = "", strGmail = "";
    @BindView(R.id.gfb_token)
    EditText mGFBToken;
    @BindView(R.id.forceCrash)
    Button mForceCrash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // Must run before any bound field is used, since every @BindView field stays null until
        // bind fills it.
        ButterKnife.bind(this);
        // Any failure to load the vector arrow is only printed, and the button keeps whatever
        // image the layout gave it.
        try {
            Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white, null);
            up_button.setImageDrawable(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText("Support");

        strWhatsapp = getIntent().getStringExtra("whatsapp");
        strGmail = getIntent().getStringExtra("gmail");

        whatsapp.setText(strWhatsapp);
        gmail.setText(strGmail);

    }

    /**
     * ButterKnife wires this one handler to all three ids, and the switch routes the click by the
     * clicked view's id.
     */
    @OnClick({R.id.up_button, R.id.linearWhatsapp, R.id.linearGmail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.up_button:
                finish();
                break;
            case R.id.linearWhatsapp:
                openWhatsApp();
                break;
            case R.id.linearGmail:
                sendGmail();
                break;
        }
    }

    private void openWhatsApp() {
        try {
            // Strips spaces and plus signs, so "+12 345" becomes "12345". The result is written
            // back to the field, so later taps reuse the stripped value. A null number throws here
            // and ends in the toast below.
            strWhatsapp = strWhatsapp.replace(" ", "").replace("+", "");
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Happy to know about Tv9");
            // Targets the WhatsApp conversation activity directly. If no such activity exists,
            // startActivity throws and the catch shows the toast instead.
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strWhatsapp) + "@s.whatsapp.net");
            startActivity(sendIntent);

            // Reached only when startActivity returned without throwing, so failed attempts are
            // not logged.
            Commons.supportAnalytics(FirebaseAnalytics.getInstance(this), "whatsapp");

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Couldn't open WhatsApp", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendGmail() {
        try {
            // The address becomes the scheme-specific part of a mailto URI, and ACTION_SENDTO
            // limits the targets to apps that handle mailto.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", strGmail, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            // A chooser with no title lets the user pick the mail app. Failures here are only
            // printed, with no toast, unlike the WhatsApp path.
            startActivity(Intent.createChooser(intent, null));

            Commons.supportAnalytics(FirebaseAnalytics.getInstance(this), "mail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
