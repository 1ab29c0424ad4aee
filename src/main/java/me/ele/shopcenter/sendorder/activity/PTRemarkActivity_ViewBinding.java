/*
 * Connects the activity's annotated view fields to views found under a root view, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it should run
 * only once the content layout is attached. Each lookup is required, so a missing view fails at
 * once with the field name in the message. All fields but the top section are also checked against
 * their widget class.
 */
package me.ele.shopcenter.sendorder.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.flowlayout.TagFlowLayout;

public class PTRemarkActivity_ViewBinding implements Unbinder {
  private PTRemarkActivity target;

  @UiThread
  public PTRemarkActivity_ViewBinding(PTRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTRemarkActivity_ViewBinding(PTRemarkActivity target, View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, ViewIds.pt_remark_input_editview, "field 'mEtContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, ViewIds.pt_remark_text_count_view, "field 'mTvCount'", TextView.class);
    target.mLlTopSection = Utils.findRequiredView(source, ViewIds.ll_remark_top_section, "field 'mLlTopSection'");
    target.mTvEditRemark = Utils.findRequiredViewAsType(source, ViewIds.pt_edit_remark, "field 'mTvEditRemark'", TextView.class);
    target.mServerFlowLayout = Utils.findRequiredViewAsType(source, ViewIds.pt_remark_source_text_radiogroup, "field 'mServerFlowLayout'", TagFlowLayout.class);
    target.mLocalFlowLayout = Utils.findRequiredViewAsType(source, ViewIds.tfl_flowlayout, "field 'mLocalFlowLayout'", TagFlowLayout.class);
    target.mRemarkSaveTextView = Utils.findRequiredViewAsType(source, ViewIds.pt_remark_save_textview, "field 'mRemarkSaveTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PTRemarkActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvCount = null;
    target.mLlTopSection = null;
    target.mTvEditRemark = null;
    target.mServerFlowLayout = null;
    target.mLocalFlowLayout = null;
    target.mRemarkSaveTextView = null;
  }
}
