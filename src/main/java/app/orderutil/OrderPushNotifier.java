/*
 * Fans order events out to analytics, the embedded JavaScript side and EventPoster. A status
 * change becomes an order_no map that is tracked as jhsOrderStatusChange and also posted as JSON
 * to JavaScript under the same name. EventPoster codes 534 and 668 carry the raw push message or a
 * WeexNotifyModel.
 */
package app.orderutil;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import analytics.event2.EventTracker;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.model.UnifiedPushMessageModel;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.order.model.WeexNotifyModel;

public class OrderPushNotifier {


    @Deprecated
    public static void notifyOrderStatusChange(PushMessage message) {
        // Posts before the null check, so code 534 goes out even for a null message, while
        // tracking and the JS notification are skipped.
        EventPoster.getInstance().postCodeData(534, message);
        if (message != null) {
            String orderId = message.getOrder_no();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("order_no", orderId);
            EventTracker.trackEvent("jhsOrderStatusChange",dataMap);
            // The JS payload is the same map serialised, e.g. {"order_no":"123"}.
            WVStandardEventCenter.postNotificationToJS("jhsOrderStatusChange", JSON.toJSONString(dataMap));
        }
    }

    public static void notifyOrderStatusFromModel(UnifiedPushMessageModel message) {
        if (message != null) {
            String orderId = message.getOrder_no();
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("order_no", orderId);
            EventTracker.trackEvent("jhsOrderStatusChange",dataMap);
            WVStandardEventCenter.postNotificationToJS("jhsOrderStatusChange", JSON.toJSONString(dataMap));
        }
    }

    public static void postWeexNotify(String event, Map<String, Object> params) {
        EventPoster.getInstance().postCodeData(668, new WeexNotifyModel(event, params));
    }
}
