/*
 * ButterKnife binding for PersonalInformationActivity: the constructor looks up four required
 * TextViews into the activity's fields and attaches debounced click listeners to four views that
 * forward to the activity's handler methods. unbind reverses this, clearing the fields and
 * listeners and dropping the reference to the activity. The binding holds its target from
 * construction until unbind, and unbind may run only once; a second call throws
 * IllegalStateException. Each lookup passes a description that ButterKnife puts in the exception
 * message if the view is missing.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private PersonalInformationActivity target;

  /**
   * The four clickable views are kept only so unbind can detach the listeners set on them.
   */
  private View userLevelView;

  private View sendShopView;

  private View verifyView;

  private View priceView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // change surfaces here rather than as a later null field.
    target.accountSendShop = Utils.findRequiredViewAsType(source, ViewIds.account_screen_sendshop, "field 'accountSendShop'", TextView.class);
    target.accountVerify = Utils.findRequiredViewAsType(source, ViewIds.account_screen_verify, "field 'accountVerify'", TextView.class);
    target.accountLevel = Utils.findRequiredViewAsType(source, ViewIds.account_screen_user_level, "field 'accountLevel'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, ViewIds.account_screen_name, "field 'accountName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, ViewIds.account_screen_user_level_container, "method 'userLevelClick'");
    userLevelView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap calls userLevelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        // The anonymous listener has its own dispatch flag; when supported, the forward to the
        // activity is skipped.
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.userLevelClick();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.account_screen_sendshop_container, "method 'sendShopClick'");
    sendShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.sendShopClick();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.account_screen_verify_container, "method 'acountVerifyClick'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.acountVerifyClick();
      }
    });
    // Unlike the other three handlers, priceClick is attached to account_screen_price itself
    // rather than to a container id.
    view = Utils.findRequiredView(source, ViewIds.account_screen_price, "method 'priceClick'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, v});
          return;
        }
        target.priceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    // The target is copied to a local and cleared first, so a second unbind fails fast instead of
    // clearing fields again.
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountSendShop = null;
    target.accountVerify = null;
    target.accountLevel = null;
    target.accountName = null;

    // Listeners are removed because they capture target; leaving them set would keep the activity
    // reachable from its views.
    userLevelView.setOnClickListener(null);
    userLevelView = null;
    sendShopView.setOnClickListener(null);
    sendShopView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    priceView.setOnClickListener(null);
    priceView = null;
  }
}
