/*
 * Injects the five views of the remark screen into the activity's package-private fields by
 * resource id, casting each to its declared widget type, and clears those fields again on unbind.
 * Each lookup passes a description naming the target field, which ButterKnife uses in the error it
 * raises when a required view is missing or has the wrong type.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.widge.CustomRadioGroup;

public class PTRemarkActivity$$ViewBinder<T extends PTRemarkActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView searches source, the layout of the target, so bind has to run after that
      // layout is set.
      target.mEtContent = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.pt_remark_input_editview, "field \'mEtContent\'"), R.id.pt_remark_input_editview, "field \'mEtContent\'");
      target.mTvCount = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.pt_remark_text_count_view, "field \'mTvCount\'"), R.id.pt_remark_text_count_view, "field \'mTvCount\'");
      target.mRgSource = (CustomRadioGroup) finder.castView((View)finder.findRequiredView(source, R.id.pt_remark_source_text_radiogroup, "field \'mRgSource\'"), R.id.pt_remark_source_text_radiogroup, "field \'mRgSource\'");
      target.mRemarkSaveTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.pt_remark_save_textview, "field \'mRemarkSaveTextView\'"), R.id.pt_remark_save_textview, "field \'mRemarkSaveTextView\'");
      target.mRemarkSourceQuickInputTextview = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.pt_remark_source_quick_input_textview, "field \'mRemarkSourceQuickInputTextview\'"), R.id.pt_remark_source_quick_input_textview, "field \'mRemarkSourceQuickInputTextview\'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so the fields must
    // not be used after unbind.
    target.mEtContent = null;
    target.mTvCount = null;
    target.mRgSource = null;
    target.mRemarkSaveTextView = null;
    target.mRemarkSourceQuickInputTextview = null;
  }
}
