/*
 * Exposes the permission helpers to web pages as a JS bridge plugin with two actions: opening the
 * app's system settings page and reporting permission status for a list of type names. execute
 * dispatches on the action name. Each handler parses the params string as JSON, calls
 * PrivacyCenterCore, and reports through callbackOnSuccess or callbackOnError. Those two build a
 * map holding a ret code and a message and convert it to a WVResult. register adds the class to
 * the plugin manager under a fixed bridge name.
 */
package me.ele.privacycheck.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyCenterPlugin extends WVApiPlugin {

    public static final String METHOD_NAME_OPEN_SETTINGS = "openAuthSettings";
    public static final String METHOD_NAME_REQUEST_STATUS = "requestAuthStatus";

    public static final String KEY_RET = "ret";
    public static final String RET_SUCCESS = "HY_SUCCESS";
    public static final String RET_FAILED = "HY_FAILED";
    public static final String RET_PARAM_ERR = "HY_PARAM_ERR";

    public static final String TIPS_SUCCESS = "调用成功";
    public static final String TIPS_FAILED = "调用失败";
    public static final String TIPS_PARAM_ERR = "参数异常";
    public static final String TIPS_NOT_SUPPORT = "不支持的类型";

    /**
     * Makes register add the class only once per process.
     */
    private static final AtomicBoolean hasRegistered = new AtomicBoolean(false);

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        // An unrecognised action returns false and is reported as unhandled. A null action throws
        // NullPointerException from the switch.
        switch (action) {
            case METHOD_NAME_OPEN_SETTINGS:
                this.openAuthSettings(params, callback);
                return true;
            case METHOD_NAME_REQUEST_STATUS:
                this.requestAuthStatus(params, callback);
                return true;
        }
        return false;
    }


    /**
     * 注册插件
     */
    public static void register() {
        if (!hasRegistered.get()) {
            WVPluginManager.registerPlugin("WVElePrivacyCenter", PrivacyCenterPlugin.class);
            hasRegistered.set(true);
        }
    }


    /**
     * 打开APP授权系统配置页
     *
     * @param params   JSON格式的参数
     * @param callback 传递协议可以成功回调的对象
     */
    private void openAuthSettings(String params, WVCallBackContext callback) {
        // Params must parse as a JSON object, otherwise a parameter error is returned, even though
        // none of its fields are read.
        JSONObject jsonObject = PrivacyCenterUtils.string2Json(params);
        if (jsonObject == null) {
            callbackOnError(callback, RET_PARAM_ERR, TIPS_PARAM_ERR, null);
            return;
        }
        // Nothing is sent on success. Only an exception from starting the settings screen reaches
        // the callback, carrying the exception's message.
        try {
            PrivacyCenterCore.openAuthSettings(mContext);
        } catch (Exception e) {
            callbackOnError(callback, RET_FAILED, e.getMessage(), null);
        }
    }

    /**
     * 查询权限状态
     *
     * @param params   JSON格式的参数，包含types权限名称列表
     * @param callback 传递协议可以成功回调的对象
     */
    private void requestAuthStatus(String params, WVCallBackContext callback) {
        JSONObject jsonObject = PrivacyCenterUtils.string2Json(params);
        if (jsonObject == null) {
            callbackOnError(callback, RET_PARAM_ERR, TIPS_PARAM_ERR, null);
            return;
        }
        // Example: {"types":["camera","album"]}, with camera granted and album not, gives data
        // {camera: 1, album: -1} plus the ret and message keys.
        JSONArray authListJson = jsonObject.optJSONArray("types");
        if (authListJson == null || authListJson.length() <= 0) {
            callbackOnError(callback, RET_PARAM_ERR, TIPS_PARAM_ERR, null);
            return;
        }
        AuthType authType;
        try {
            Map<String, Object> dataMap = new HashMap<>(2);
            // Any unsupported or missing name throws, which abandons the whole batch and reports a
            // not-supported error with no partial results. A repeated name just overwrites its own
            // entry.
            for (int i = 0; i < authListJson.length(); i++) {
                String authKey = authListJson.optString(i);
                authType = PrivacyCenterCore.getAuthStatusByStringName(authKey);//根据字符串判断AuthType
                AuthStatus authStatus = PrivacyCenterCore.requestAuthStatus(mContext, authType);
                int authStatusCode = PrivacyCenterCore.getAuthStatusCodeByEnum(authStatus);
                dataMap.put(authKey, authStatusCode);
            }
            callbackOnSuccess(callback, RET_SUCCESS, TIPS_SUCCESS, dataMap);
        } catch (Exception e) {
            callbackOnError(callback, RET_PARAM_ERR, TIPS_NOT_SUPPORT, null);
        }
    }

    private WVResult buildWVResultFromMap(Map<String, Object> dataMap) {
        // This value is kept when the map is null or has no ret. Both callback helpers leave ret
        // out only when it is empty.
        WVResult wvResult = WVResult.e;
        if (dataMap != null && dataMap.get(KEY_RET) != null) {
            String ret = (String) dataMap.get(KEY_RET);
            wvResult = new WVResult(ret);
            // Every entry except ret, such as message and the per-type codes, is passed into the
            // new result under its own key.
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                if (!KEY_RET.equals(entry.getKey())) {
                    wvResult.a(entry.getKey(), entry.getValue());
                }
            }
        }

        return wvResult;
    }


    private void callbackOnError(WVCallBackContext callback, String ret, String message, Map<String, Object> data) {
        Map<String, Object> dataMap = new HashMap<>(2);
        // data is copied first, so the message and ret written after it replace any keys of the
        // same name.
        if (data != null) {
            dataMap.putAll(data);
        }
        // An exception with a null message leaves the message key out.
        if (!TextUtils.isEmpty(message)) {
            dataMap.put("message", message);
        }
        if (!TextUtils.isEmpty(ret)) {
            dataMap.put(KEY_RET, ret);
        }

        // With a null callback nothing is reported.
        if (callback != null) {
            callback.error(buildWVResultFromMap(dataMap));
        }
    }

    private void callbackOnSuccess(WVCallBackContext callback, String ret, String message, Map<String, Object> data) {
        Map<String, Object> dataMap = new HashMap<>(2);
        if (data != null) {
            dataMap.putAll(data);
        }
        if (!TextUtils.isEmpty(message)) {
            dataMap.put("message", message);
        }
        if (!TextUtils.isEmpty(ret)) {
            dataMap.put(KEY_RET, ret);
        }
        if (callback != null) {
            callback.success(buildWVResultFromMap(dataMap));
        }
    }
}
