/*
 * ButterKnife binding for VerifyOtherActivity's four settlement views and its confirm button,
 * mirroring the annotations on that class. The constructor fills the fields from required lookups
 * and sets a debounced listener on other_info_change that calls confirmClik. unbind clears the
 * fields, detaches the listener and forgets the target; the target is set only between
 * construction and unbind, so a second unbind throws IllegalStateException.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class VerifyOtherActivity_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;

  private VerifyOtherActivity target;

  private View confirmView;

  @UiThread
  public VerifyOtherActivity_ViewBinding(VerifyOtherActivity target) {
    // Searches ids in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOtherActivity_ViewBinding(final VerifyOtherActivity target, View source) {
    this.target = target;

    target.settleStyle = Utils.findRequiredViewAsType(source, ViewIds.verify_other_settle, "field 'settleStyle'", TextView.class);
    // Looked up without a type, so any View type satisfies settleAccountLine.
    target.settleAccountLine = Utils.findRequiredView(source, ViewIds.verify_other_settle_account_container_line, "field 'settleAccountLine'");
    target.settleAccountContainer = Utils.findRequiredViewAsType(source, ViewIds.verify_other_settle_account_container, "field 'settleAccountContainer'", RelativeLayout.class);
    target.settleAccount = Utils.findRequiredViewAsType(source, ViewIds.verify_other_settle_account, "field 'settleAccount'", TextView.class);
    View view;
    // The confirm view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, ViewIds.other_info_change, "method 'confirmClik'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.confirmClik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    // Clearing this.target first makes a repeated unbind throw instead of touching the listener
    // again.
    VerifyOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settleStyle = null;
    target.settleAccountLine = null;
    target.settleAccountContainer = null;
    target.settleAccount = null;

    // Removing the listener drops its captured target, so the view no longer keeps the activity
    // reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
