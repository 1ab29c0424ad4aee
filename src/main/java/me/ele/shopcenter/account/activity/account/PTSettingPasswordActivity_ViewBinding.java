/*
 * Wires PTSettingPasswordActivity to its layout. The constructor looks up both password fields and
 * the submit button by id, and attaches a debounced click listener that calls loginClick. unbind
 * clears those references and the listener, and may run only once.
 */
package me.ele.shopcenter.account.activity.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.base.widge.PasswordEditView;

public class PTSettingPasswordActivity_ViewBinding implements Unbinder {
  private PTSettingPasswordActivity target;

  private View loginView;

  @UiThread
  public PTSettingPasswordActivity_ViewBinding(PTSettingPasswordActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTSettingPasswordActivity_ViewBinding(final PTSettingPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.passwordEV = Utils.findRequiredViewAsType(source, ViewIds.ac_input_set_password, "field 'passwordEV'", PasswordEditView.class);
    target.getPasswordConfirmEV = Utils.findRequiredViewAsType(source, ViewIds.ac_input_set_password_confirm, "field 'getPasswordConfirmEV'", PasswordEditView.class);
    view = Utils.findRequiredView(source, ViewIds.ac_activity_password_login, "method 'loginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTSettingPasswordActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEV = null;
    target.getPasswordConfirmEV = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
