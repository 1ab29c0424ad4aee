/*
 * Handles push key 0. After null checks on the wrapper and on its parsed PushMessage body, it
 * posts the body with code 666 through EventPoster. If system notifications are enabled, it then
 * shows a notification that opens the notification intent.
 */
package me.ele.shopcenter.web.push;

import android.app.PendingIntent;
import android.content.Intent;

import app.util10.JsonUtils2;
import me.ele.shopcenter.base.push.PushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;

public class PushNotificationOperate extends PushMessageOperate {
  @Override
  public int operateKey() {
    return 0;
  }

  @Override
  public void operate(BasePushMessageModel messageModel) {
    if (messageModel == null) {
      return;
    }

    PushMessage pushMessage = JsonUtils2.fromJson(messageModel.getMessage(), PushMessage.class);
    if (pushMessage == null) {
      return;
    }
    // Posted before the preference check, so receivers get the event whether or not system
    // notifications are enabled.
    EventPoster.getInstance().postCodeData(666, pushMessage);
    if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
      int notifiRequestCode = (int) (Math.random() * 100);
      Intent intent = UserSession.getInstance().getNotificationIntent();
      PendingIntent pIntent = PendingIntent.getActivity(getContext(), notifiRequestCode, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);
      // Title and alert come from the outer messageModel; the parsed PushMessage is only used for
      // the event and the null check.
      NotificationService.getInstance().pushNotification(notifiRequestCode, messageModel.getTitle(), messageModel.getAlert(), pIntent);
    }
  }
}
