/*
 * ButterKnife binding for AddOrderErrorView: the constructor looks up five child views in the
 * source view and assigns them to the target's fields, and unbind sets those fields back to null.
 * The one-argument constructor uses the target itself as the source, which is the form
 * ButterKnife.bind(view) uses. No listeners are attached here. Only unbind checks for a hot patch,
 * so a patch can replace unbinding but not the lookups.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class AddOrderErrorView_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;
  private AddOrderErrorView target;

  @UiThread
  public AddOrderErrorView_ViewBinding(AddOrderErrorView target) {
    this(target, target);
  }

  @UiThread
  public AddOrderErrorView_ViewBinding(AddOrderErrorView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mRetryButton = Utils.findRequiredViewAsType(source, ViewIds.btn_addorder_retry_view, "field 'mRetryButton'", Button.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, ViewIds.add_order_empty_view, "field 'mErrorView'", ViewGroup.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, ViewIds.fl_loading_view, "field 'mLoadingView'", ViewGroup.class);
    target.mEmptyErrorLayout = Utils.findRequiredViewAsType(source, ViewIds.empty_error_layout_view, "field 'mEmptyErrorLayout'", ViewGroup.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, ViewIds.tv_add_order_empty_textview, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    AddOrderErrorView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetryButton = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mEmptyErrorLayout = null;
    target.errorTextView = null;
  }
}
