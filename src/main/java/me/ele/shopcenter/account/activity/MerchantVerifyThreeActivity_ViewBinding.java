/*
 * Binds MerchantVerifyThreeActivity's annotated fields and click handlers. The constructor looks
 * up each view by id under a root view, assigns it to the activity's fields, and attaches
 * debounced click listeners that call addressClik and doorDemoClik. unbind reverses this by
 * clearing the fields and listeners, and may run only once.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.account.view.InfoItemLayout;
import me.ele.shopcenter.account.view.PhotoView;

public class MerchantVerifyThreeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MerchantVerifyThreeActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View addressView;

  private View doorDemoView;

  @UiThread
  public MerchantVerifyThreeActivity_ViewBinding(final MerchantVerifyThreeActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantVerifyThreeActivity_ViewBinding(final MerchantVerifyThreeActivity target,
      View source) {
    this.target = target;

    target.merchantShopName = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_shopName, "field 'merchantShopName'", EditText.class);
    View view;
    // The address view is both a field and a click target, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, ViewIds.merchant_verify_shopAddress, "field 'merchantShopAddress' and method 'addressClik'");
    target.merchantShopAddress = Utils.castView(view, ViewIds.merchant_verify_shopAddress, "field 'merchantShopAddress'", TextView.class);
    addressView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressClik();
      }
    });
    target.merchantShopDoor = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_shopDoor, "field 'merchantShopDoor'", EditText.class);
    target.merchantShopContact = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_shopContact, "field 'merchantShopContact'", EditText.class);
    target.mListIp = Utils.findRequiredViewAsType(source, ViewIds.ip_certif, "field 'mListIp'", IdentifyProcessView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, ViewIds.btn_next, "field 'mBtnSubmit'", Button.class);
    target.outNumberView = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_out_number, "field 'outNumberView'", InfoItemLayout.class);
    target.doorPhoto = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_door_photo, "field 'doorPhoto'", PhotoView.class);
    // The sample-photo view has a click handler but no field, so it is not cast.
    view = Utils.findRequiredView(source, ViewIds.merchant_verify_inner_photo_demo, "method 'doorDemoClik'");
    doorDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doorDemoClik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantVerifyThreeActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantShopName = null;
    target.merchantShopAddress = null;
    target.merchantShopDoor = null;
    target.merchantShopContact = null;
    target.mListIp = null;
    target.mBtnSubmit = null;
    target.outNumberView = null;
    target.doorPhoto = null;

    // Removing the listeners ensures the views no longer hold callbacks into the activity.
    addressView.setOnClickListener(null);
    addressView = null;
    doorDemoView.setOnClickListener(null);
    doorDemoView = null;
  }
}
