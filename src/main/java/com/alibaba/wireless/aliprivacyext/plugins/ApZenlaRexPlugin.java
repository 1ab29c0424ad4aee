/*
 * Exposes PluginCore's three permission operations through a plugin class handed to v_2.g under
 * the name WVPrivacyManager, using HY_-prefixed ret codes. registerSelf hands the class over once,
 * guarded by a static flag shared by every instance. execute picks an operation by its action name
 * and forwards the raw params string together with the inherited mContext. Each operation's
 * PluginCallback converts PluginCore's result map with buildWVResultFromMap and passes it to the
 * page callback's e on onSuccess or u on onFailure.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.v_2;
import android.taobao.windvane.jsbridge.w_2;

import permission.auth.AuthLogger;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 隐私申请相关的WindVane插件
 */
public class ApZenlaRexPlugin extends i_2 {

    public static final String RET_SUCCESS = "HY_SUCCESS";
    public static final String RET_PARAM_ERR = "HY_PARAM_ERR";
    public static final String RET_FAILED = "HY_FAILED";
    public static final String METHOD_NAME_REQUEST_STATUS = "requestAuthStatus";
    public static final String METHOD_NAME_OPEN_SETTINGS = "openAuthSettings";
    public static final String METHOD_NAME_REQUEST_AUTH = "requestAuth";
    /**
     * Names the map entry that carries the ret code; buildWVResultFromMap uses it to seed the
     * result and skips it when copying the other entries.
     */
    public static final String KEY_RET = "ret";

    private static AtomicBoolean hasRegistered = new AtomicBoolean(false);
    private PluginCore pluginCore = new PluginCore(RET_SUCCESS, RET_PARAM_ERR, RET_FAILED);

    /**
     * Check-then-set under the class lock, so concurrent callers reach v_2.g at most once. Any
     * Throwable is swallowed here, leaving the flag false so a later call tries again; nothing
     * reaches ApPluginManager's catch or its log.
     */
    public static synchronized void registerSelf() {
        if (hasRegistered.get()) {
            AuthLogger.logInfo("ApZenlaRexPlugin", "already registered");
            return;
        }
        try {
            v_2.g("WVPrivacyManager", ApZenlaRexPlugin.class);
            hasRegistered.set(true);
            AuthLogger.logInfo("ApZenlaRexPlugin", "registered");
        } catch (Throwable ignore) {}
    }

    @Override
    protected boolean execute(String action, String params, final l_2 wvCallback) {
        // Returns true only for the three known actions, even though their results arrive later
        // through the callback; any other action returns false and wvCallback is not used.
        if (METHOD_NAME_REQUEST_STATUS.equals(action)) {
            requestAuthStatus(params, wvCallback);
            return true;
        }
        if (METHOD_NAME_OPEN_SETTINGS.equals(action)) {
            openAuthSettings(params, wvCallback);
            return true;
        }
        if (METHOD_NAME_REQUEST_AUTH.equals(action)) {
            requestAuth(params, wvCallback);
            return true;
        }
        return false;
    }

    /**
     * Without a map or a ret entry, the shared w_2.e instance is returned as it is. Otherwise ret
     * seeds a new w_2 and every other entry is added with a; for example {ret=HY_SUCCESS,
     * message=m, x=s} gives a w_2 built from HY_SUCCESS with message and x added. The ret value
     * must be a String, or the cast throws ClassCastException.
     */
    private w_2 buildWVResultFromMap(Map<String, Object> map) {
        w_2 wvResult = w_2.e;
        if (map != null && map.get(KEY_RET) != null) {
            String ret = (String) map.get(KEY_RET);
            wvResult = new w_2(ret);
            Set<Entry<String, Object>> entries = map.entrySet();
            for (Entry<String, Object> entry : entries) {
                if (!KEY_RET.equals(entry.getKey())) {
                    wvResult.a(entry.getKey(), entry.getValue());
                }
            }
        }
        return wvResult;
    }

    private void openAuthSettings(String params, final l_2 wvCallback) {
        // A null wvCallback drops the result silently; requestAuth and requestAuthStatus below use
        // the same guard and the same conversion.
        pluginCore.openAuthSettings(mContext, params, new PluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                if (wvCallback != null) {
                    wvCallback.e(buildWVResultFromMap(map));
                }
            }

            @Override
            public void onFailure(Map<String, Object> map) {
                if (wvCallback != null) {
                    wvCallback.u(buildWVResultFromMap(map));
                }
            }
        });
    }

    private void requestAuth(String params, final l_2 wvCallback) {
        pluginCore.requestAuth(mContext, params, new PluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                if (wvCallback != null) {
                    wvCallback.e(buildWVResultFromMap(map));
                }
            }

            @Override
            public void onFailure(Map<String, Object> map) {
                if (wvCallback != null) {
                    wvCallback.u(buildWVResultFromMap(map));
                }
            }
        });
    }

    private void requestAuthStatus(String params, final l_2 wvCallback) {
        pluginCore.requestAuthStatus(mContext, params, new PluginCallback() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                if (wvCallback != null) {
                    wvCallback.e(buildWVResultFromMap(map));
                }
            }

            @Override
            public void onFailure(Map<String, Object> map) {
                if (wvCallback != null) {
                    wvCallback.u(buildWVResultFromMap(map));
                }
            }
        });
    }
}
