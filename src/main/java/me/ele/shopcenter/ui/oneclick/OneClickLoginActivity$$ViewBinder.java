/*
 * Binds the login screen's twelve views from a layout source into the matching fields of
 * OneClickLoginActivity, and clears them again. bind looks up each view by resource id through the
 * ButterKnife Finder, which fails with the quoted field description when a required id is missing,
 * then casts the view to the field's type. unbind nulls the same twelve fields, so every field set
 * in bind is cleared there. bind has to run before any of these fields are read.
 */
package me.ele.shopcenter.ui.oneclick;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;

public class OneClickLoginActivity$$ViewBinder<T extends OneClickLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One reused view variable holds each lookup just long enough to be cast; the third argument of
   * every call is only the text used in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_one_click_login_container, "field 'llLoginContainer'");
    target.llLoginContainer = finder.castView(view, R.id.ll_one_click_login_container, "field 'llLoginContainer'");
    view = finder.findRequiredView(source, R.id.et_one_click_account, "field 'etOneClickAccount'");
    target.etOneClickAccount = finder.castView(view, R.id.et_one_click_account, "field 'etOneClickAccount'");
    view = finder.findRequiredView(source, R.id.ib_one_click_clear_account, "field 'ibOneClickAccountClear'");
    target.ibOneClickAccountClear = finder.castView(view, R.id.ib_one_click_clear_account, "field 'ibOneClickAccountClear'");
    view = finder.findRequiredView(source, R.id.et_one_click_password, "field 'etOneClickPassword'");
    target.etOneClickPassword = finder.castView(view, R.id.et_one_click_password, "field 'etOneClickPassword'");
    view = finder.findRequiredView(source, R.id.cb_one_click_password_switch, "field 'cbOneClickPasswordSwitch'");
    target.cbOneClickPasswordSwitch = finder.castView(view, R.id.cb_one_click_password_switch, "field 'cbOneClickPasswordSwitch'");
    view = finder.findRequiredView(source, R.id.ll_one_click_captcha_container, "field 'llOneClickCaptchaContainer'");
    target.llOneClickCaptchaContainer = finder.castView(view, R.id.ll_one_click_captcha_container, "field 'llOneClickCaptchaContainer'");
    view = finder.findRequiredView(source, R.id.et_one_click_captcha, "field 'etOneClickCaptcha'");
    target.etOneClickCaptcha = finder.castView(view, R.id.et_one_click_captcha, "field 'etOneClickCaptcha'");
    view = finder.findRequiredView(source, R.id.iv_one_click_captcha_image, "field 'ivOneClickCaptchaImage'");
    target.ivOneClickCaptchaImage = finder.castView(view, R.id.iv_one_click_captcha_image, "field 'ivOneClickCaptchaImage'");
    view = finder.findRequiredView(source, R.id.iv_one_click_captcha_refresh_button, "field 'ivOneClickCaptchaRefreshButton'");
    target.ivOneClickCaptchaRefreshButton = finder.castView(view, R.id.iv_one_click_captcha_refresh_button, "field 'ivOneClickCaptchaRefreshButton'");
    view = finder.findRequiredView(source, R.id.v_split_line, "field 'vSplitLine'");
    // vSplitLine is declared as a plain View, so it is assigned directly with no castView step.
    target.vSplitLine = view;
    view = finder.findRequiredView(source, R.id.tv_one_click_login_error, "field 'tvOneClickErrorMessage'");
    target.tvOneClickErrorMessage = finder.castView(view, R.id.tv_one_click_login_error, "field 'tvOneClickErrorMessage'");
    view = finder.findRequiredView(source, R.id.btn_one_click_login, "field 'btnOneClickLogin'");
    target.btnOneClickLogin = finder.castView(view, R.id.btn_one_click_login, "field 'btnOneClickLogin'");
  }

  /**
   * Only the target's fields are cleared; the views themselves are untouched, so listeners
   * attached to them remain on the views.
   */
  @Override public void unbind(T target) {
    target.llLoginContainer = null;
    target.etOneClickAccount = null;
    target.ibOneClickAccountClear = null;
    target.etOneClickPassword = null;
    target.cbOneClickPasswordSwitch = null;
    target.llOneClickCaptchaContainer = null;
    target.etOneClickCaptcha = null;
    target.ivOneClickCaptchaImage = null;
    target.ivOneClickCaptchaRefreshButton = null;
    target.vSplitLine = null;
    target.tvOneClickErrorMessage = null;
    target.btnOneClickLogin = null;
  }
}
