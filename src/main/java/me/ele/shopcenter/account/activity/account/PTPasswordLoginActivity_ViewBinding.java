/*
 * Extends the base login binding for PTPasswordLoginActivity. The parent constructor binds the
 * "more login types" view first. The account input, password input and login click to loginClick
 * are then bound. unbind clears these before handing over to the parent's unbind.
 */
package me.ele.shopcenter.account.activity.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.shopcenter.account.AccountResIds.AccountViewIds;
import me.ele.shopcenter.base.widge.PasswordEditView;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTPasswordLoginActivity_ViewBinding extends PTBaseLoginActivity_ViewBinding {
  private PTPasswordLoginActivity target;

  private View loginView;

  @UiThread
  public PTPasswordLoginActivity_ViewBinding(PTPasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTPasswordLoginActivity_ViewBinding(final PTPasswordLoginActivity target, View source) {
    // Must come first, since the parent sets up loginTypeMore and keeps its own private target.
    super(target, source);

    this.target = target;

    target.accountText = Utils.findRequiredViewAsType(source, AccountViewIds.password_login_account, "field 'accountText'", QuickDelEditView.class);
    // Unlike the phone login screen, the code field here must be a PasswordEditView.
    target.codeText = Utils.findRequiredViewAsType(source, AccountViewIds.password_login_code, "field 'codeText'", PasswordEditView.class);
    View view = Utils.findRequiredView(source, AccountViewIds.password_login_button, "method \'loginClick\'");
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
    PTPasswordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountText = null;
    target.codeText = null;

    loginView.setOnClickListener(null);
    loginView = null;

    // Parent cleanup runs last; it throws on a second unbind the same way this method does.
    super.unbind();
  }
}
