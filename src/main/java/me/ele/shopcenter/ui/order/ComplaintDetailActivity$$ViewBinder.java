/*
 * Binds the three text fields of ComplaintDetailActivity and sends taps on the compensation-rule
 * view to its jumpCompensate method.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class ComplaintDetailActivity$$ViewBinder<T extends ComplaintDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_number_order, "field 'orderNumberTv'");
    target.orderNumberTv = finder.castView(view, R.id.tv_number_order, "field 'orderNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_number_complaint, "field 'complaintNumberTv'");
    target.complaintNumberTv = finder.castView(view, R.id.tv_number_complaint, "field 'complaintNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_complaint_reason, "field 'complaintReasonTv'");
    target.complaintReasonTv = finder.castView(view, R.id.tv_complaint_reason, "field 'complaintReasonTv'");
    // The rule view is looked up only to attach the click listener. The activity has no field for
    // it, so it is absent from unbind.
    view = finder.findRequiredView(source, R.id.tv_compensate_rule, "method 'jumpCompensate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpCompensate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.orderNumberTv = null;
    target.complaintNumberTv = null;
    target.complaintReasonTv = null;
  }
}
