/*
 * Lets a Weex page call jsbridge plugins by module and method name, with a JSON argument string.
 * callZenlaRex creates a WebViewAdapter and pluginManager on first use, maps the module name
 * through a static alias table and then through v_2.c, and runs the method on the plugin object
 * found for that name if it is an i_2. Two lambdas turn each reply into a JSONObject with
 * buildResult and pass it to the caller's callback. An "open" call whose page URL has a positive
 * hb_pop then finishes the hosting DorneTroActivity. Lifecycle calls reach pluginManager only
 * while it exists.
 */
package dornetro.bridge;

import webview.JsWebView;

import analytics.event2.EventReporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.u_2;
import android.taobao.windvane.jsbridge.v_2;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import app.dornetro.WeexLogger;
import app.dornetro.WeexReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex.e_2;

import java.util.HashMap;
import java.util.Map;

import me.ele.hb.weex.DorneTroActivity;

/**
 * @desc: hb-weex兼容H5处理的jsbridge, 基于 zenlarex plugin 原理处理
 */
public class DorneTroZenlaRexBridge {

    /**
     * Used to build the adapter and manager, and checked for DorneTroActivity when closing and for
     * EventReporter when timing.
     */
    private Context context;

    private u_2 pluginManager;

    /**
     * Built on the first callZenlaRex and kept for later calls; the manager and every l_2 record
     * get this same instance.
     */
    private WebViewAdapter webViewAdapter = null;

    public DorneTroZenlaRexBridge(Context context) {
        this.context = context;
        // The alias table is static, so each new instance puts the same three keys again with the
        // same values.
        registerAliases();
    }

    /**
     * Adds status fields to a JSON reply. Success with {"a":1} gives
     * {"a":1,"status":"SUCCESS","ret":"HY_SUCCESS"}. On failure the raw text is also copied into
     * message. Empty or null text gives FAILED with a fixed message. Text that does not parse as a
     * JSON object, such as abc, lands in the catch, which returns FAILED with the exception
     * message.
     */
    private JSONObject buildResult(String jsonString, boolean isSuccess) {
        JSONObject rsp = new JSONObject();
        try {
            if(!TextUtils.isEmpty(jsonString)) {
                rsp = JSON.parseObject(jsonString);
                rsp.put("status", isSuccess ? "SUCCESS" : "FAILED");
                if (isSuccess) {
                    rsp.put("ret", "HY_SUCCESS");
                } else {
                    rsp.put("message", jsonString);
                }
            } else {
                rsp.put("status","FAILED");
                rsp.put("message", "response content is empty");
            }
        } catch (Exception e) {
            rsp = new JSONObject();
            rsp.put("status","FAILED");
            rsp.put("message", e.getMessage());
        }
        return rsp;
    }

