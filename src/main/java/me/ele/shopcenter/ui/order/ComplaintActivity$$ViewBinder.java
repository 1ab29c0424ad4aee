/*
 * Binds the complaint screen's scroll container, content list, submit button, logo row and
 * compensation-rule link to ComplaintActivity's fields. It wires the submit button to submit and
 * the rule link to jumpCompensate.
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

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsv_root, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nsv_root, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'complaintRv'");
    target.complaintRv = finder.castView(view, R.id.rv_content, "field 'complaintRv'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'submit'");
    target.submitTv = finder.castView(view, R.id.tv_submit, "field 'submitTv'");
    // The debouncing listener ignores rapid repeat taps, so one burst of taps sends a single
    // submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logo, "field 'logoLl'");
    target.logoLl = finder.castView(view, R.id.ll_logo, "field 'logoLl'");
    view = finder.findRequiredView(source, R.id.tv_compensate_rule, "field 'compensateRule' and method 'jumpCompensate'");
    target.compensateRule = finder.castView(view, R.id.tv_compensate_rule, "field 'compensateRule'");
    // The rule link is both a bound field and a click target. Its taps go to jumpCompensate
    // through the same debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpCompensate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nestedScrollView = null;
    target.complaintRv = null;
    target.submitTv = null;
    target.logoLl = null;
    target.compensateRule = null;
  }
}
