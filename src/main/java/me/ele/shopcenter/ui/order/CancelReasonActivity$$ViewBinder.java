/*
 * Binds the cancel-reason screen's scroll container, reason list, cancel button and logo row to
 * CancelReasonActivity's fields. Tapping the cancel button calls the activity's
 * onClickCancelOrderButton.
 */
package me.ele.shopcenter.ui.order;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class CancelReasonActivity$$ViewBinder<T extends CancelReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsv_cancel, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nsv_cancel, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.rv_reason, "field 'reasonRv'");
    target.reasonRv = finder.castView(view, R.id.rv_reason, "field 'reasonRv'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'onClickCancelOrderButton'");
    target.cancelTv = finder.castView(view, R.id.tv_cancel, "field 'cancelTv'");
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // double tap does not call onClickCancelOrderButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelOrderButton();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'logoLl'");
    target.logoLl = finder.castView(view, R.id.ll_logo, "field 'logoLl'");
  }

  @Override
  public void unbind(T target) {
    target.nestedScrollView = null;
    target.reasonRv = null;
    target.cancelTv = null;
    target.logoLl = null;
  }
}
