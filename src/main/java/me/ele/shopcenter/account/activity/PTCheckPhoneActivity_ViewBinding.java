/*
 * Butter Knife binding for PTCheckPhoneActivity. The constructor finds three views under a root
 * view, which is the window's decor view by default, and writes them into the activity's fields.
 * Clicks on the countdown button are sent to checkPhoneCountDownEvent through a debouncing
 * listener. unbind clears the fields and the listener, and it may run only once.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.shopcenter.account.view.NewPassWordLayout;
import me.ele.shopcenter.base.view.CountDownButton;
import app.resources.ViewIds;

public class PTCheckPhoneActivity_ViewBinding implements Unbinder {
  private PTCheckPhoneActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's field has been set to
   * null.
   */
  private View countDownButtonView;

  @UiThread
  public PTCheckPhoneActivity_ViewBinding(PTCheckPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTCheckPhoneActivity_ViewBinding(final PTCheckPhoneActivity target, View source) {
    this.target = target;

    target.ptCheckPhoneContentTextView = Utils.findRequiredViewAsType(source, ViewIds.pt_check_phone_content_textview, "field 'ptCheckPhoneContentTextView'", TextView.class);
    target.ptCheckPhonePasswordLayout = Utils.findRequiredViewAsType(source, ViewIds.pt_check_phone_password_layout, "field 'ptCheckPhonePasswordLayout'", NewPassWordLayout.class);
    View view;
    // Found as a plain View because the same view is both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, ViewIds.pt_check_phone_countdown_button, "field 'ptCheckPhoneCountDownButton' and method 'checkPhoneCountDownEvent'");
    target.ptCheckPhoneCountDownButton = Utils.castView(view, ViewIds.pt_check_phone_countdown_button, "field 'ptCheckPhoneCountDownButton'", CountDownButton.class);
    countDownButtonView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // start two send requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhoneCountDownEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTCheckPhoneActivity target = this.target;
    // target is set to null right after this check, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptCheckPhoneContentTextView = null;
    target.ptCheckPhonePasswordLayout = null;
    target.ptCheckPhoneCountDownButton = null;

    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
  }
}
