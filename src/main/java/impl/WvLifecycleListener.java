package impl;

import android.taobao.windvane.jsbridge.WVJsCallListener;

import app.util.HybridLog;

/**
 * Logs each call a page makes into the native bridges.
 */
public class WvLifecycleListener implements WVJsCallListener {

    @Override
    public void onCall(String name, String method, String params) {
        HybridLog.logDebug("WVJsBridge", name + "." + method);
    }
}
