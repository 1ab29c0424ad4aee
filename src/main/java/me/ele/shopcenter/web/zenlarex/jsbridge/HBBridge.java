/*
 * Routes page calls, matched by the method-name constants, to global-data storage, status-bar
 * styling or RequestBridge. Every handler gets the raw parameter string unchanged. An unrecognised
 * name makes execute return false.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.ele.shopcenter.base.utils.JsonUtils2;
import me.ele.shopcenter.base.utils.StatusBarUtils;
import net.rentarex.RequestBridge;

public class HBBridge extends WVApiPlugin {


    public static final String CLASS_HB_BRIDGE = "HBBridge";
    public static final String METHOD_SEND_PIZZA = "sendPizza";
    public static final String METHOD_GET_GLOBAL_DATA = "getGlobalData";
    public static final String METHOD_ADD_GLOBAL_DATA = "addGlobalData";
    public static final String METHOD_DELETE_GLOBAL_DATA = "deleteGlobalData";
    public static final String METHOD_SET_STATUS_BAR_MODE = "setStatusBarMode";


    /**
     * On a parse failure the error is already sent before null is returned, so callers only need
     * to return when they get null.
     */
    private JSONObject parseJsonObj(String params, WVCallBackContext callback) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(params);
        } catch (Throwable throwable) {
            JsResponses.sendError(callback, -1, throwable.getMessage());
        }
        return jsonObject;
    }

    /**
     * 根据 status（dark 或 light）设置状态栏模式
     */
    private void setStatusBarMode(String params, WVCallBackContext callback) {

        if (TextUtils.isEmpty(params)) {
            JsResponses.sendError(callback, -1, "params is null");
            return;
        }

        JSONObject jsonObject = parseJsonObj(params, callback);
        if (jsonObject == null) {
            return;
        }

        // A missing status key yields null, which the check below rejects.
        String status = JsonUtils2.getStringOrDefault(jsonObject, "status", null);

        // Only the exact lowercase words pass, so "Dark", "" or a missing key are all rejected.
        if (!"dark".equals(status) && !"light".equals(status)) {
            JsResponses.sendError(callback, -1, "params should dark or light");
            return;
        }

        // If the host context is not an Activity, neither the status bar nor the callback is
        // touched.
        if (mContext instanceof Activity) {
            // The flag is true for "dark" and false for "light".
            StatusBarUtils.setStatusBarLightMode(((Activity) mContext), "dark".equals(status));
            JsResponses.sendData(callback, "success");
        }
    }

    @Override
    protected boolean execute(String s, String s1, WVCallBackContext logRecord) {

        boolean handleSuccess = true;

        // s is the method name and s1 its parameter string; global-data reads and deletes treat s1
        // as a bare key, while adds treat it as a JSON object.
        switch (s) {

            case METHOD_GET_GLOBAL_DATA:
                GlobalDataBridge.getGlobalData(s1, logRecord);
                break;
            case METHOD_ADD_GLOBAL_DATA:
                GlobalDataBridge.addGlobalData(s1, logRecord);
                break;
            case METHOD_DELETE_GLOBAL_DATA:
                GlobalDataBridge.deleteGlobalData(s1, logRecord);
                break;
            case METHOD_SET_STATUS_BAR_MODE:
                setStatusBarMode(s1,logRecord);
                break;
            case METHOD_SEND_PIZZA:
                RequestBridge.request(s1, logRecord);
                break;
            default:
                // False marks the call as not handled by this plugin.
                handleSuccess = false;

                break;
        }

        return handleSuccess;
    }
}
