/*
 * Connects the views of a MerchantVerifySecondActivity layout to that activity's fields and routes
 * four view clicks to its handler methods. The constructor looks up each view by id under a root
 * view and writes it into a target field. The four clickable views are also kept in this object so
 * that unbind can detach their listeners and then null every field it set. Every method body first
 * reads a static surgeon flag. If InstrumentAPI.support accepts it for key "1", the arguments go
 * to surgeon$dispatch and the normal body is skipped. Bind once on the UI thread, and unbind at
 * most once.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.IdentifyProcessView;
import me.ele.shopcenter.account.view.PhotoView;

public class MerchantVerifySecondActivity_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are released,
   * and unbind checks for that to reject a second call.
   */
  private MerchantVerifySecondActivity target;

  /**
   * Held only so unbind can remove the listener set on this view; the same holds for the typeView,
   * nextView and demoView fields below.
   */
  private View cityView;

  private View typeView;

  private View nextView;

  private View demoView;

  @UiThread
  public MerchantVerifySecondActivity_ViewBinding(MerchantVerifySecondActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantVerifySecondActivity_ViewBinding(final MerchantVerifySecondActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that quotes the description string, so a
    // missing id or wrong view type is reported by field name.
    target.mListIp = Utils.findRequiredViewAsType(source, ViewIds.ip_merchant, "field 'mListIp'", IdentifyProcessView.class);
    target.merchantName = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_name, "field 'merchantName'", EditText.class);
    target.merchantAddress = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_address, "field 'merchantAddress'", EditText.class);
    target.merchantPhone = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_phone, "field 'merchantPhone'", EditText.class);
    target.merchantEmail = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_email, "field 'merchantEmail'", EditText.class);
    // This view serves as both a field and a click source. It is found once and then cast with
    // castView, which checks its type against TextView.
    View view = Utils.findRequiredView(source, ViewIds.merchant_verify_city, "field 'merchantCity' and method 'cityClik'");
    target.merchantCity = Utils.castView(view, ViewIds.merchant_verify_city, "field 'merchantCity'", TextView.class);
    cityView = view;
    // Each anonymous listener captures the final target parameter, so it keeps a reference to the
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        // Each listener class has its own static flag. Without a match, the click goes straight to
        // the activity's handler.
        if (!InstrumentAPI.support(surgeon, "1")) {
          target.cityClik();
        } else {
          surgeon.surgeon$dispatch("1",new Object[]{this, p0});
        }
      }
    });
    view = Utils.findRequiredView(source, ViewIds.merchant_verify_type, "field 'merchantType' and method 'typeClik'");
    target.merchantType = Utils.castView(view, ViewIds.merchant_verify_type, "field 'merchantType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
          target.typeClik();
        } else {
          surgeon.surgeon$dispatch("1",new Object[]{this, p0});
        }
      }
    });
    target.creditCode = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_social_credit_code, "field 'creditCode'", EditText.class);
    view = Utils.findRequiredView(source, ViewIds.btn_next, "field 'mBtnNext' and method 'nextClik'");
    target.mBtnNext = Utils.castView(view, ViewIds.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
          target.nextClik();
        } else {
          surgeon.surgeon$dispatch("1",new Object[]{this, p0});
        }
      }
    });
    target.merchantFoodLicenseContainer = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_food_container, "field 'merchantFoodLicenseContainer'", LinearLayout.class);
    target.licensePhoto = Utils.findRequiredViewAsType(source, ViewIds.merchant_verify_license_photo, "field 'licensePhoto'", PhotoView.class);
    // The demo view is bound only for its click and is not stored on the activity, so demoView is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, ViewIds.merchant_verify_license_photo_demo, "method 'demoClik'");
    demoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
          target.demoClik();
        } else {
          surgeon.surgeon$dispatch("1",new Object[]{this, p0});
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "1")) {
      MerchantVerifySecondActivity target = this.target;
      // A second unbind, or an unbind after a failed clear, ends here rather than nulling fields
      // twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Cleared first, so the binding counts as released even though the activity fields are
      // nulled after it.
      this.target = null;

      target.mListIp = null;
      target.merchantName = null;
      target.merchantAddress = null;
      target.merchantPhone = null;
      target.merchantEmail = null;
      target.merchantCity = null;
      target.merchantType = null;
      target.creditCode = null;
      target.mBtnNext = null;
      target.merchantFoodLicenseContainer = null;
      target.licensePhoto = null;

      // Detaching the listeners drops their captured reference to the activity, which the views
      // would otherwise keep.
      cityView.setOnClickListener(null);
      cityView = null;
      typeView.setOnClickListener(null);
      typeView = null;
      nextView.setOnClickListener(null);
      nextView = null;
      demoView.setOnClickListener(null);
      demoView = null;
    } else {
      // The forwarded call passes only this binding, since unbind takes no arguments.
      surgeon.surgeon$dispatch("1",new Object[]{this});
    }
  }
}
