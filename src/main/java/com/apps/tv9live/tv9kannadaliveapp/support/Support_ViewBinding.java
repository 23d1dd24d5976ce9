/*
 * Connects Support's @BindView fields and its onClick method to the views of a layout, and later
 * undoes that connection. The constructor looks up each id under a root view and stores the typed
 * view on the activity. For the up button and the two rows, it also keeps the view locally and
 * installs a click listener that forwards to Support.onClick. unbind clears the activity's fields
 * and those listeners, and can succeed only once per instance.
 */
package com.apps.tv9live.tv9kannadaliveapp.support;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class Support_ViewBinding implements Unbinder {
    private Support target;

    /**
     * These three views are kept only so unbind can remove the listeners set on them.
     */
    private View upButtonView;

    private View linearGmailView;

    private View linearWhatsappView;

    @UiThread
    public Support_ViewBinding(Support target) {
        // With no root given, the activity's decor view is searched, so the content layout must
        // already be set, as Support.onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Support_ViewBinding(final Support target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.up_button, "field 'up_button' and method 'onClick'");
        target.up_button = Utils.castView(view, R.id.up_button, "field 'up_button'", ImageView.class);
        upButtonView = view;
        // The debouncing listener delivers the click through doClick rather than onClick, so rapid
        // repeated taps are not all passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.whatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'whatsapp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearWhatsapp, "field 'linearWhatsapp' and method 'onClick'");
        target.linearWhatsapp = Utils.castView(view, R.id.linearWhatsapp, "field 'linearWhatsapp'", LinearLayout.class);
        linearWhatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.gmail = Utils.findRequiredViewAsType(source, R.id.gmail, "field 'gmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearGmail, "field 'linearGmail' and method 'onClick'");
        target.linearGmail = Utils.castView(view, R.id.linearGmail, "field 'linearGmail'", LinearLayout.class);
        linearGmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // These two are looked up and cast like the others but get no listener.
        target.mGFBToken = Utils.findRequiredViewAsType(source, R.id.gfb_token, "field 'mGFBToken'", EditText.class);
        target.mForceCrash = Utils.findRequiredViewAsType(source, R.id.forceCrash, "field 'mForceCrash'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Support target = this.target;
        // The first call clears target before anything else, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's view references. Removing the listeners below
        // stops the views from holding the target through the anonymous classes.
        target.up_button = null;
        target.whatsapp = null;
        target.linearWhatsapp = null;
        target.gmail = null;
        target.linearGmail = null;
        target.title = null;
        target.mGFBToken = null;
        target.mForceCrash = null;

        upButtonView.setOnClickListener(null);
        upButtonView = null;
        linearWhatsappView.setOnClickListener(null);
        linearWhatsappView = null;
        linearGmailView.setOnClickListener(null);
        linearGmailView = null;
    }
}
