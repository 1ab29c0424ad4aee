/*
 * Handles order-cancel pushes for a chain store. It parses the message, and only when the
 * message's chain store id matches the session's does it post a system notification, if enabled,
 * and then a sticky event carrying the parsed message. Any exception is caught and logged, so a
 * malformed message ends quietly.
 */
package me.ele.shopcenter.account.push;

import android.app.PendingIntent;
import android.content.Intent;

import com.socks.library.KLog;

import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;
import app.util10.JsonUtils2;

/**
 * 当前连锁店的订单取消推送
 */
public class OutOrderCancelPush extends PushMessageOperate {

    @Override
    public void operate(BasePushMessageModel basePushMessageModel) {
        try {
            PushMessage pushMessage = JsonUtils2.fromJson(basePushMessageModel.getMessage(), PushMessage.class);
            if (pushMessage == null) {
                return;
            }
            // Concatenating with an empty string turns the id into text, so 1024 becomes "1024"
            // and can be compared with the session's string id.
            if (("" + pushMessage.getChainStoreId()).equals(UserSession.getInstance().getChainStoreId())) {
                // The setting defaults to true, so notifications show unless it was turned off;
                // the sticky event below is sent either way.
                if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
                    // Random id from 0 to 99, for example 0.42 gives 42, used as both the
                    // notification id and the request code.
                    int id = (int) (Math.random() * 100);
                    Intent intent = UserSession.getIntentProvider().getNotificationIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationService.getInstance().pushNotification(id, basePushMessageModel.getTitle(), basePushMessageModel.getAlert(),
                            pendingIntent);
                }
                // 发送事件
                EventPoster.getInstance().postStickyCodeData(63, "", pushMessage);
            }
        } catch (Throwable e) {
            KLog.e("OutOrderCancelMessage", "OutOrderCancelMessage", e);
        }
    }

    @Override
    public int operateKey() {
        // Key 25, distinct from the certification handlers shown (9 to 12).
        return 25;
    }
}
