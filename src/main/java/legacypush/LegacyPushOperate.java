package legacypush;

import android.app.PendingIntent;
import android.content.Intent;

import app.orderutil.OrderPushNotifier;
import app.util10.JsonUtils2;
import me.ele.shopcenter.base.push.HintPushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.util.SharedPreferencesUtils;
import session.UserSession;

/**
 * Handles push type 1, the order push of the older message format (a PushMessage body: title,
 * text, order number), which servers still send beside the unified types 31 and up. The order
 * lists hear of the change; with notifications on, a notification opens the order and a top
 * hint shows the text.
 */
public class LegacyPushOperate extends HintPushMessageOperate {

    @Override
    public void operate(BasePushMessageModel pushMessageModel) {
        PushMessage pushMessage = JsonUtils2.fromJson(pushMessageModel.getMessage(), PushMessage.class);
        if (pushMessage == null) {
            return;
        }
        OrderPushNotifier.notifyOrderStatusChange(pushMessage);
        if (SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true)) {
            int requestCode = (int) (Math.random() * 100);
            Intent intent = UserSession.getInstance().getOrderIntent(pushMessage.getOrder_no(), true);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(requestCode, pushMessage.getTitle(),
                    pushMessage.getText(), pendingIntent);
            showPushStatusPopWindow(pushMessage);
        }
    }

    @Override
    public int operateKey() {
        return 1;
    }
}
