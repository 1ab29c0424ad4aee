/*
 * Binds the activity's annotated fields to views looked up by id under a root view, and routes
 * clicks on the license demo view to demoClik. unbind nulls those fields, detaches the listener
 * and forgets the target, so it can run only once per binding.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.account.view.PhotoView;
import me.ele.shopcenter.account.view.ShopIdentifyProcessView;

public class ChainstoreVerifyFirstActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private ChainstoreVerifyFirstActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View licenseDemoView;

  @UiThread
  public ChainstoreVerifyFirstActivity_ViewBinding(ChainstoreVerifyFirstActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChainstoreVerifyFirstActivity_ViewBinding(final ChainstoreVerifyFirstActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the view is absent or of the
    // wrong type.
    target.mEtName = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_name, "field 'mEtName'", EditText.class);
    target.mEtIdCardNum = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_id, "field 'mEtIdCardNum'", EditText.class);
    target.socielCode = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_social_credit_code, "field 'socielCode'", EditText.class);
    target.aheadPoto = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_id_ahead, "field 'aheadPoto'", PhotoView.class);
    target.behindPhoto = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_user_id_behind, "field 'behindPhoto'", PhotoView.class);
    target.mListIp = Utils.findRequiredViewAsType(source, ViewIds.list_ip, "field 'mListIp'", ShopIdentifyProcessView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, ViewIds.btn_next, "field 'mBtnNext'", Button.class);
    target.licensePhoto = Utils.findRequiredViewAsType(source, ViewIds.shop_verify_license_photo, "field 'licensePhoto'", PhotoView.class);
    // The quoted text names the method this view's click is bound to, for the error raised when
    // the view is missing.
    licenseDemoView = Utils.findRequiredView(source, ViewIds.chainstore_verify_license_photo_demo, "method 'demoClik'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap opens the demo dialog once.
    licenseDemoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.demoClik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChainstoreVerifyFirstActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtIdCardNum = null;
    target.socielCode = null;
    target.aheadPoto = null;
    target.behindPhoto = null;
    target.mListIp = null;
    target.mBtnNext = null;
    target.licensePhoto = null;

    // The listener is removed so the view no longer holds a reference to the activity.
    licenseDemoView.setOnClickListener(null);
    licenseDemoView = null;
  }
}
