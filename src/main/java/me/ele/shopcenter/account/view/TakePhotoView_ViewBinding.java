/*
 * Binds TakePhotoView's nine view fields, including the compliance hint, by id from a source view,
 * and sets all nine to null on unbind. With only the target given, the target's own hierarchy is
 * searched. Every lookup is required, so the layout behind the view must contain each id with the
 * matching widget class, or construction throws.
 */
package me.ele.shopcenter.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class TakePhotoView_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;

  private TakePhotoView target;

  @UiThread
  public TakePhotoView_ViewBinding(TakePhotoView target) {
    // The target is both the object whose fields are filled and the view whose children are
    // searched.
    this(target, target);
  }

  @UiThread
  public TakePhotoView_ViewBinding(TakePhotoView target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, ViewIds.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, ViewIds.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlTakePhoto = Utils.findRequiredViewAsType(source, ViewIds.rl_take_photo, "field 'mRlTakePhoto'", RelativeLayout.class);
    target.mLlAddImg = Utils.findRequiredViewAsType(source, ViewIds.ll_add_img, "field 'mLlAddImg'", LinearLayout.class);
    target.mIvContentBg = Utils.findRequiredViewAsType(source, ViewIds.iv_content_bg, "field 'mIvContentBg'", ImageView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, ViewIds.iv_content, "field 'mIvContent'", ImageView.class);
    target.mTvTakeAgain = Utils.findRequiredViewAsType(source, ViewIds.tv_take_again, "field 'mTvTakeAgain'", TextView.class);
    // TakePhotoView.setComplianceHintDisplay calls setVisibility on this field directly, so it
    // needs this binding to have run first.
    target.complianceHint = Utils.findRequiredViewAsType(source, ViewIds.ac_compliance_hint, "field 'complianceHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A flag that supports key "1" receives the call with this binding, and none of the fields are
    // cleared.
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    TakePhotoView target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here rather than touching
    // the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTips = null;
    target.mTvContent = null;
    target.mRlTakePhoto = null;
    target.mLlAddImg = null;
    target.mIvContentBg = null;
    target.mIvContent = null;
    target.mTvTakeAgain = null;
    target.complianceHint = null;
  }
}
