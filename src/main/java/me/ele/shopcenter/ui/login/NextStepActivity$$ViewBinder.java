package me.ele.shopcenter.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import me.ele.shopcenter.R;

/**
 * Binds the inputs and the next button of a flow step; the button runs the step's doNext.
 */
public class NextStepActivity$$ViewBinder<T extends NextStepActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"),
                R.id.et_phone, "field 'etPhone'");
        target.etCaptcha = finder.castView(finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha'"),
                R.id.et_captcha, "field 'etCaptcha'");
        target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"),
                R.id.et_pwd, "field 'etPwd'");
        target.tvCountdown = finder.castView(finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'"),
                R.id.tv_countdown, "field 'tvCountdown'");
        View view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'doNext'");
        target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doNext();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etPhone = null;
        target.etCaptcha = null;
        target.etPwd = null;
        target.tvCountdown = null;
        target.btnNextStep = null;
    }
}
