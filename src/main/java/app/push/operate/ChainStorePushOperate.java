/*
 * Handles push messages for key 19. It parses the JSON payload into a PushMessage and refreshes
 * order status when the message's chain store id matches the logged-in store. If system
 * notifications are enabled, it posts a notification that opens the order detail and shows a
 * status popup for matching-store messages.
 */
package app.push.operate;

import android.app.PendingIntent;
import android.content.Intent;

import app.orderutil.OrderPushNotifier;
import session.UserSession;
import app.util10.JsonUtils2;

import me.ele.shopcenter.base.push.HintPushMessageOperate;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.NotificationService;
import me.ele.util.SharedPreferencesUtils;

/**
 * 连锁商家的订单状态
 */
public class ChainStorePushOperate extends HintPushMessageOperate {
    /**
     * 接收到消息之后的操作
     *
     * @param baseModel 消息
     */
    @Override
    public void operate(BasePushMessageModel baseModel) {
        PushMessage pushMessage = JsonUtils2.fromJson(baseModel.getMessage(), PushMessage.class);

        // A null parse result ends handling before any status refresh or notification.
        if (pushMessage == null) {
            return;
        }

        // Concatenating with an empty string gives the id's string form, so it can be compared by
        // equals with the session store's id.
        boolean isPushMessgeForCurrentStore = (pushMessage.getChainStoreId() + "").equals(UserSession.store().getChainStoreId());

        if(isPushMessgeForCurrentStore) {
            OrderPushNotifier.notifyOrderStatusChange(pushMessage);
        }

        // The preference defaults to true, so notifications are shown until the setting is turned
        // off.
        boolean systemNotificationEnable = SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true);

        if (systemNotificationEnable) {
            // Request code lies in 0 to 99; for example 0.537 × 100 = 53.7, cast to 53. The same
            // value is pushNotification's first argument.
            int requestCode = (int) (Math.random() * 100.0d);
            Intent intent = UserSession.orderRouter().getOrderDetailIntent(pushMessage.getOrder_no(), true);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationService.getInstance().pushNotification(requestCode, baseModel.getTitle(), baseModel.getAlert(), pendingIntent);

            // The popup is shown only when notifications are enabled and the store matched.
            if(isPushMessgeForCurrentStore) {
                showPushStatusPopWindow(pushMessage);
            }
        }
    }

    @Override
    public int operateKey() {
        return 19;
    }
}
