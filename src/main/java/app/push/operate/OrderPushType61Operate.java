/*
 * Handles push key 17 for type-61 order pushes. It parses a PushMessage and posts its text as a
 * sticky event under code 61. If system notifications are enabled, it posts a notification whose
 * tap opens the main screen, carrying the text and the type 61 as extras.
 */
package app.push.operate;

import android.app.PendingIntent;
import android.content.Intent;

import session.UserSession;
import app.util10.JsonUtils2;

import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.util.SharedPreferencesUtils;

public class OrderPushType61Operate extends PushMessageOperate {

    @Override
    public int operateKey() {
        return 17;
    }

    /**
     * 接收到消息之后的操作
     *
     * @param baseModel 消息
     */
    @Override
    public void operate(BasePushMessageModel baseModel) {
        PushMessage pushMessage = JsonUtils2.fromJson(baseModel.getMessage(), PushMessage.class);
        // The sticky post happens before the notification preference is read, so the event is
        // posted even when notifications are off.
        if (pushMessage != null) {
            EventPoster.getInstance().postStickyCode(61, pushMessage.getText());
        } else {
            return;
        }
        boolean systemNotificationEnable = SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true);

        if (systemNotificationEnable) {

            // Request code in 0 to 99; for example 0.071 × 100 = 7.1, cast to 7. The same value is
            // pushNotification's first argument.
            int requestCode = (int) (Math.random() * 100.0d);

            Intent intent = UserSession.orderRouter().getMainIntent();
            // FLAG_ACTIVITY_NEW_TASK allows the activity to be started outside an existing
            // activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These three extras mark the launch as coming from a second-time order push and carry
            // the message text and the type number 61.
            intent.putExtra("key_order_push_type_second_time", true);
            intent.putExtra("key_order_push_type_second_time_desc", pushMessage.getText());
            intent.putExtra("key_order_push_type_second_time_type", 61);

            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(requestCode, pushMessage.getTitle(), pushMessage.getText(), pendingIntent);
        }
    }
}
