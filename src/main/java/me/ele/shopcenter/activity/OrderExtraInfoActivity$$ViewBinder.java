/*
 * Binds OrderExtraInfoActivity's price field, content field and payment row to their layout views
 * by id. Each lookup is required, so a layout lacking one of them fails at bind time rather than
 * leaving a null field. unbind releases all three references.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class OrderExtraInfoActivity$$ViewBinder<T extends OrderExtraInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
        target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = finder.findRequiredView(source, R.id.ll_orderextrainfo_payment, "field 'mLlPayment'");
        target.mLlPayment = finder.castView(view, R.id.ll_orderextrainfo_payment, "field 'mLlPayment'");
    }

    @Override public void unbind(T target) {
        target.mEtPrice = null;
        target.mEtContent = null;
        target.mLlPayment = null;
    }
}
