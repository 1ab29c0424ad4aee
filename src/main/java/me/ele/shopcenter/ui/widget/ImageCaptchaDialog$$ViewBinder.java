/*
 * Connects ImageCaptchaDialog's eight view fields to views in its inflated layout and clears them
 * again on unbind. For each id, bind calls findRequiredView on source, which fails with the quoted
 * field description when the id is absent. It then casts the view to the field's declared type.
 * The underline is the one exception: it is stored as a plain View with no cast.
 */
package me.ele.shopcenter.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ImageCaptchaDialog$$ViewBinder<T extends ImageCaptchaDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup passes the field name as text, so a missing view is reported against the field
    // it was meant to fill.
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.et_captcha_input, "field 'etCaptchaInput'");
    target.etCaptchaInput = finder.castView(view, R.id.et_captcha_input, "field 'etCaptchaInput'");
    view = finder.findRequiredView(source, R.id.v_captcha_underline, "field 'vCaptchaUnderline'");
    target.vCaptchaUnderline = view;
    view = finder.findRequiredView(source, R.id.iv_captcha_image, "field 'ivCaptchaImage'");
    target.ivCaptchaImage = finder.castView(view, R.id.iv_captcha_image, "field 'ivCaptchaImage'");
    view = finder.findRequiredView(source, R.id.iv_refresh_button, "field 'ivRefreshButton'");
    target.ivRefreshButton = finder.castView(view, R.id.iv_refresh_button, "field 'ivRefreshButton'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * Nulling the fields releases the views. Afterwards the null checks in setCaptchaImage,
   * setCaptchaText, setErrorMessage and the refresh animation methods make those calls do nothing.
   */
  @Override public void unbind(T target) {
    target.tvDialogTitle = null;
    target.etCaptchaInput = null;
    target.vCaptchaUnderline = null;
    target.ivCaptchaImage = null;
    target.ivRefreshButton = null;
    target.tvErrorMessage = null;
    target.btnCancel = null;
    target.btnConfirm = null;
  }
}
