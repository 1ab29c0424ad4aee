/*
 * Binds the complaint-history screen's back icon and order list onto the target's fields, failing
 * with the quoted field description if either id is absent. Unbind nulls both fields.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class OrderListComplaintActivity$$ViewBinder<T extends OrderListComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
    target.mComplaintListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_order_list_complaint, "field 'mComplaintListView'"), R.id.lv_order_list_complaint, "field 'mComplaintListView'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mComplaintListView = null;
  }
}
