/*
 * Handles push type 999 by parsing the message into a PushMessage. When the system-notification
 * preference is on, it posts a notification that opens the home screen and shows a top hint with
 * the same title and text. Nothing happens if parsing yields null.
 */
package me.ele.shopcenter.base.push;

import app.util10.JsonUtils2;
import session.UserSession;
import app.toast.CustomToast;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.util.SharedPreferencesUtils;

public class CommonMessage extends HintPushMessageOperate {

    @Override
    public void operate(BasePushMessageModel pushMessageModel) {

        PushMessage pushMessage = JsonUtils2.fromJson(pushMessageModel.getMessage(), PushMessage.class);
        if (pushMessage != null) {
            // An unset preference counts as enabled.
            boolean isPush = SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true);
            if (isPush) {// 系统消息通知是否开启
                // Math.random() * 100 is truncated to a value from 0 to 99, so 0.537 gives 53, and
                // two messages can get the same id. The same value serves as the PendingIntent
                // request code.
                int notifyId = (int) (Math.random() * 100);
                Intent intent = UserSession.getIntentHelper().getHomeIntent();
                PendingIntent resultPendingIntent = PendingIntent.getActivity(getContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // 展示通知消息
                NotificationService.getInstance().pushNotification(notifyId, pushMessage.getTitle(), pushMessage.getText(), resultPendingIntent);
                // 展示飘窗
                showTopHint(pushMessage.getTitle(), pushMessage.getText(), null, null, new CustomToast.ClickListener() {
                    @Override
                    public void onclick(View view) {
                        // 点击飘窗不做处理
                    }
                });
            }
        }
    }

    @Override
    public int operateKey() {
        // PushOperateFactory routes msg_type 999 here under this key.
        return 999;
    }
}
