/*
 * Binds the eight view fields of BillingRecordActivity to their layout views using ButterKnife's
 * generated-binder contract. bind looks up each id as a required view in the source, casts it to
 * the field's declared type and stores it on the target. unbind nulls the same eight fields so the
 * activity stops holding those views. bind must have run before the activity's onCreate setup,
 * which uses these fields directly.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import me.ele.shopcenter.R;

public class BillingRecordActivity$$ViewBinder<T extends BillingRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        Object resource;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // field description appears in that failure message. Each following lookup repeats the
        // same three steps.
        view = finder.findRequiredView(source, R.id.tv_bill_date, "field 'mBillDate'");
        resource = (android.widget.TextView) finder.castView(view, R.id.tv_bill_date, "field 'mBillDate'");
        target.mBillDate = (android.widget.TextView) resource;
        view = finder.findRequiredView(source, R.id.tv_order_count, "field 'mOrderCount'");
        resource = (android.widget.TextView) finder.castView(view, R.id.tv_order_count, "field 'mOrderCount'");
        target.mOrderCount = (android.widget.TextView) resource;
        view = finder.findRequiredView(source, R.id.tv_total_pay, "field 'mTotalPay'");
        resource = (android.widget.TextView) finder.castView(view, R.id.tv_total_pay, "field 'mTotalPay'");
        target.mTotalPay = (android.widget.TextView) resource;
        view = finder.findRequiredView(source, R.id.ll_total_pay_header, "field 'mPayHeaderView'");
        // castView checks the found view against the custom header widget type, so a layout that
        // puts this id on some other view type fails here, not later in the activity.
        resource = (me.ele.shopcenter.widge.menu.BillRecordHeaderView) finder.castView(view, R.id.ll_total_pay_header, "field 'mPayHeaderView'");
        target.mPayHeaderView = (me.ele.shopcenter.widge.menu.BillRecordHeaderView) resource;
        view = finder.findRequiredView(source, R.id.ll_total_refund_header, "field 'mRefundHeaderView'");
        resource = (me.ele.shopcenter.widge.menu.BillRecordHeaderView) finder.castView(view, R.id.ll_total_refund_header, "field 'mRefundHeaderView'");
        target.mRefundHeaderView = (me.ele.shopcenter.widge.menu.BillRecordHeaderView) resource;
        view = finder.findRequiredView(source, R.id.lv_total_pay, "field 'mLvTotalPay'");
        resource = (me.ele.shopcenter.account.view.nestlistview.NestFullListView) finder.castView(view, R.id.lv_total_pay, "field 'mLvTotalPay'");
        target.mLvTotalPay = (me.ele.shopcenter.account.view.nestlistview.NestFullListView) resource;
        view = finder.findRequiredView(source, R.id.lv_total_refund, "field 'mLvTotalRefund'");
        resource = (me.ele.shopcenter.account.view.nestlistview.NestFullListView) finder.castView(view, R.id.lv_total_refund, "field 'mLvTotalRefund'");
        target.mLvTotalRefund = (me.ele.shopcenter.account.view.nestlistview.NestFullListView) resource;
        view = finder.findRequiredView(source, R.id.tv_time_error_tips, "field 'mTimeErrorTips'");
        resource = (android.widget.TextView) finder.castView(view, R.id.tv_time_error_tips, "field 'mTimeErrorTips'");
        target.mTimeErrorTips = (android.widget.TextView) resource;

    }

    @Override
    public void unbind(T target) {
        // These are the same eight fields that bind sets. A binding added to bind needs a matching
        // null here, or the activity keeps a reference to that view after unbinding.
        target.mBillDate = null;
        target.mOrderCount = null;
        target.mTotalPay = null;
        target.mPayHeaderView = null;
        target.mRefundHeaderView = null;
        target.mLvTotalPay = null;
        target.mLvTotalRefund = null;
        target.mTimeErrorTips = null;
    }
}
