/*
 * Answers two device queries from web pages. "getDeviceLevel" returns the level reported by
 * EvaluatorFacade under "deviceLevel". "getStandardDeviceId" returns the OAID from the device id
 * provider held by HyBirdGlobalConfig, under "oaid". Any other action returns false, so the plugin
 * leaves it unhandled.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.hybird.router.HyBirdGlobalConfig;

import device.evaluator.EvaluatorFacade;

/**
 * 设备能力plugin
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBDeviceBridge extends WVApiPlugin {
    private static final String ACTION_DEVICE_LEVEL = "getDeviceLevel";
    private static final String ACTION_STANDARD_DEVICE_ID = "getStandardDeviceId";

    private void getDeviceLevel(WVCallBackContext callback) {
        WVResult pluginResult = new WVResult();
        pluginResult.a("deviceLevel", EvaluatorFacade.getLevel());
        callback.u(pluginResult);
    }

    private void getStandardDeviceId(WVCallBackContext callback) {
        // The OAID is fetched from the provider on every call and is not cached in this plugin.
        String oaid = HyBirdGlobalConfig.getGlobalConfig().getDeviceIdProvider().getOaid();

        WVResult pluginResult = new WVResult();
        pluginResult.b("oaid", oaid);
        callback.u(pluginResult);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (TextUtils.equals(action, ACTION_DEVICE_LEVEL)) {
            getDeviceLevel(callback);
            return true;
        } else if (TextUtils.equals(action, ACTION_STANDARD_DEVICE_ID)) {
            getStandardDeviceId(callback);
            return true;
        }

        return false;
    }
}
