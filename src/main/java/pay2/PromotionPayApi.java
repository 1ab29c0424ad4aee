package pay2;

import android.app.Activity;
import android.content.Intent;

import app.listener.EventDispatcher;
import app.listener.EventListener;
import me.ele.pay.thirdparty.WebPayActivity;

/**
 * Promotion pay: the payment page is a web page, shown in WebPayActivity, which reports the
 * result through PayEventDispatcher (or the pay method's result handler).
 */
public class PromotionPayApi implements PayApi {

    @Override
    public void pay(Activity activity, String payMethodName, String payUrls, String params, EventListener callback) {
        // The web page reports only through PayEventDispatcher, so a listener of its own is never
        // told; pages paying on their own use the other channels.
        EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "请切换其他支付方式重试");
    }

    @Override
    public void payByUrl(Activity activity, String payMethodName, String url, String params) {
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra("payMethod", payMethodName);
        intent.putExtra("url", url);
        intent.putExtra("postData", params);
        activity.startActivity(intent);
    }
}
