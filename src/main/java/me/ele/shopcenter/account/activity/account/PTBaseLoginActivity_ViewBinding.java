/*
 * Connects PTBaseLoginActivity's "more login types" view. The constructor finds the view under the
 * given root, stores it in the activity's loginTypeMore field and sends its clicks to
 * loginMoreType through a debouncing listener. unbind clears both and may run only once. Subclass
 * bindings call this constructor first and this unbind last.
 */
package me.ele.shopcenter.account.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.shopcenter.account.AccountResIds.AccountViewIds;

public class PTBaseLoginActivity_ViewBinding implements Unbinder {
  private PTBaseLoginActivity target;

  private View loginTypeMoreView;

  @UiThread
  public PTBaseLoginActivity_ViewBinding(PTBaseLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTBaseLoginActivity_ViewBinding(final PTBaseLoginActivity target, View source) {
      this.target = target;

      View view;
      // Fails with an error naming the field and the method if the id is not in the layout.
      view = Utils.findRequiredView(source, AccountViewIds.login_type_more, "field 'loginTypeMore' and method 'loginMoreType'");
      target.loginTypeMore = Utils.castView(view, AccountViewIds.login_type_more, "field 'loginTypeMore'", TextView.class);
      loginTypeMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.loginMoreType();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTBaseLoginActivity target = this.target;
    // A second unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTypeMore = null;

    // The listener is removed so the view no longer calls into the activity.
    loginTypeMoreView.setOnClickListener(null);
    loginTypeMoreView = null;
  }
}
