/*
 * Binds ShopIdentifyProcessView's four view fields by id from a source view and sets them to null
 * on unbind. Built with only the target, it searches the target's own children. Each required
 * lookup throws if a view is missing or of another class.
 */
package me.ele.shopcenter.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class ShopIdentifyProcessView_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;

  private ShopIdentifyProcessView target;

  @UiThread
  public ShopIdentifyProcessView_ViewBinding(ShopIdentifyProcessView target) {
    this(target, target);
  }

  @UiThread
  public ShopIdentifyProcessView_ViewBinding(ShopIdentifyProcessView target, View source) {
    this.target = target;

    target.mIvLinePerson = Utils.findRequiredViewAsType(source, ViewIds.iv_line_person, "field 'mIvLinePerson'", ImageView.class);
    target.mIvMerchantSelected = Utils.findRequiredViewAsType(source, ViewIds.iv_merchan_selected, "field 'mIvMerchantSelected'", ImageView.class);
    target.mIvMerchantCircle = Utils.findRequiredViewAsType(source, ViewIds.iv_merchant_circle, "field 'mIvMerchantCircle'", ImageView.class);
    target.mTvmerchant = Utils.findRequiredViewAsType(source, ViewIds.tv_merchant, "field 'mTvmerchant'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A flag that supports key "1" takes over the call and skips the clearing below.
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    ShopIdentifyProcessView target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLinePerson = null;
    target.mIvMerchantSelected = null;
    target.mIvMerchantCircle = null;
    target.mTvmerchant = null;
  }
}
