/*
 * Sends a local broadcast with action cepCallBackNotification. Its params extra holds a data
 * object naming the event, tagged with the platform, the account and chainstore ids from the
 * account cache, and the call time in milliseconds.
 */
package notify;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import app.config4.AppContext2;
import merchant.account.AccountCache;

/**
 * CEP 回调mist工具类
 */
public class CepMistNotifyUtil {

    public static void notifyMist(String eventName) {
        Log.i("wm.CepMistNotifyUtil", "notifyMist: " + eventName);
        Application application = AppContext2.getApplication();
        // Without an application context, nothing is sent and the event is only logged.
        if (application != null) {
            Intent intent = new Intent();
            TemplateObject params = new TemplateObject();
            TemplateObject data = new TemplateObject();
            data.put("ut_type", "jhs_cep");
            data.put("platform", "Android");
            data.put("event_name", eventName);
            data.put("accountId", AccountCache.getInstance().getAccountId());
            data.put("chainstoreId", AccountCache.getInstance().getChainstoreId());
            data.put("call_time", System.currentTimeMillis());
            // The fields sit under a data key, the same shape the Weex notifier sends.
            params.put("data", data);
            intent.setAction("cepCallBackNotification");
            intent.putExtra("params", params);
            // The local broadcast manager reaches only receivers registered within this app's
            // process.
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        }

    }

}
