/*
 * Wires a PhotoView's six view fields to views found by id in a source view, and sets them back to
 * null on unbind. The one-argument constructor uses the target itself as the source, so lookups
 * search the target's own hierarchy. Unbind may run only once per binding.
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

public class PhotoView_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;

  private PhotoView target;

  @UiThread
  public PhotoView_ViewBinding(PhotoView target) {
    // Passing the target twice makes it both the object whose fields are filled and the view whose
    // children are searched.
    this(target, target);
  }

  @UiThread
  public PhotoView_ViewBinding(PhotoView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the found view is not of the requested
    // class, so the layout must contain all six ids.
    target.mTvContent = Utils.findRequiredViewAsType(source, ViewIds.photo_add_hint, "field 'mTvContent'", TextView.class);
    target.mRlTakePhoto = Utils.findRequiredViewAsType(source, ViewIds.photo_container, "field 'mRlTakePhoto'", RelativeLayout.class);
    target.mLlAddImg = Utils.findRequiredViewAsType(source, ViewIds.photo_add, "field 'mLlAddImg'", LinearLayout.class);
    target.mIvContentBg = Utils.findRequiredViewAsType(source, ViewIds.phont_content_bg, "field 'mIvContentBg'", ImageView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, ViewIds.photo_content, "field 'mIvContent'", ImageView.class);
    target.mTvTakeAgain = Utils.findRequiredViewAsType(source, ViewIds.photo_take_again, "field 'mTvTakeAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // When the flag supports key "1", the call goes to its dispatch with this binding, and the
    // clearing below is skipped.
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    PhotoView target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mRlTakePhoto = null;
    target.mLlAddImg = null;
    target.mIvContentBg = null;
    target.mIvContent = null;
    target.mTvTakeAgain = null;
  }
}
