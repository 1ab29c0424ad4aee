/*
 * Success replies carry the given data with errorCode 0 and an empty errorMsg, while error replies
 * carry the caller's code and message. debugInfo is attached only when DeviceUtil2.isLoggedIn()
 * returns true.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;

import me.ele.shopcenter.base.utils.DeviceUtil2;

/**
 * 以统一格式回调 JS：data、errorCode、errorMsg，必要时附带 debugInfo
 */
public class JsResponses {

    public static void sendData(WVCallBackContext logRecord, String data) {

        // An empty JSONObject is passed, so any attached debugInfo is an empty object.
        sendDataWithDebug(logRecord, data, new JSONObject());
    }

    public static void sendDataWithDebug(WVCallBackContext logRecord, String data, JSONObject debugInfo) {

        WVResult result = new WVResult("HY_SUCCESS");
        result.b("data", data);

        result.a("errorCode", 0);
        result.b("errorMsg", "");

        if (DeviceUtil2.isLoggedIn()) {
            result.a("debugInfo", debugInfo);
        }
        // Success and error replies both use the HY_SUCCESS result code but end on different
        // callback methods, u here and e in sendResult.
        logRecord.u(result);
    }

    public static void sendError(WVCallBackContext logRecord, int errorCode, String errorMsg) {
        sendResult(logRecord, errorCode, errorMsg, new JSONObject());
    }

    public static void sendResult(WVCallBackContext logRecord, int errorCode, String errorMsg, JSONObject debugInfo) {
        WVResult result = new WVResult("HY_SUCCESS");
        result.a("errorCode", errorCode);
        result.b("errorMsg", errorMsg);

        if (DeviceUtil2.isLoggedIn()) {
            result.a("debugInfo", debugInfo);
        }
        logRecord.e(result);
    }
}
