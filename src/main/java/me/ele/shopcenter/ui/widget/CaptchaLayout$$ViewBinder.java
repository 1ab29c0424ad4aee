/*
 * Connects a CaptchaLayout to its inflated views: bind looks up the captcha field, countdown text
 * and clear button by id, stores them in the target's fields, and attaches listeners that forward
 * typing and taps to the target's handler methods. unbind only nulls the three fields.
 */
package me.ele.shopcenter.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class CaptchaLayout$$ViewBinder<T extends CaptchaLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain all three views.
        view = finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha' and method 'onCaptchaTextChanged'");
        target.etCaptcha = finder.castView(view, R.id.et_captcha, "field 'etCaptcha'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCaptchaTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountDown' and method 'sendCaptcha'");
        target.tvCountDown = finder.castView(view, R.id.tv_countdown, "field 'tvCountDown'");
        // DebouncingOnClickListener limits rapid repeat taps, so a quick double tap does not call
        // sendCaptcha twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendCaptcha();
            }
        });
        view = finder.findRequiredView(source, R.id.ib_clear_captcha, "field 'ibClear' and method 'clearCaptchaOnclick'");
        target.ibClear = finder.castView(view, R.id.ib_clear_captcha, "field 'ibClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearCaptchaOnclick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etCaptcha = null;
        target.tvCountDown = null;
        target.ibClear = null;
    }
}
