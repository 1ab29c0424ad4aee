/*
 * Keeps one process-wide key/value store that web pages fill, read and clear through the bridge.
 * Each method answers its callback with data on success or with error code -1 and the exception
 * message on failure.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.text.StringUtils2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalDataBridge {

    /**
     * The map is static, so entries outlive any single page. ConcurrentHashMap rejects null
     * values, so a JSON null inside params throws; the throw is caught and reported, possibly
     * after earlier keys were already stored.
     */
    private final static Map<String, Object> globalData = new ConcurrentHashMap<>();

    public static void addGlobalData(String params, WVCallBackContext logRecord) {

        if (StringUtils2.isEmpty(params)) {
            JsResponses.sendError(logRecord, -1, "params is empty");
            return;
        }
        // 数据格式 {key, dataObj}

        try {
            JSONObject jsonObject = JSON.parseObject(params);
            // Each top-level key of the parsed object becomes its own entry and overwrites an
            // existing entry with the same key; for example, {"a":1,"b":{"c":2}} stores a and b
            // separately.
            globalData.putAll(jsonObject);
            JsResponses.sendData(logRecord, "");
        } catch (Throwable throwable) {
            JsResponses.sendError(logRecord, -1, throwable.getMessage());
        }

    }

    public static void getGlobalData(String key, WVCallBackContext logRecord) {
        try {
            // A null key makes ConcurrentHashMap.get throw; that case reaches the catch and is
            // sent as error -1.
            Object data = globalData.get(key);
            if (data == null) {
                // A missing key is answered as success with empty data, not as an error.
                JsResponses.sendData(logRecord, "");
                return;
            }

            JsResponses.sendData(logRecord, JSON.toJSONString(data));
        } catch (Throwable throwable) {
            JsResponses.sendError(logRecord, -1, throwable.getMessage());
        }


    }


    public static void deleteGlobalData(String key, WVCallBackContext logRecord) {
        try {
            // Removing a key that is not stored still reports success.
            globalData.remove(key);
            JsResponses.sendData(logRecord, "");
        } catch (Throwable throwable) {
            JsResponses.sendError(logRecord, -1, throwable.getMessage());
        }
    }
}
