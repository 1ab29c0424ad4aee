/*
 * Binds ModifyPwdActivity's view fields and click handlers, and can release them again. The
 * constructor looks each required view up under a source root; Butterknife's Utils fail there if
 * an id is missing or has the wrong type. It assigns the views into the activity's fields and
 * wraps three buttons in debouncing listeners that forward to smsClick, emailClick and
 * submitClick. unbind reverses this once: it nulls the fields, detaches the listeners and drops
 * its own references.
 */
package me.ele.shopcenter.account.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.PasswordEditView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private ModifyPwdActivity target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View smsView;
    private View emailView;
    private View submitView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        target.modifyContainer = Utils.findRequiredViewAsType(source, ViewIds.change_password_container, "field 'modifyContainer'", LinearLayout.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, ViewIds.change_password_input, "field 'passwordInput'", PasswordEditView.class);
        target.passwordInputAgain = Utils.findRequiredViewAsType(source, ViewIds.change_password_input_again, "field 'passwordInputAgain'", PasswordEditView.class);
        target.passwordCheckContainer = Utils.findRequiredViewAsType(source, ViewIds.change_password_check_container, "field 'passwordCheckContainer'", LinearLayout.class);
        target.checkHint = Utils.findRequiredViewAsType(source, ViewIds.change_password_check_hint, "field 'checkHint'", TextView.class);
        target.checkInfo = Utils.findRequiredViewAsType(source, ViewIds.change_password_check_info, "field 'checkInfo'", TextView.class);
        View view;
        // One lookup serves both the mBtnSms field and the smsClick handler, and the failure text
        // names both uses.
        view = Utils.findRequiredView(source, ViewIds.change_password_sms, "field 'mBtnSms' and method 'smsClick'");
        target.mBtnSms = Utils.castView(view, ViewIds.change_password_sms, "field 'mBtnSms'", Button.class);
        smsView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so quick double taps do not each
        // request a code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.smsClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.change_password_email, "field 'mBtnPwd' and method 'emailClick'");
        target.mBtnPwd = Utils.castView(view, ViewIds.change_password_email, "field 'mBtnPwd'", Button.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.emailClick();
            }
        });
        // The submit button is not stored on the activity; only its click is wired.
        view = Utils.findRequiredView(source, ViewIds.change_password_input_submit, "method 'submitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // A second unbind call fails here instead of reaching the view references already set to
        // null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modifyContainer = null;
        target.passwordInput = null;
        target.passwordInputAgain = null;
        target.passwordCheckContainer = null;
        target.checkHint = null;
        target.checkInfo = null;
        target.mBtnSms = null;
        target.mBtnPwd = null;

        smsView.setOnClickListener(null);
        smsView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
