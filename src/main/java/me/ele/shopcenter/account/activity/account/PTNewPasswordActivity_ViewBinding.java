/*
 * Binds PTNewPasswordActivity's two password inputs to its passwordField and passwordAgainField
 * fields and routes the confirm view's clicks to confirmClick through a debouncing listener. Each
 * lookup throws if its id is missing or the view has the wrong type. unbind clears the fields and
 * the listener, and throws if called twice.
 */
package me.ele.shopcenter.account.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.shopcenter.account.AccountResIds.AccountViewIds;
import me.ele.shopcenter.base.widge.PasswordEditView;

public class PTNewPasswordActivity_ViewBinding implements Unbinder {
  private PTNewPasswordActivity target;

  private View confirmView;

  @UiThread
  public PTNewPasswordActivity_ViewBinding(PTNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTNewPasswordActivity_ViewBinding(final PTNewPasswordActivity target, View source) {
      this.target = target;

      // Both inputs must be PasswordEditView instances, or the lookup throws.
      target.passwordField = Utils.findRequiredViewAsType(source, AccountViewIds.new_password, "field 'passwordField'", PasswordEditView.class);
      target.passwordAgainField = Utils.findRequiredViewAsType(source, AccountViewIds.new_password_again, "field 'passwordAgainField'", PasswordEditView.class);
      // The confirm view has no activity field; it is kept here only so unbind can remove its
      // listener.
      View view = Utils.findRequiredView(source, AccountViewIds.new_password_confirm, "method \'confirmClick\'");
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.confirmClick();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTNewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordField = null;
    target.passwordAgainField = null;

    // Removing the listener stops the confirm view from calling into the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
