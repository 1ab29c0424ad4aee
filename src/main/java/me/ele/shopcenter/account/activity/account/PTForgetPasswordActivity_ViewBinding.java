/*
 * Binds the forgot-password screen's views to PTForgetPasswordActivity. The account and code
 * inputs go into fields, the get-code button goes into getCodeButton and also calls
 * getAuthCodeClick, and the next view calls nextClick. Each lookup throws if its id is missing or
 * the view has the wrong type. unbind clears the three fields and both listeners, and throws if
 * called a second time.
 */
package me.ele.shopcenter.account.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.shopcenter.account.AccountResIds.AccountViewIds;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTForgetPasswordActivity_ViewBinding implements Unbinder {
  private PTForgetPasswordActivity target;

  private View getCodeView;
  private View nextView;

  @UiThread
  public PTForgetPasswordActivity_ViewBinding(PTForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTForgetPasswordActivity_ViewBinding(final PTForgetPasswordActivity target, View source) {
      this.target = target;

      // Both inputs must be QuickDelEditView instances; a view of another type makes the lookup
      // throw.
      target.accountText = Utils.findRequiredViewAsType(source, AccountViewIds.forget_password_account, "field 'accountText'", QuickDelEditView.class);
      target.codeText = Utils.findRequiredViewAsType(source, AccountViewIds.forget_password_code, "field 'codeText'", QuickDelEditView.class);
      // One view serves as both the getCodeButton field and a click target, so it is also kept in
      // getCodeView for unbinding.
      View view = Utils.findRequiredView(source, AccountViewIds.forget_password_get_code, "field \'getCodeButton\' and method \'getAuthCodeClick\'");
      target.getCodeButton = Utils.castView(view, AccountViewIds.forget_password_get_code, "field \'getCodeButton\'", CountDownButton.class);
      getCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.getAuthCodeClick();
          }
      });
      // The next view is looked up only for its click, so no activity field holds it.
      view = Utils.findRequiredView(source, AccountViewIds.forget_password_next, "method \'nextClick\'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.nextClick();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call fails the check above.
    this.target = null;

    target.accountText = null;
    target.codeText = null;
    target.getCodeButton = null;

    // Both listeners are removed so neither view keeps calling into the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
