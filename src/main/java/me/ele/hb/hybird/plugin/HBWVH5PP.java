package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import app.util.HybridLog;

/**
 * Takes the performance points a page reports ("WVPerformance") and writes them to the hybrid log.
 */
public class HBWVH5PP extends WVApiPlugin {

    private static final String TAG = "WVPerformance";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        HybridLog.logInfo(TAG, action + " " + params);
        callback.success();
        return true;
    }
}
