/*
 * Fills the five view fields of XAddOrderErrorView by id from a source view and clears them again
 * on unbind. The one-argument constructor uses the target itself as the lookup root.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class XAddOrderErrorView_ViewBinding implements Unbinder {
  private XAddOrderErrorView target;

  @UiThread
  public XAddOrderErrorView_ViewBinding(XAddOrderErrorView target) {
    this(target, target);
  }

  @UiThread
  public XAddOrderErrorView_ViewBinding(XAddOrderErrorView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error message.
    target.mRetryButton = Utils.findRequiredViewAsType(source, ViewIds.btn_addorder_retry_view, "field 'mRetryButton'", Button.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, ViewIds.add_order_empty_view, "field 'mErrorView'", ViewGroup.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, ViewIds.fl_loading_view, "field 'mLoadingView'", ViewGroup.class);
    target.mEmptyErrorLayout = Utils.findRequiredViewAsType(source, ViewIds.empty_error_layout_view, "field 'mEmptyErrorLayout'", ViewGroup.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, ViewIds.tv_add_order_empty_textview, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XAddOrderErrorView target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetryButton = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mEmptyErrorLayout = null;
    target.errorTextView = null;
  }
}
