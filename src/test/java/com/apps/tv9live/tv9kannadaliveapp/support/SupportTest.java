/*
 * Opens the support screen with a phone number and mail address as extras and checks that each row
 * starts its intent. The messaging row is expected to start the conversation activity with a jid
 * of the number's digits, "+1 000 000 0000" giving "10000000000" before the domain. The mail row
 * must start an intent wrapping a SENDTO intent to the address.
 */
package com.apps.tv9live.tv9kannadaliveapp.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.apps.tv9live.tv9kannadaliveapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void whatsappAndMailRowsStartTheirIntentsWithTheDashboardValues() {
        Intent in = new Intent().putExtra("whatsapp", "+1 000 000 0000").putExtra("gmail", "support@news.example");
        Support support = Robolectric.buildActivity(Support.class, in).setup().get();
        assertEquals("support@news.example", ((TextView) support.findViewById(R.id.gmail)).getText().toString());

        support.findViewById(R.id.linearWhatsapp).performClick();
        Intent whatsapp = shadowOf(support).getNextStartedActivity();
        assertEquals("com.whatsapp/com.whatsapp.Conversation", whatsapp.getComponent().flattenToString());
        assertEquals("10000000000@s.whatsapp.net", whatsapp.getStringExtra("jid"));

        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer take the next click
        support.findViewById(R.id.linearGmail).performClick();
        // The started intent holds the mail intent in EXTRA_INTENT; the part of its data after the
        // scheme is the address.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@news.example", mail.getData().getSchemeSpecificPart());
    }
}
