/*
 * WindVane plugin entry point. Each call builds a fresh registry, looks up the handler named by
 * the action, and passes it the data with the callback wrapped in JsCallback. The handler's
 * boolean becomes the plugin's result.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class PTBaozhuBridge extends WVApiPlugin {

    private static final String TAG = "PTBaozhuBridge";

    @Override
    protected boolean execute( String action,  String data,  WVCallBackContext callback) {
        // A new registry, and so new handler instances, is created on every call.
        BridgeMethod method = new BaozhuMethodRegistry().getMethod(action);
        return method.handle(data, new JsCallback(callback));
    }
}