    private void disposeHbPopParams(String action, String params, Context context) {
        if ("open".equals(action) && !TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                // Concatenation turns a missing page into the text "null", which passes the empty
                // check.
                String page = "" + jsonObject.get("page");
                if (!TextUtils.isEmpty(page)) {
                    Uri uri = Uri.parse(page);
                    String hb_pop = uri.getQueryParameter("hb_pop");
                    if (!TextUtils.isEmpty(hb_pop) && Integer.parseInt(hb_pop) > 0) {
                        if (context instanceof DorneTroActivity) {
                            WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "disposeHbPopParams... finish cur activity");
                            ((DorneTroActivity) context).finish();
                        }
                    }
                }
            } catch (Exception e) {
                WeexLogger.logError("[dornetro]DorneTroZenlaRexBridge", "disposeHbPopParams..." + e.getMessage());
            }
        }
    }

    /**
     * Static, so every bridge instance shares one table.
     */
    private static HashMap<String, String> pluginAliases = new HashMap<String, String>();

    // 注册别名
    private void registerAliases() {
        pluginAliases.put("WVBase", "Base");
        pluginAliases.put("WVBroadcastChannel", "WVBroadcast");
        pluginAliases.put("WVPrefetch", "Prefetch");
    }

    /**
     * 基于windvane的工具方法
     */
    public void callZenlaRex(String moduleName, final String method, final String argsStr, final e_2 callback) {
        // Taken before lazy setup, so the reported time includes creating the adapter and manager.
        final long beginLoadTS = System.currentTimeMillis();
        if(null == webViewAdapter) {
            webViewAdapter = new WebViewAdapter(context);
        }
        // Created after the adapter because its constructor takes the adapter.
        if(null == pluginManager) {
            pluginManager = new u_2(this.context, webViewAdapter);
        }
        WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... ");
        // Judging by the log text, the first lambda handles success and the second failure. Both
        // do nothing when callback is null, and only success reports elapsed time.
        l_2 logRecord = new l_2(webViewAdapter, "", moduleName, method, content -> {
            WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... callback success content:" + content);
            if (callback != null) {
                callback.a(buildResult(content, true));

                long endLoadTS = System.currentTimeMillis();
                // The page name comes from the context when it is an EventReporter, otherwise it
                // is an empty string.
                WeexReporter.reportMethodTime((context instanceof EventReporter ? ((EventReporter) context).getPageName() : ""),
                        moduleName + ":" + method, endLoadTS - beginLoadTS, argsStr);
            }
        }, content -> {
            WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... callback fail content:" + content);
            if (callback != null) {
                callback.a(buildResult(content, false));
            }
        });

        // For example, "WVBase" becomes "Base". Names missing from the table pass through
        // unchanged.
        String output = pluginAliases.get(moduleName);
        String pluginName = TextUtils.isEmpty(output) ? moduleName : output;
        // When v_2.c returns a map, its "name" and "method" entries replace the plugin name and
        // method. A missing entry becomes the text "null" through concatenation.
        Map<String, String> aliasesMap = v_2.c(pluginName, method);
        if (aliasesMap != null) {

            WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... executeSafe alies:" + aliasesMap);
            String tempPlugName = "" + aliasesMap.get("name");
            String tempAction = "" + aliasesMap.get("method");
            Object plugin = pluginManager.b(tempPlugName);
            if (plugin instanceof i_2) {
                i_2 taopluginContext = (i_2) plugin;
                taopluginContext.executeSafe(tempAction, argsStr, logRecord);
                // Called after executeSafe, so the plugin receives the call before any finish. The
                // check uses the mapped action, not the requested method.
                disposeHbPopParams(tempAction, argsStr, context);
            }else {
                // No plugin runs here, and callback is never called, only logged.
                WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... execute alies plugin error  originPluginManager is null;; name:" + pluginName + " action:" + method + " params:" + argsStr);
            }
        } else {
            Object plugin = pluginManager.b(pluginName);
            if (plugin instanceof i_2) {
                i_2 taopluginContext = (i_2) plugin;
                WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... executeSafe name:" + pluginName + " action:" + method + " params:" + argsStr);
                taopluginContext.executeSafe(method, argsStr, logRecord);
                disposeHbPopParams(method, argsStr, context);
            } else {
                // As in the alias branch, the caller's callback gets no reply.
                WeexLogger.logDebug("[dornetro]DorneTroZenlaRexBridge", "callZenlaRex... executeSafe error name:" + pluginName + " action:" + method + " params:" + argsStr);
            }
        }
    }

    // -------------------一下为window的生命周期-------------------------
    public void onDestroy() {
        // Each lifecycle forward checks for null, because pluginManager exists only after the
        // first callZenlaRex.
        if (pluginManager != null) {
            pluginManager.d();
            // Cleared so later lifecycle calls do nothing until the next callZenlaRex recreates
            // it.
            pluginManager = null;
        }
    }

    public void onPause() {
        if (pluginManager != null) {
            pluginManager.e();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (pluginManager != null) {
            pluginManager.c(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        if (pluginManager != null) {
            pluginManager.g();
        }
    }

    /**
     * Start and stop are not forwarded to pluginManager.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * 基于WebView的一个适配类
     */
    public static class WebViewAdapter implements JsWebView {

        /**
         * Returned by both _getContext and getContext; it is the only state the adapter keeps.
         */
        Context context;

        public WebViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Context _getContext() {
            return this.context;
        }

        /**
         * Returns false without running the action, so posted work is dropped.
         */
        @Override
        public boolean _post(Runnable action) {
            return false;
        }

        @Override
        public void addJsObject(String name, Object object) {

        }

        @Override
        public boolean back() {
            return false;
        }

        @Override
        public void clearCache() {

        }

        @Override
        public void evaluateJavascript(String script) {

        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {

        }

        @Override
        public void fireEvent(String event, String data) {

        }

        @Override
        public Context getContext() {
            return this.context;
        }

        /**
         * This getter and the ones below return null, so a plugin asking for URL, view, user agent
         * or JS objects gets null. The void methods do nothing.
         */
        @Override
        public String getDataOnActive() {
            return null;
        }

        @Override
        public Object getJsObject(String name) {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public String getUserAgentString() {
            return null;
        }

        /**
         * No view exists behind this adapter.
         */
        @Override
        public View getView() {
            return null;
        }

        @Override
        public void hideLoadingView() {

        }

        @Override
        public void loadUrl(String url) {

        }

        @Override
        public void refresh() {

        }

        @Override
        public void setDataOnActive(String data) {

        }

        @Override
        public void showLoadingView() {

        }
    }
}
