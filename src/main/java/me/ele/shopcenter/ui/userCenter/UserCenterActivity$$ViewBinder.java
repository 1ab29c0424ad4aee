package me.ele.shopcenter.ui.userCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Binding view to target
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // Reused for each lookup. Every id is required, so a layout missing one fails at bind time
    // with the quoted field or method name.
    View view;

    // found view of {@code ivAvatar} field from {@code iv_avatar} id
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // found view of {@code tvName} field from {@code tv_name} id
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // found view of {@code itemShop} field from {@code item_shop} id
    // listener method {@code shopOnclick()} for event {@code OnClick}
    view = finder.findRequiredView(source, R.id.item_shop, "field 'itemShop' and method 'shopOnclick'");
    target.itemShop = finder.castView(view, R.id.item_shop, "field 'itemShop'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.shopOnclick();
      }
    });
    // found view of {@code itemDeliveryService} field from {@code item_delivery_service} id
    // listener method {@code deliveryServiceOnclick()} for event {@code OnClick}
    view = finder.findRequiredView(source, R.id.item_delivery_service, "field 'itemDeliveryService' and method 'deliveryServiceOnclick'");
    target.itemDeliveryService = finder.castView(view, R.id.item_delivery_service, "field 'itemDeliveryService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deliveryServiceOnclick();
      }
    });
    // found view of {@code itemSms} field from {@code item_sms} id
    // listener method {@code smsOnclick()} for event {@code OnClick}
    view = finder.findRequiredView(source, R.id.item_sms, "field 'itemSms' and method 'smsOnclick'");
    target.itemSms = finder.castView(view, R.id.item_sms, "field 'itemSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.smsOnclick();
      }
    });
    // found view of {@code itemPhone} field from {@code item_phone} id
    // listener method {@code phoneOnclick()} for event {@code OnClick}
    view = finder.findRequiredView(source, R.id.item_phone, "field 'itemPhone' and method 'phoneOnclick'");
    target.itemPhone = finder.castView(view, R.id.item_phone, "field 'itemPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.phoneOnclick();
      }
    });
    // listener method {@code passwordOnclick()} for event {@code OnClick}
    view = finder.findRequiredView(source, R.id.item_password, "method 'passwordOnclick'");
    // item_password has only a click handler and no field, so unbind has nothing to clear for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.passwordOnclick();
      }
    });
  }

  /**
   * Unbinding activity's views to target
   */
  @Override
  public void unbind(T target) {
    // Only the fields are cleared. Calling view-updating methods after unbind would dereference
    // these nulls.
    target.ivAvatar = null;
    target.tvName = null;
    target.itemShop = null;
    target.itemDeliveryService = null;
    target.itemSms = null;
    target.itemPhone = null;
  }
}
