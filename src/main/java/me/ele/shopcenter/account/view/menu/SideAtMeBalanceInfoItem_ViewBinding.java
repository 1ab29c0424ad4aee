/*
 * Looks up the balance TextView by id inside a source view and assigns it to the item's
 * package-private mTvBalance field. unbind then drops this binding's reference to the item.
 */
package me.ele.shopcenter.account.view.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class SideAtMeBalanceInfoItem_ViewBinding implements Unbinder {
  private SideAtMeBalanceInfoItem target;

  @UiThread
  public SideAtMeBalanceInfoItem_ViewBinding(SideAtMeBalanceInfoItem target) {
    // Uses the item itself as the view to search, so the TextView must be the item or one of its
    // descendants.
    this(target, target);
  }

  @UiThread
  public SideAtMeBalanceInfoItem_ViewBinding(SideAtMeBalanceInfoItem target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view is not a
    // TextView. The description string names the field in that error.
    target.mTvBalance = Utils.findRequiredViewAsType(source, ViewIds.tv_balance, "field 'mTvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
