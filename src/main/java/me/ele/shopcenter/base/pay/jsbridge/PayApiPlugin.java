/*
 * Bridges a web page's "createOrderToPay" call to a native PayRequest and answers the page later.
 * execute keeps the page's callback in mWvCallBack and starts the payment. onActivityResult
 * answers that callback when a matching result arrives and then clears it, and onDestroy drops it.
 * register must run before a page can reach the plugin under the name "JHSJSBridge".
 */
package me.ele.shopcenter.base.pay.jsbridge;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.fragment.app.FragmentActivity;

import com.socks.library.KLog;

import app.util10.JsonUtils2;

import me.ele.shopcenter.base.pay.jsbridge.model.CommPayParam;

import pay.PayRequest;

/**
 * ZenlaRex plugin exposed to web pages as "JHSJSBridge". One instance holds at most one pending
 * callback, which is answered from onActivityResult.
 */
public class PayApiPlugin extends WVApiPlugin {

    private static final String TAG = "[PayApiPlugin]";

    private WVCallBackContext mWvCallBack;

    /**
     * Checks WVPluginManager.d for the name first, so the class is registered only while that call
     * returns null.
     */
    public static void register() {
        if (WVPluginManager.d("JHSJSBridge") == null) {
            WVPluginManager.registerPlugin("JHSJSBridge", PayApiPlugin.class);
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // The callback is saved before the context check, so it stays pending even when false is
        // returned. A second call replaces a pending callback, leaving the first one unanswered.
        // Any throw is logged and gives false, such as the NullPointerException when the JSON
        // parses to null.
        try {
            KLog.e(TAG, "execute  :action:" + action + "    params:" + params + "   callback:" + callbackContext);
            if ("createOrderToPay".equals(action)) {
                mWvCallBack = callbackContext;
                if (getContext() instanceof FragmentActivity) {
                    CommPayParam param = JsonUtils2.fromJson(params, CommPayParam.class);
                    PayRequest payRequest = new PayRequest(getContext());
                    // Appending "" turns a null merchant id into the text "null". Each of the five
                    // CommPayParam values goes to the setter it is paired with here.
                    payRequest.setOrderNo(param.getMerchantId() + "");
                    payRequest.setAmount(param.getOrderId());
                    payRequest.setOrderId(param.getPartnerId());
                    payRequest.setShard(param.getShardingKey());
                    payRequest.setTitle(param.getUserId());
                    payRequest.pay();
                    return true;
                }
            }
        } catch (Throwable e) {
            KLog.e(TAG, "execute error：", e);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1912 is handled. Result 1272 answers with t(), results 1271 and 1270
        // answer with WVResult.e, and any other result leaves the callback pending. Clearing the
        // callback after answering keeps it from being answered twice.
        if (requestCode == 1912) {
            if (resultCode == 1272) {
                if (mWvCallBack != null) {
                    mWvCallBack.t();
                    mWvCallBack = null;
                }
            } else if (resultCode == 1271 || resultCode == 1270) {
                if (mWvCallBack != null) {
                    mWvCallBack.e(WVResult.e);
                    mWvCallBack = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback means a result that arrives after destroy answers nothing.
        mWvCallBack = null;
    }
}
