/*
 * Binds XJalvaVelTwoResultLayout for ButterKnife. It assigns the two headers, the two recycler
 * views and the confirm view from the source view, and routes confirm clicks to onConfirmClick.
 * Because the target's constructor binds itself, these fields are set before setupFailList and
 * setupSuccessList use them. unbind clears everything once.
 */
package me.ele.shopcenter.sendorder.view.xbulkinvoic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;

public class XJalvaVelTwoResultLayout_ViewBinding implements Unbinder {
  private XJalvaVelTwoResultLayout target;

  /**
   * Holds the confirm view so unbind can detach its click listener later.
   */
  private View view11c6;

  @UiThread
  public XJalvaVelTwoResultLayout_ViewBinding(XJalvaVelTwoResultLayout target) {
    // The view is its own source: the search for widgets starts from the target itself.
    this(target, target);
  }

  @UiThread
  public XJalvaVelTwoResultLayout_ViewBinding(final XJalvaVelTwoResultLayout target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the expected class. The quoted
    // text names the field in that error.
    target.mJalvaVelTwoResultFailTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_fail_result_textview, "field 'mJalvaVelTwoResultFailTextView'", TextView.class);
    target.mJalvaVelTwoResultFailRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_fail_result_recyclerview, "field 'mJalvaVelTwoResultFailRecyclerView'", MaxHeightRecyclerView.class);
    target.mJalvaVelTwoResultSuccessTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_success_result_textview, "field 'mJalvaVelTwoResultSuccessTextView'", TextView.class);
    target.mJalvaVelTwoResultSuccessRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_success_result_recyclerview, "field 'mJalvaVelTwoResultSuccessRecyclerView'", MaxHeightRecyclerView.class);
    // One lookup serves both the confirm field and the click handler, so they always point to the
    // same widget.
    view = Utils.findRequiredView(source, ViewIds.bulk_invoice_end_two_success_result_confim, "field 'mJalvaVelTwoResultComfimTextView' and method 'onConfirmClick'");
    target.mJalvaVelTwoResultComfimTextView = Utils.castView(view, ViewIds.bulk_invoice_end_two_success_result_confim, "field 'mJalvaVelTwoResultComfimTextView'", TextView.class);
    view11c6 = view;
    // Repeated taps are ignored until the debouncing listener re-enables itself on the main
    // thread. This keeps onConfirmClick from clearing the manager twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XJalvaVelTwoResultLayout target = this.target;
    // A repeat call throws, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJalvaVelTwoResultFailTextView = null;
    target.mJalvaVelTwoResultFailRecyclerView = null;
    target.mJalvaVelTwoResultSuccessTextView = null;
    target.mJalvaVelTwoResultSuccessRecyclerView = null;
    target.mJalvaVelTwoResultComfimTextView = null;

    // Detaching the listener stops the confirm view from holding the layout it used to call.
    view11c6.setOnClickListener(null);
    view11c6 = null;
  }
}
