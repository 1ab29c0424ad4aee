/*
 * Handles push type 6, an order status change. The parsed PushMessage is dropped unless its chain
 * store id matches the signed-in user's. Otherwise listeners are told of the change and, when the
 * system-notification preference is on, a text hint that opens the order is shown.
 */
package me.ele.shopcenter.base.push;

import app.util10.JsonUtils2;
import app.orderutil.OrderPushNotifier;
import session.UserSession;

import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.util.SharedPreferencesUtils;

public class OrderDeliveryMessage extends HintPushMessageOperate {

    @Override
    public void operate(BasePushMessageModel pushMessageModel) {
        PushMessage pushMessage = JsonUtils2.fromJson(pushMessageModel.getMessage(), PushMessage.class);
        if (pushMessage != null) {
            // Appending "" makes the id a string, so 123 becomes "123" for comparison with the
            // session value, and a null id becomes "null".
            if (!(pushMessage.getChainStoreId()+"").equals(UserSession.getUserInfo().getChainStoreId())){ // 不是同一个店铺的订单
                return;
            }
            // This runs before the preference check, so status listeners are notified even when
            // hints are turned off.
            OrderPushNotifier.notifyOrderStatusChange(pushMessage);
            boolean isPush = SharedPreferencesUtils.getSharedPreferences().getBoolean("system_notification_enable", true);
            if (isPush) {// 系统消息通知是否开启
                showPushStatusPopWindow(pushMessage);
            }
        }
    }

    @Override
    public int operateKey() {
        return 0x06;
    }
}
