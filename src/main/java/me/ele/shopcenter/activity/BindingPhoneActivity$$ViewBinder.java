/*
 * Looks up six views of BindingPhoneActivity by resource id in the given source, casts each to its
 * field's declared type and stores it on the target; unbind clears the same six fields. Each
 * lookup and cast passes a quoted field description along with the id, so a missing or wrongly
 * typed view can be reported against the field it was meant for.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.widge.CountDownButton;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view as required, then cast it to the field type.
        // The local view variable is reused for every field.
        view = finder.findRequiredView(source, R.id.et_bind_phone, "field 'mEtBindPhone'");
        target.mEtBindPhone = finder.castView(view, R.id.et_bind_phone, "field 'mEtBindPhone'");
        view = finder.findRequiredView(source, R.id.iv_finished, "field 'mIvFinished'");
        target.mIvFinished = finder.castView(view, R.id.iv_finished, "field 'mIvFinished'");
        view = finder.findRequiredView(source, R.id.btn_send_sms, "field 'mBtnSendSms'");
        target.mBtnSendSms = finder.castView(view, R.id.btn_send_sms, "field 'mBtnSendSms'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'mEtSmsCode'");
        target.mEtSmsCode = finder.castView(view, R.id.et_sms_code, "field 'mEtSmsCode'");
        view = finder.findRequiredView(source, R.id.tv_binding_tips, "field 'mTvBindingTips'");
        target.mTvBindingTips = finder.castView(view, R.id.tv_binding_tips, "field 'mTvBindingTips'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext'");
        target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the target's references to its views, so the fields must
        // not be used after unbinding.
        target.mEtBindPhone = null;
        target.mIvFinished = null;
        target.mBtnSendSms = null;
        target.mEtSmsCode = null;
        target.mTvBindingTips = null;
        target.mTvNext = null;
    }
}
