/*
 * Binds AddOrderFilterLayout's child views to its fields and attaches debounced click handlers
 * that call the layout's methods for goods weight, remark, phone protection info, the insurance
 * row, tip reduce, tip add and take-goods time. Each of the seven clickable views is also kept in
 * a private field, so unbind can remove its listener. Three of them are bound for clicks only and
 * have no field on the target. unbind first nulls the target's fields, then detaches all seven
 * listeners.
 */
package me.ele.shopcenter.sendorder.view;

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

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class AddOrderFilterLayout_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;
  private AddOrderFilterLayout target;

  /**
   * Clickable views are held here only so that unbind can detach their listeners.
   */
  private View goodsWeightValueView;

  private View remarkView;

  private View phoneProtectView;

  private View insuranceLayoutView;

  private View tipReduceView;

  private View tipAddView;

  private View takeGoodsTimeLayoutView;

  @UiThread
  public AddOrderFilterLayout_ViewBinding(AddOrderFilterLayout target) {
    this(target, target);
  }

  @UiThread
  public AddOrderFilterLayout_ViewBinding(final AddOrderFilterLayout target, View source) {
    this.target = target;

    target.mLlGoodsWeight = Utils.findRequiredViewAsType(source, ViewIds.ll_goods_weight, "field 'mLlGoodsWeight'", RelativeLayout.class);
    View view;
    // A single lookup serves both the field and the listener; the description names both, so a
    // missing-view error reports each of them.
    view = Utils.findRequiredView(source, ViewIds.tv_goods_weight_value, "field 'mTvGoodsWeightVaule' and method 'setOnGoodsWeight'");
    target.mTvGoodsWeightVaule = Utils.castView(view, ViewIds.tv_goods_weight_value, "field 'mTvGoodsWeightVaule'", TextView.class);
    goodsWeightValueView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any view using it, until a
    // runnable it posts to the main thread enables clicks again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Each listener class has its own patch flag, so a patch can replace one handler without
      // affecting the others.
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.setOnGoodsWeight();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.ll_remark, "field 'mLlRemark' and method 'toRemark'");
    target.mLlRemark = Utils.castView(view, ViewIds.ll_remark, "field 'mLlRemark'", RelativeLayout.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.toRemark();
      }
    });
    target.mTvRemark = Utils.findRequiredViewAsType(source, ViewIds.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mAnonymousSection = Utils.findRequiredViewAsType(source, ViewIds.switch_anonymous_linearylayout, "field 'mAnonymousSection'", LinearLayout.class);
    target.mSwitchAnonymousRadioButton = Utils.findRequiredViewAsType(source, ViewIds.switch_anonymous_radiobutton, "field 'mSwitchAnonymousRadioButton'", RadioButton.class);
    view = Utils.findRequiredView(source, ViewIds.phone_protect_info_textview, "field 'mPhonePtotectInfoTextView' and method 'gotoPhonProtectWebPage'");
    target.mPhonePtotectInfoTextView = Utils.castView(view, ViewIds.phone_protect_info_textview, "field 'mPhonePtotectInfoTextView'", TextView.class);
    phoneProtectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.gotoPhonProtectWebPage();
      }
    });
    target.insureValueText = Utils.findRequiredViewAsType(source, ViewIds.add_order_insurance_value, "field 'insureValueText'", TextView.class);
    // A click on the insurance row runs orderSourceClick on the target.
    view = Utils.findRequiredView(source, ViewIds.add_order_insurance_layout, "field 'add_order_insurance_layout' and method 'orderSourceClick'");
    target.add_order_insurance_layout = Utils.castView(view, ViewIds.add_order_insurance_layout, "field 'add_order_insurance_layout'", RelativeLayout.class);
    insuranceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.orderSourceClick();
      }
    });
    target.add_order_insurance_arrow = Utils.findRequiredViewAsType(source, ViewIds.add_order_insurance_arrow, "field 'add_order_insurance_arrow'", ImageView.class);
    target.takeTimeText = Utils.findRequiredViewAsType(source, ViewIds.take_goods_time_value, "field 'takeTimeText'", TextView.class);
    // The description names only a method, so no target field is assigned for the tip-reduce view.
    view = Utils.findRequiredView(source, ViewIds.tv_tip_reduce, "method 'reduceTip'");
    tipReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.reduceTip();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_tip_add, "method 'addTip'");
    tipAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.addTip();
      }
    });
    // Like the two tip views, the time row is bound only for clicks; its value text is the
    // separate takeTimeText field.
    view = Utils.findRequiredView(source, ViewIds.take_goods_time_layout, "method 'takeTimeClick'");
    takeGoodsTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.takeTimeClick();
      }
    });
  }

  /**
   * Relies on the constructor having completed, since the seven view fields are dereferenced
   * without null checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    AddOrderFilterLayout target = this.target;
    // A repeated unbind throws, because target has already been cleared.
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

    // After its listener is removed, a click on a retained view no longer calls into the unbound
    // target.
    goodsWeightValueView.setOnClickListener(null);
    goodsWeightValueView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    phoneProtectView.setOnClickListener(null);
    phoneProtectView = null;
    insuranceLayoutView.setOnClickListener(null);
    insuranceLayoutView = null;
    tipReduceView.setOnClickListener(null);
    tipReduceView = null;
    tipAddView.setOnClickListener(null);
    tipAddView = null;
    takeGoodsTimeLayoutView.setOnClickListener(null);
    takeGoodsTimeLayoutView = null;
  }
}
