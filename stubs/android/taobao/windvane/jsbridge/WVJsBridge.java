// Stand-in for WindVane's JS bridge dispatcher (Taobao WindVane SDK, not served): a page's call reaches the plugin by name.
package android.taobao.windvane.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import webview.JsWebView;

/**
 * Sends a page's call "name.method(params)" to the plugin registered under that name (after its
 * alias, if one is registered), in the plugin instances of the calling web view. A call no plugin
 * takes is answered with HY_NO_HANDLER.
 */
public class WVJsBridge {

    private static final WVJsBridge INSTANCE = new WVJsBridge();

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    /** Runs the call; the answer goes to the context's callbacks or back to the page. */
    public boolean callMethod(WVPluginEntryManager entries, WVCallBackContext context, String params) {
        String name = context.getObjectName();
        String method = context.getMethodName();
        Map<String, String> alias = WVPluginManager.getOriginalPlugin(name, method);
        if (alias != null) {
            name = alias.get("name");
            method = alias.get("method");
        }
        s_2.notifyCall(name, method, params);
        Object plugin = entries == null ? null : entries.getEntry(name);
        l_2 callback = context instanceof l_2 ? (l_2) context : new h_2(context);
        if (plugin instanceof i_2) {
            boolean handled = ((i_2) plugin).executeSafe(method, TextUtils.isEmpty(params) ? "{}" : params, callback);
            if (handled) {
                return true;
            }
        }
        Log.w("WVJsBridge", "no handler for " + name + "." + method);
        callback.error(new WVResult(WVResult.NO_METHOD));
        return false;
    }

    /** A call from a web view's page, answered through the page's script with the given token. */
    public boolean call(WVPluginEntryManager entries, JsWebView webView, String name, String method, String params,
            String token) {
        return callMethod(entries, new h_2(new WVCallBackContext(webView, token, name, method, null, null)), params);
    }
}
