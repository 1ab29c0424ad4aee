/*
 * Binds the eight widgets of a ChangePhotoInfoView to its fields by looking each one up by id
 * under a source view, and clears those fields again on unbind. The one-argument constructor uses
 * the target itself as the source view. Unbind can succeed only once, because it drops the stored
 * target and a second call throws.
 */
package me.ele.shopcenter.account.view.editinfo;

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

public class ChangePhotoInfoView_ViewBinding implements Unbinder {
  /**
   * When InstrumentAPI.support reports that this flag handles a method's key, that method forwards
   * its call to the flag and skips its own body.
   */
  private static transient ISurgeon $surgeonFlag;

  private ChangePhotoInfoView target;

  @UiThread
  public ChangePhotoInfoView_ViewBinding(ChangePhotoInfoView target) {
    this(target, target);
  }

  @UiThread
  public ChangePhotoInfoView_ViewBinding(ChangePhotoInfoView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent under source or the
    // view is not of the given class, so the layout must contain every one of these ids.
    target.mTvContent = Utils.findRequiredViewAsType(source, ViewIds.photo_add_hint, "field 'mTvContent'", TextView.class);
    target.mRlTakePhoto = Utils.findRequiredViewAsType(source, ViewIds.photo_container, "field 'mRlTakePhoto'", RelativeLayout.class);
    target.mLlAddImg = Utils.findRequiredViewAsType(source, ViewIds.photo_add, "field 'mLlAddImg'", LinearLayout.class);
    target.mIvContentBg = Utils.findRequiredViewAsType(source, ViewIds.photo_content_bg, "field 'mIvContentBg'", ImageView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, ViewIds.photo_content, "field 'mIvContent'", ImageView.class);
    target.mTvTakeAgain = Utils.findRequiredViewAsType(source, ViewIds.photo_take_again, "field 'mTvTakeAgain'", TextView.class);
    target.changePhotoTitle = Utils.findRequiredViewAsType(source, ViewIds.change_photo_title, "field 'changePhotoTitle'", TextView.class);
    target.demoPhoto = Utils.findRequiredViewAsType(source, ViewIds.photo_add_demo, "field 'demoPhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    // The target is copied to a local and cleared before the fields are nulled, so a repeated
    // unbind hits the exception instead of touching a detached view.
    ChangePhotoInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mRlTakePhoto = null;
    target.mLlAddImg = null;
    target.mIvContentBg = null;
    target.mIvContent = null;
    target.mTvTakeAgain = null;
    target.changePhotoTitle = null;
    target.demoPhoto = null;
  }
}
