/*
 * Wires RemarkActivity's five view fields to their layout views and clears them again. bind looks
 * up each id in source through the finder, casts the view to the field's type and assigns it. The
 * quoted text names the field in the finder's error when a view is missing. unbind sets the same
 * five fields to null, so the activity's views must not be used after it.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, me.ele.shopcenter.R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, me.ele.shopcenter.R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.rg_source_custom, "field 'mRgSource'");
    target.mRgSource = finder.castView(view, me.ele.shopcenter.R.id.rg_source_custom, "field 'mRgSource'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.et_order_num, "field 'mEtOrderNum'");
    target.mEtOrderNum = finder.castView(view, me.ele.shopcenter.R.id.et_order_num, "field 'mEtOrderNum'");
    view = finder.findRequiredView(source, me.ele.shopcenter.R.id.ll_orderid, "field 'mLlOrderId'");
    target.mLlOrderId = finder.castView(view, me.ele.shopcenter.R.id.ll_orderid, "field 'mLlOrderId'");
  }

  /**
   * Clears exactly the fields that bind fills, so a field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.mEtContent = null;
    target.mTvCount = null;
    target.mRgSource = null;
    target.mEtOrderNum = null;
    target.mLlOrderId = null;
  }
}
