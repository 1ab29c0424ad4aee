/*
 * Binds RebindPhoneActivity's tip text, phone and captcha inputs and commit button, and sends
 * commit clicks to commitOnclick; unbind clears those four fields.
 */
package me.ele.shopcenter.ui.userCenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.CaptchaLayout;
import me.ele.shopcenter.ui.widget.PhoneLayout;
import me.ele.shopcenter.ui.widget.ProgressButton;

public class RebindPhoneActivity$$ViewBinder<T extends RebindPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = (TextView) finder.castView(view, R.id.tip, "field 'tip'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (PhoneLayout) finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
        target.captcha = (CaptchaLayout) finder.castView(view, R.id.captcha, "field 'captcha'");
        // The description names both the field and the method because this one view serves both; a
        // missing id fails with that text.
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commitOnclick'");
        target.commit = (ProgressButton) finder.castView(view, R.id.commit, "field 'commit'");
        // The debouncing listener drops repeat taps that arrive before the main thread moves on,
        // and commitOnclick adds its own isLoading guard for taps during a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitOnclick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tip = null;
        target.phone = null;
        target.captcha = null;
        target.commit = null;
    }
}
