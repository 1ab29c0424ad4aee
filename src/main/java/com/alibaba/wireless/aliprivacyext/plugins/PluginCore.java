/*
 * Turns JSON parameter strings from the bridge plugins into ActivityStack permission calls and
 * reports each outcome as a result map through a PluginCallback. Each public entry first parses
 * its params with parseJson, and a null or malformed string ends the call at once with
 * paramErrRet. Type strings go through AuthConverter.toAuthType, and an ApException there is
 * reported with paramErrRet. Results are assembled by notifySuccess or notifyFailure. The three
 * ret codes are set per instance, so the Weex and WindVane plugins share this logic with their own
 * prefixes.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

import app.callback3.IntentCallback;
import permission.auth.AuthCallback;
import privacy.ActivityStack;
import privacy.AuthConverter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCore {

    /**
     * Written into the ret key of results; the prefix depends on the caller, for example
     * HY_SUCCESS from ApZenlaRexPlugin and WX_SUCCESS from ApWeexModule.
     */
    public final String successRet;
    public final String paramErrRet;
    public final String failedRet;

    public PluginCore(String successRet, String paramErrRet, String failedRet) {
        this.successRet = successRet;
        this.paramErrRet = paramErrRet;
        this.failedRet = failedRet;
    }

    /**
     * 统一成功回调
     * @param callback callback
     * @param ret 返回码
     * @param msg 信息
     * @param map 额外数据
     */
    private void notifySuccess(final PluginCallback callback, String ret, String msg, Map<String, Object> map) {
        // A fresh map is built, so the caller's map is not modified. Extras go in first, so
        // message and ret written afterwards override same-named extras. An empty msg or ret
        // leaves that key out, and a null callback drops the result. Example: extras
        // {action=open_settings} with ret HY_SUCCESS and message m give {action, message=m,
        // ret=HY_SUCCESS}.
        Map<String, Object> resultData = new HashMap<>(2);
        if (map != null) {
            resultData.putAll(map);
        }
        if (!TextUtils.isEmpty(msg)) {
            resultData.put("message", msg);
        }
        if (!TextUtils.isEmpty(ret)) {
            resultData.put("ret", ret);
        }
        if (callback != null) {
            callback.onSuccess(resultData);
        }
    }

    private void notifyFailure(final PluginCallback callback, String ret, String msg, Map<String, Object> map) {
        // Same assembly and override order as notifySuccess; only the callback method differs.
        Map<String, Object> resultData = new HashMap<>(2);
        if (map != null) {
            resultData.putAll(map);
        }
        if (!TextUtils.isEmpty(msg)) {
            resultData.put("message", msg);
        }
        if (!TextUtils.isEmpty(ret)) {
            resultData.put("ret", ret);
        }
        if (callback != null) {
            callback.onFailure(resultData);
        }
    }

    private void openSettings(Context activity, final PluginCallback callback, final String type) {
        try {
            // An ApException thrown anywhere in this call, including the type conversion, is
            // reported with paramErrRet and the exception's own message.
            ActivityStack.getInstance().openSettings(activity, AuthConverter.toAuthType(type), new IntentCallback() {
                @Override
                public void onSuccess(Intent intent) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("action", "open_settings");
                    notifyFailure(callback, successRet, "调用成功", map);
                }

                @Override
                public void onFailure(Exception e, Intent intent) {
                    PluginCore.this.notifySuccess(callback, paramErrRet, "调用失败", null);
                }
            });
        } catch (ApException e) {
            notifySuccess(callback, paramErrRet, e.getMessage(), null);
        }
    }

    /**
     * 打开权限设置
     */
    public void openAuthSettings(final Context activity, String params, final PluginCallback callback) {
        JSONObject paramObj = parseJson(params);
        if (paramObj == null) {
            notifySuccess(callback, paramErrRet, "参数异常", null);
            return;
        }
        final String typeStr = paramObj.optString("type");
        // disableRequestAuth defaults to false, so a permission request normally runs before
        // settings are opened; true goes straight to openSettings.
        boolean disableRequestAuth = paramObj.optBoolean("disableRequestAuth", false);

        if (!disableRequestAuth) {
            try {
                // 打开前先申请一次权限进行检查
                ActivityStack.getInstance().requestAuth(activity, AuthConverter.toAuthType(typeStr), new AuthCallback() {
                    @Override
                    public void onAuthResult(int code, AuthType type, AuthStatus status) {
                        // Code 3 with any status other than FIRST_TIME_OR_NEVER_AGAIN reports that
                        // status and does not open settings. Code 3 with that status, or any other
                        // code, goes on to openSettings.
                        if (code == 3) {
                            if (status == AuthStatus.FIRST_TIME_OR_NEVER_AGAIN) { // 首次申请或永不询问状态，直接打开设置
                                openSettings(activity, callback, typeStr);
                            } else {
                                Map<String, Object> map = new HashMap<>(1);
                                map.put("action", "open_settings");
                                // The status is keyed by the caller's own type string, so type "x"
                                // yields {action=open_settings, x=<converted status>} with
                                // successRet.
                                map.put(typeStr, AuthConverter.fromAuthStatus(status));
                                notifyFailure(callback, successRet, "申请授权弹框成功", map);
                            }
                        } else {
                            openSettings(activity, callback, typeStr);
                        }
                    }
                });
            } catch (ApException e) {
                notifySuccess(callback, paramErrRet, "不支持的类型", null);
            }
        } else {
            openSettings(activity, callback, typeStr);
        }
    }

    /**
     * 申请授权
     * @param activity 上下文
     * @param paramStr 参数
     * @param callback 回调
     */
    public void requestAuth(final Context activity, String paramStr, final PluginCallback callback) {
        JSONObject paramObj = parseJson(paramStr);
        if (paramObj == null) {
            notifySuccess(callback, paramErrRet, "参数异常", null);
            return;
        }
        final String typeStr = paramObj.optString("type");
        try {
            ActivityStack.getInstance().requestAuth(activity, AuthConverter.toAuthType(typeStr), new AuthCallback() {
                @Override
                public void onAuthResult(int code, AuthType type, AuthStatus status) {
                    // Only code 3 returns a status, keyed by the requested type string with
                    // successRet; any other code gives failedRet and no status entry.
                    if (code == 3) {
                        Map<String, Object> map = new HashMap<>(1);
                        map.put(typeStr, AuthConverter.fromAuthStatus(status));
                        notifyFailure(callback, successRet, "调用成功", map);
                    } else {
                        notifySuccess(callback, failedRet, "无法弹出申请授权对话框", null);
                    }
                }
            });
        } catch (ApException e) {
            notifySuccess(callback, paramErrRet, "不支持的类型", null);
        }
    }

    /**
     * 获取权限状态
     * @param activity 上下文
     * @param paramStr 参数
     * @param callback 回调
     */
    public void requestAuthStatus(final Context activity, String paramStr, final PluginCallback callback) {
        JSONObject paramObj = parseJson(paramStr);
        if (paramObj == null) {
            notifySuccess(callback, paramErrRet, "参数异常", null);
            return;
        }
        // types must be a non-empty JSON array; a missing key, a non-array value or an empty array
        // all give paramErrRet.
        JSONArray typeArray = paramObj.optJSONArray("types");
        if (typeArray == null || typeArray.length() <= 0) {
            notifySuccess(callback, paramErrRet, "参数异常", null);
            return;
        }
        try {
            // Holds one entry per type string, so a duplicate such as ["a","a"] yields a single
            // key. An ApException on any element ends the whole batch with paramErrRet and
            // discards the statuses already gathered.
            Map<String, Object> map = new HashMap<>(2);
            for (int i = 0; i < typeArray.length(); i++) {
                final String typeStr = typeArray.optString(i);
                AuthType type = AuthConverter.toAuthType(typeStr);
                // Requires the context to be an Activity: the cast throws ClassCastException
                // otherwise, and only ApException is caught below.
                AuthStatus status = ActivityStack.getInstance().checkAuthStatus((Activity) activity, type);
                map.put(typeStr, AuthConverter.fromAuthStatus(status));
            }
            notifyFailure(callback, successRet, "调用成功", map);
        } catch (ApException e) {
            notifySuccess(callback, paramErrRet, "不支持的类型", null);
        }
    }

    private JSONObject parseJson(String paramStr) {
        // Null and unparsable strings both map to null, which every caller turns into a
        // paramErrRet result.
        if (paramStr == null) {
            return null;
        }
        try {
            return new JSONObject(paramStr);
        } catch (JSONException e) {
            return null;
        }
    }

}
