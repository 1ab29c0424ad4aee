/*
 * Reports the named event through the event tracker under cepCallBackNotification. The data fields
 * match the Mist notifier's and are nested under data.
 */
package notify;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import analytics.event2.EventTracker;
import merchant.account.AccountCache;

/**
 * CEP 回调weex工具类
 */
public class CepWeexNotifyUtil {

    public static void notifyWeex(String eventName) {
        Log.i("wm.CepWeexNotifyUtil", "notifyWeex: " + eventName);
        Map data = new HashMap<>();
        data.put("ut_type", "jhs_cep");
        data.put("platform", "Android");
        data.put("event_name", eventName);
        data.put("accountId", AccountCache.getInstance().getAccountId());
        data.put("chainstoreId", AccountCache.getInstance().getChainstoreId());
        data.put("call_time", System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        // Unlike the Mist path, this runs without needing an application context.
        EventTracker.trackEvent("cepCallBackNotification", params);
    }

}
