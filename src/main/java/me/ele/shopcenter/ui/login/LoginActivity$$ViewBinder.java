/*
 * Connects LoginActivity's views to its fields and handlers. bind looks up each view by id in
 * source, stores it on the target where a field exists, and attaches a listener that forwards the
 * event to a method on the target. unbind clears the stored fields again. The target's bound
 * fields stay unset until bind has run.
 */
package me.ele.shopcenter.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;

/**
 * The binder is generic in T, so the same bind and unbind work for LoginActivity or any subclass
 * of it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying this description if the id is absent from source,
    // so every id here must exist in the layout. The one view instance then serves as both the
    // field and the listener's host.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneTextChanged'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only this callback forwards, and it passes the whole current text rather than the changed
      // range. The other two TextWatcher callbacks are required by the interface but do nothing.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onPasswordTextChanged'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ib_clear_phone, "field 'ibClearPhone' and method 'clearPhone'");
    target.ibClearPhone = finder.castView(view, R.id.ib_clear_phone, "field 'ibClearPhone'");
    // DebouncingOnClickListener holds back rapid repeat clicks before calling doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_tip_phone, "field 'ibTipPhone' and method 'showPhoneTip'");
    target.ibTipPhone = finder.castView(view, R.id.ib_tip_phone, "field 'ibTipPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhoneTip();
      }
    });
    // The logo gets a field only and no listener.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.ll_tip_napos, "field 'llTipNapos' and method 'debugModeClick'");
    target.llTipNapos = finder.castView(view, R.id.ll_tip_napos, "field 'llTipNapos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.debugModeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'loginByPwd'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_by_napos, "field 'tvLoginByNapos' and method 'loginByNapos'");
    target.tvLoginByNapos = finder.castView(view, R.id.tv_login_by_napos, "field 'tvLoginByNapos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByNapos();
      }
    });
    // Views bound only for a method get no field, which is why unbind has nothing to clear for
    // cb_show_pwd, tv_register or tv_find_pwd. Only the new checked state is forwarded.
    view = finder.findRequiredView(source, R.id.cb_show_pwd, "method 'onPasswordChecked'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPasswordChecked(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "method 'findPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPassword();
      }
    });
  }

  /**
   * Clears the eight fields that bind assigned. The listeners attached in bind are not detached
   * here and keep their reference to the target.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.ibClearPhone = null;
    target.ibTipPhone = null;
    target.ivLogo = null;
    target.llTipNapos = null;
    target.btnLogin = null;
    target.tvLoginByNapos = null;
  }
}
