/*
 * Connects InputCaptchaDialog's seven view fields to views in its layout and registers a text
 * watcher on the input that forwards each change to the dialog's edInputCaptcha. For each id, bind
 * calls findRequiredView, which fails with the quoted description when the id is missing, and then
 * casts to the field's type. The split line is the exception and is kept as a plain View. unbind
 * nulls every field.
 */
package me.ele.shopcenter.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class InputCaptchaDialog$$ViewBinder<T extends InputCaptchaDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha'");
    target.ivCaptcha = finder.castView(view, R.id.iv_captcha, "field 'ivCaptcha'");
    // The description names both the field and the handler method because this one view feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha' and method 'edInputCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.et_captcha, "field 'etCaptcha'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.edInputCaptcha(s            );
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_captcha_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_input_captcha_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.v_split_line, "field 'vSplitLine'");
    target.vSplitLine = view;
  }

  /**
   * After this, the dialog's null checks make setCaptchaText, setCaptchaImage and setErrorMessage
   * do nothing, and getInputText returns null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivCaptcha = null;
    target.etCaptcha = null;
    target.tvError = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.vSplitLine = null;
  }
}
