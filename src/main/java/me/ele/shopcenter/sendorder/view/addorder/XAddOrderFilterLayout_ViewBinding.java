/*
 * Binds XAddOrderFilterLayout's fields to child views by id and attaches click handlers that
 * forward to the layout's methods for goods weight, remark, phone protection, insurance, tip down,
 * tip up and pickup time. Each clickable view is also kept in a private field of this class so
 * that unbind can remove its listener. The handlers extend ButterKnife's
 * DebouncingOnClickListener, which ignores further clicks until a posted reset runs on the main
 * thread, so a rapid double tap triggers the method once. unbind nulls the target's fields first,
 * then detaches the seven listeners.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class XAddOrderFilterLayout_ViewBinding implements Unbinder {
  private XAddOrderFilterLayout target;

  /**
   * These seven references exist only so unbind can clear listeners; three of them (tip reduce,
   * tip add, take-time layout) have no matching field on the target.
   */
  private View goodsWeightValueView;
  private View remarkLayoutView;
  private View phoneProtectInfoView;
  private View insuranceLayoutView;
  private View tipReduceView;
  private View tipAddView;
  private View takeTimeLayoutView;

  @UiThread
  public XAddOrderFilterLayout_ViewBinding(XAddOrderFilterLayout target) {
    this(target, target);
  }

  @UiThread
  public XAddOrderFilterLayout_ViewBinding(final XAddOrderFilterLayout target, View source) {
    this.target = target;

    target.mLlGoodsWeight = Utils.findRequiredViewAsType(source, ViewIds.ll_goods_weight, "field 'mLlGoodsWeight'", RelativeLayout.class);
    // view is reused for every clickable child: it is found untyped, cast into the target field
    // where one exists, saved in a local field, then given its listener.
    View view;
    // The description names both the field and the method, so an error for a missing view says
    // what depended on it.
    view = Utils.findRequiredView(source, ViewIds.tv_goods_weight_value, "field 'mTvGoodsWeightVaule' and method 'setOnGoodsWeight'");
    // castView throws if the found view is not a TextView, so the listener is never attached to a
    // view of the wrong type.
    target.mTvGoodsWeightVaule = Utils.castView(view, ViewIds.tv_goods_weight_value, "field 'mTvGoodsWeightVaule'", TextView.class);
    goodsWeightValueView = view;
    // The listener captures the final target parameter rather than this.target, so it keeps
    // calling the layout even after unbind nulls this.target; that is why unbind clears the
    // listeners explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnGoodsWeight();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ll_remark, "field 'mLlRemark' and method 'toRemark'");
    target.mLlRemark = Utils.castView(view, ViewIds.ll_remark, "field 'mLlRemark'", RelativeLayout.class);
    remarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRemark();
      }
    });
    target.mTvRemark = Utils.findRequiredViewAsType(source, ViewIds.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mAnonymousSection = Utils.findRequiredViewAsType(source, ViewIds.switch_anonymous_linearylayout, "field 'mAnonymousSection'", LinearLayout.class);
    target.mSwitchAnonymousRadioButton = Utils.findRequiredViewAsType(source, ViewIds.switch_anonymous_radiobutton, "field 'mSwitchAnonymousRadioButton'", RadioButton.class);
    view = Utils.findRequiredView(source, ViewIds.phone_protect_info_textview, "field 'mPhonePtotectInfoTextView' and method 'gotoPhonProtectWebPage'");
    target.mPhonePtotectInfoTextView = Utils.castView(view, ViewIds.phone_protect_info_textview, "field 'mPhonePtotectInfoTextView'", TextView.class);
    phoneProtectInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPhonProtectWebPage();
      }
    });
    target.insureValueText = Utils.findRequiredViewAsType(source, ViewIds.add_order_insurance_value, "field 'insureValueText'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.add_order_insurance_layout, "field 'add_order_insurance_layout' and method 'orderSourceClick'");
    target.add_order_insurance_layout = Utils.castView(view, ViewIds.add_order_insurance_layout, "field 'add_order_insurance_layout'", RelativeLayout.class);
    insuranceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderSourceClick();
      }
    });
    target.add_order_insurance_arrow = Utils.findRequiredViewAsType(source, ViewIds.add_order_insurance_arrow, "field 'add_order_insurance_arrow'", ImageView.class);
    target.takeTimeText = Utils.findRequiredViewAsType(source, ViewIds.take_goods_time_value, "field 'takeTimeText'", TextView.class);
    // The tip buttons and the take-time layout are bound for clicks only; only this binding holds
    // references to them.
    view = Utils.findRequiredView(source, ViewIds.tv_tip_reduce, "method 'reduceTip'");
    tipReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reduceTip();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_tip_add, "method 'addTip'");
    tipAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTip();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.take_goods_time_layout, "method 'takeTimeClick'");
    takeTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeTimeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XAddOrderFilterLayout target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlGoodsWeight = null;
    target.mTvGoodsWeightVaule = null;
    target.mLlRemark = null;
    target.mTvRemark = null;
    target.mAnonymousSection = null;
    target.mSwitchAnonymousRadioButton = null;
    target.mPhonePtotectInfoTextView = null;
    target.insureValueText = null;
    target.add_order_insurance_layout = null;
    target.add_order_insurance_arrow = null;
    target.takeTimeText = null;

    // The local view references are still set at this point, so replacing each listener with null
    // releases the anonymous handlers that hold the layout.
    goodsWeightValueView.setOnClickListener(null);
    goodsWeightValueView = null;
    remarkLayoutView.setOnClickListener(null);
    remarkLayoutView = null;
    phoneProtectInfoView.setOnClickListener(null);
    phoneProtectInfoView = null;
    insuranceLayoutView.setOnClickListener(null);
    insuranceLayoutView = null;
    tipReduceView.setOnClickListener(null);
    tipReduceView = null;
    tipAddView.setOnClickListener(null);
    tipAddView = null;
    takeTimeLayoutView.setOnClickListener(null);
    takeTimeLayoutView = null;
  }
}
