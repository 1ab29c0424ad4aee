/*
 * Binds the five views of ChangeAccountActivity to its fields and attaches debouncing click
 * listeners that call smsClick and emailClick. It keeps the two clicked views so unbind can detach
 * them. unbind clears the activity fields and the listeners, and it can run only once.
 */
package me.ele.shopcenter.account.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
    private ChangeAccountActivity target;

    private View view11bb;

    private View view11b7;

    @UiThread
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
        this.target = target;

        View view;
        // The view is cast to Button for the field and also kept in view11bb, since the same view
        // is both a field and a click source.
        target.mBtnSms = Utils.castView(view = Utils.findRequiredView(source, ViewIds.btn_sms, "field 'mBtnSms' and method 'smsClick'"), ViewIds.btn_sms, "field 'mBtnSms'", Button.class);
        view11bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.smsClick();
            }
        });
        target.mBtnPwd = Utils.castView(view = Utils.findRequiredView(source, ViewIds.btn_pwd, "field 'mBtnPwd' and method 'emailClick'"), ViewIds.btn_pwd, "field 'mBtnPwd'", Button.class);
        view11b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emailClick();
            }
        });
        // These three views only get their fields assigned with no listener, so unbind has nothing
        // to detach for them.
        target.bindInfoImage = Utils.findRequiredViewAsType(source, ViewIds.change_account_icon, "field 'bindInfoImage'", ImageView.class);
        target.bindInfoHintText = Utils.findRequiredViewAsType(source, ViewIds.change_account_bind_hint, "field 'bindInfoHintText'", TextView.class);
        target.bindInfoText = Utils.findRequiredViewAsType(source, ViewIds.change_account_bind_info, "field 'bindInfoText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before clearing the field, so the activity's view fields can still be
        // nulled after this.target is reset.
        ChangeAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSms = null;
        target.mBtnPwd = null;
        target.bindInfoImage = null;
        target.bindInfoHintText = null;
        target.bindInfoText = null;

        // Removing the listeners stops later clicks from calling into the released activity.
        view11bb.setOnClickListener(null);
        view11bb = null;
        view11b7.setOnClickListener(null);
        view11b7 = null;
    }
}
