/*
 * Connects OrderCanceledDetailActivity to its layout through ButterKnife. bind looks up each view
 * in the source, casts it into the matching target field and attaches click handlers that call
 * cancel and explain. unbind clears those same eight fields.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class OrderCanceledDetailActivity$$ViewBinder<T extends OrderCanceledDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the source, and its error names the field
    // quoted here. A layout missing any of these ids therefore fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.sv_cancel_deatil, "field 'svCancelDeatil'");
    target.svCancelDeatil = finder.castView(view, R.id.sv_cancel_deatil, "field 'svCancelDeatil'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'cancel'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    // The debouncing listener drops clicks that arrive before it re-enables itself after a handled
    // click, so a quick double tap calls cancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_cancel_text_content, "field 'mOrderCancelTextontent'");
    target.mOrderCancelTextontent = finder.castView(view, R.id.tv_order_cancel_text_content, "field 'mOrderCancelTextontent'");
    view = finder.findRequiredView(source, R.id.rl_cancel_reason, "field 'mRlCancelReason'");
    target.mRlCancelReason = finder.castView(view, R.id.rl_cancel_reason, "field 'mRlCancelReason'");
    view = finder.findRequiredView(source, R.id.et_cancel_reason, "field 'mEtOtherReason'");
    target.mEtOtherReason = finder.castView(view, R.id.et_cancel_reason, "field 'mEtOtherReason'");
    view = finder.findRequiredView(source, R.id.rv_reason, "field 'mRvReason'");
    target.mRvReason = finder.castView(view, R.id.rv_reason, "field 'mRvReason'");
    view = finder.findRequiredView(source, R.id.tv_cancel_hint, "field 'tvCancelHint'");
    target.tvCancelHint = finder.castView(view, R.id.tv_cancel_hint, "field 'tvCancelHint'");
    view = finder.findRequiredView(source, R.id.tv_fee_explain, "field 'tvFeeExplain' and method 'explain'");
    target.tvFeeExplain = finder.castView(view, R.id.tv_fee_explain, "field 'tvFeeExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.explain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every bound reference so the target stops holding views after unbinding. The click
    // listeners stay attached to the views themselves.
    target.svCancelDeatil = null;
    target.mTvSubmit = null;
    target.mOrderCancelTextontent = null;
    target.mRlCancelReason = null;
    target.mEtOtherReason = null;
    target.mRvReason = null;
    target.tvCancelHint = null;
    target.tvFeeExplain = null;
  }
}
