/*
 * Connects an OrderStatusActivity to its layout. bind looks up three required views by id, casts
 * them into the activity's fields, and attaches listeners that forward taps on the back and call
 * icons to returnBack and phoneCall. unbind clears only the three field references and leaves the
 * listeners attached.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class OrderStatusActivity$$ViewBinder<T extends OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.prl_order_status_feed, "field 'mPullRefreshView'");
    target.mPullRefreshView = finder.castView(view, R.id.prl_order_status_feed, "field 'mPullRefreshView'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry'");
    target.mBtnRetry = finder.castView(view, R.id.btn_retry, "field 'mBtnRetry'");
    view = finder.findRequiredView(source, R.id.common_empty, "field 'mEmptyPager'");
    target.mEmptyPager = finder.castView(view, R.id.common_empty, "field 'mEmptyPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'returnBack'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.returnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call, "method 'phoneCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.phoneCall();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mPullRefreshView = null;
    target.mBtnRetry = null;
    target.mEmptyPager = null;
  }
}
