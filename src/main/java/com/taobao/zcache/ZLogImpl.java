/*
 * Sends each log call to the TLog adapter when its class could be loaded, otherwise to
 * android.util.Log, using a flag set once when the class loads.
 */
package com.taobao.zcache;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.zcache.log.IZLog;

/**
 * tlog 支持
 */
public class ZLogImpl implements IZLog {
    /**
     * Written only by the static block below, so it stays fixed after class loading; false sends
     * every call to android.util.Log.
     */
    static boolean tlogSupport = false;

    static {
        try {
            // Loading by name only checks that the class is present; only ClassNotFoundException
            // is caught here.
            Class.forName("com.taobao.tlog.adapter.AdapterForTLog");
            tlogSupport = true;
        } catch (ClassNotFoundException e) {
            // TLog is not available; fall back to android.util.Log
        }
    }

    @Override
    public void d(String tag, String content) {
        if (tlogSupport) {
            AdapterForTLog.logd(tag, content);
        } else {
            Log.d(tag, content);
        }

    }

    @Override
    public void e(String tag, String content) {
        if (tlogSupport) {
            AdapterForTLog.loge(tag, content);
        } else {
            Log.e(tag, content);
        }
    }

    @Override
    public void i(String tag, String content) {
        if (tlogSupport) {
            AdapterForTLog.logi(tag, content);
        } else {
            Log.i(tag, content);
        }
    }

    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        // Reports every level as enabled, whatever logLevel is passed.
        return true;
    }

    @Override
    public boolean isValid() {
        // True only when TLog was found; the android.util.Log fallback still logs but returns
        // false here.
        return tlogSupport;
    }

    @Override
    public void v(String tag, String content) {
        if (tlogSupport) {
            AdapterForTLog.logv(tag, content);
        } else {
            Log.v(tag, content);
        }

    }

    @Override
    public void w(String tag, String content) {
        if (tlogSupport) {
            AdapterForTLog.logw(tag, content);
        } else {
            Log.w(tag, content);
        }
    }
}
