/*
 * Connects a debounced click on the tv_countdown view to the target's getCaptchaAgain, after the
 * parent binder has done its own binding.
 */
package me.ele.shopcenter.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class InputCaptchaActivity$$ViewBinder<T extends InputCaptchaActivity> extends NextStepActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The text names the bound method and appears in the error findRequiredView raises when
        // the view is absent.
        view = finder.findRequiredView(source, R.id.tv_countdown, "method 'getCaptchaAgain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCaptchaAgain();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the parent's unbinding runs, because this binder keeps no field of its own.
        super.unbind(target);
    }
}
