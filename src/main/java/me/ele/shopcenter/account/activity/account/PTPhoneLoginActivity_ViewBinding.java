/*
 * Extends the base login binding for PTPhoneLoginActivity. After the parent binds the "more login
 * types" view, it binds the account and code inputs. It also binds the get-code button, which is
 * both a field and a trigger for getAuthCodeClick, and a login view whose clicks go to loginClick.
 * Every lookup throws if its id is missing or has the wrong type. unbind clears this screen's
 * fields and listeners first, then the parent's.
 */
package me.ele.shopcenter.account.activity.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.shopcenter.account.AccountResIds.AccountViewIds;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTPhoneLoginActivity_ViewBinding extends PTBaseLoginActivity_ViewBinding {
  private PTPhoneLoginActivity target;

  private View getCodeView;
  private View loginView;

  @UiThread
  public PTPhoneLoginActivity_ViewBinding(PTPhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTPhoneLoginActivity_ViewBinding(final PTPhoneLoginActivity target, View source) {
      // Must come first, since the parent sets up loginTypeMore and keeps its own private target.
      super(target, source);

      this.target = target;

      target.accountText = Utils.findRequiredViewAsType(source, AccountViewIds.phone_login_account, "field 'accountText'", QuickDelEditView.class);
      // The code input here is a QuickDelEditView, unlike the password login screen's
      // PasswordEditView.
      target.codeText = Utils.findRequiredViewAsType(source, AccountViewIds.phone_login_code, "field 'codeText'", QuickDelEditView.class);
      // The same view is stored as getCodeButton and kept in getCodeView, so unbind can remove its
      // listener.
      View view = Utils.findRequiredView(source, AccountViewIds.phone_login_get_code, "field 'getCodeButton' and method 'getAuthCodeClick'");
      target.getCodeButton = Utils.castView(view, AccountViewIds.phone_login_get_code, "field 'getCodeButton'", CountDownButton.class);
      getCodeView = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getAuthCodeClick();
        }
      });

      // The login view has no activity field; it is looked up only for its click.
      view = Utils.findRequiredView(source, AccountViewIds.phone_login_button, "method 'loginClick'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.loginClick();
          }
      });
  }

  @Override
  public void unbind() {
    PTPhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws above instead of clearing twice.
    this.target = null;

    target.accountText = null;
    target.codeText = null;
    target.getCodeButton = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Parent cleanup runs last and clears loginTypeMore and its listener.
    super.unbind();
  }
}
