/*
 * Handles push key 14 like CouponHintPushOperate but without a top hint. It parses the body into a
 * CouponPushMessage and posts it with code 554 through EventPoster. If system notifications are
 * enabled, it then posts a notification that opens the coupon intent.
 */
package me.ele.shopcenter.web.push;

import android.app.PendingIntent;
import android.content.Intent;

import app.util10.JsonUtils2;
import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.CouponPushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;

public class CouponPushOperate extends PushMessageOperate {
    @Override
    public int operateKey() {
        return 14;
    }

    @Override
    public void operate(BasePushMessageModel messageModel) {
        CouponPushMessage message = JsonUtils2.fromJson(messageModel.getMessage(), CouponPushMessage.class);
        if (message == null) {
            return;
        }
        // The event is posted before the preference check, so receivers get it even when system
        // notifications are disabled.
        EventPoster.getInstance().postCodeData(554, message);
        if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
            int notifiRequestCode = (int) (Math.random() * 100);
            Intent intent = UserSession.getInstance().getCouponIntent();
            intent.putExtra("push_source_from", "push_source_flag");
            PendingIntent pIntent = PendingIntent.getActivity(getContext(), notifiRequestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(notifiRequestCode, message.getTitle(), message.getText(), pIntent);
        }
    }
}
