/*
 * Wires the two account type buttons of BindAccountTypeSelectActivity to phoneClick and emailClick
 * through debouncing listeners. unbind removes those listeners and drops the references, and it
 * may be called only once.
 */
package me.ele.shopcenter.account.activity.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class BindAccountTypeSelectActivity_ViewBinding implements Unbinder {
    private BindAccountTypeSelectActivity target;

    private View view10e8;

    private View view10ea;

    @UiThread
    public BindAccountTypeSelectActivity_ViewBinding(BindAccountTypeSelectActivity target) {
        // Looks the views up from the activity's decor view, so it must run after the content
        // layout is attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountTypeSelectActivity_ViewBinding(final BindAccountTypeSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, ViewIds.account_type_select_phone, "method 'phoneClick'");
        view10ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.account_type_select_email, "method 'emailClick'");
        view10e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emailClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view10ea.setOnClickListener(null);
        view10ea = null;
        view10e8.setOnClickListener(null);
        view10e8 = null;
    }
}
