/*
 * Binds UploadPhotoView's four view fields by id from a source view and sets them to null on
 * unbind. The one-argument constructor searches the target's own hierarchy. Each required lookup
 * throws when an id is absent or the view has another class.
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

public class UploadPhotoView_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;

  private UploadPhotoView target;

  @UiThread
  public UploadPhotoView_ViewBinding(UploadPhotoView target) {
    this(target, target);
  }

  @UiThread
  public UploadPhotoView_ViewBinding(UploadPhotoView target, View source) {
    this.target = target;

    target.mIvContentBg = Utils.findRequiredViewAsType(source, ViewIds.phont_content_bg, "field 'mIvContentBg'", ImageView.class);
    // mPhotoAdd is looked up as an ImageView, so the view under this id must be an ImageView in
    // UploadPhotoView's layout.
    target.mPhotoAdd = Utils.findRequiredViewAsType(source, ViewIds.photo_add, "field 'mPhotoAdd'", ImageView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, ViewIds.photo_content, "field 'mIvContent'", ImageView.class);
    target.mTvTakeAgain = Utils.findRequiredViewAsType(source, ViewIds.photo_take_again, "field 'mTvTakeAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    UploadPhotoView target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvContentBg = null;
    target.mPhotoAdd = null;
    target.mIvContent = null;
    target.mTvTakeAgain = null;
  }
}
