/*
 * Connects the ten annotated child fields of IdentifyProcessView to views found by id, and later
 * clears them again. The two-argument constructor fills every field once. unbind, guarded by the
 * surgeon check, clears target first and then sets each field to null, and it may succeed only
 * once per binding.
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

public class IdentifyProcessView_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;
  private IdentifyProcessView target;

  @UiThread
  public IdentifyProcessView_ViewBinding(IdentifyProcessView target) {
    // Uses the view itself as the source, so the lookups search the view's own children.
    this(target, target);
  }

  @UiThread
  public IdentifyProcessView_ViewBinding(IdentifyProcessView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not the expected class;
    // the quoted field name goes into that error message.
    target.mIvPersonSelected = Utils.findRequiredViewAsType(source, ViewIds.iv_person_selected, "field 'mIvPersonSelected'", ImageView.class);
    target.mIvPersonCircle = Utils.findRequiredViewAsType(source, ViewIds.iv_person_circle, "field 'mIvPersonCircle'", ImageView.class);
    target.mIvLinePerson = Utils.findRequiredViewAsType(source, ViewIds.iv_line_person, "field 'mIvLinePerson'", ImageView.class);
    target.mIvMerchantSelected = Utils.findRequiredViewAsType(source, ViewIds.iv_merchan_selected, "field 'mIvMerchantSelected'", ImageView.class);
    target.mIvMerchantCircle = Utils.findRequiredViewAsType(source, ViewIds.iv_merchant_circle, "field 'mIvMerchantCircle'", ImageView.class);
    target.mTvmerchant = Utils.findRequiredViewAsType(source, ViewIds.tv_merchant, "field 'mTvmerchant'", TextView.class);
    target.mIvmerchantLine = Utils.findRequiredViewAsType(source, ViewIds.iv_merchant_line, "field 'mIvmerchantLine'", ImageView.class);
    target.mIvcertifSelected = Utils.findRequiredViewAsType(source, ViewIds.iv_certif_selected, "field 'mIvcertifSelected'", ImageView.class);
    target.mIvCertifCircle = Utils.findRequiredViewAsType(source, ViewIds.iv_certif_circle, "field 'mIvCertifCircle'", ImageView.class);
    target.mTvCertif = Utils.findRequiredViewAsType(source, ViewIds.tv_certif, "field 'mTvCertif'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    IdentifyProcessView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer points at the view even while the fields
    // are being reset.
    this.target = null;

    // Leaves the view holding no references to its bound children.
    target.mIvPersonSelected = null;
    target.mIvPersonCircle = null;
    target.mIvLinePerson = null;
    target.mIvMerchantSelected = null;
    target.mIvMerchantCircle = null;
    target.mTvmerchant = null;
    target.mIvmerchantLine = null;
    target.mIvcertifSelected = null;
    target.mIvCertifCircle = null;
    target.mTvCertif = null;
  }
}
