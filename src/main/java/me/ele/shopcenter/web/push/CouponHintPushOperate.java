/*
 * Handles push key 15 by parsing the body into a CouponPushMessage. When system notifications are
 * enabled, it posts a notification that opens the coupon intent and shows a top hint with the same
 * title and text.
 */
package me.ele.shopcenter.web.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import app.util10.JsonUtils2;
import me.ele.shopcenter.base.push.HintPushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.CouponPushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;
import app.toast.CustomToast;

public class CouponHintPushOperate extends HintPushMessageOperate {

  @Override
  public int operateKey() {
    return 15;
  }

  @Override
  public void operate(BasePushMessageModel messageModel) {
    CouponPushMessage message = JsonUtils2.fromJson(messageModel.getMessage(), CouponPushMessage.class);
    if (message == null) {
      return;
    }
    if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
      // Request code is 0 to 99. FLAG_UPDATE_CURRENT then overwrites the extras of an earlier
      // PendingIntent for the same target and code.
      int notifiRequestCode = (int) (Math.random() * 100);
      Intent intent = UserSession.getInstance().getCouponIntent();
      // CouponPushOperate sets the same extra, so both coupon pushes launch the screen the same
      // way.
      intent.putExtra("push_source_from", "push_source_flag");
      PendingIntent pIntent = PendingIntent.getActivity(getContext(), notifiRequestCode, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);
      NotificationService.getInstance().pushNotification(notifiRequestCode, message.getTitle(), message.getText(), pIntent);
      showCouponHint(message);
    }
  }

  public void showCouponHint(CouponPushMessage model) {
    if (model != null) {
      showTopHint(model.getTitle(), model.getText(), null, null, new CustomToast.ClickListener() {
        @Override
        public void onclick(View view) {
          // Tapping the hint opens coupons through the session directly instead of through the
          // PendingIntent built above.
          UserSession.getInstance().openCoupon();
        }
      });
    }
  }

}
