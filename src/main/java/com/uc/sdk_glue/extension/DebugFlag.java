/*
 * Native event listener installed by ExtensionHelper.registerNativeListener. It turns XHR data
 * events into statistic notifications and library crash reports into SDK log entries.
 */
package com.uc.sdk_glue.extension;

import com.uc.proc.NativeEventListener;

final class DebugFlag implements NativeEventListener {
    private DebugFlag() {
    }

    DebugFlag(int i) {
        this();
    }

    @Override
    public final void onXhrDataReceived(int first, int second) {
        // With no statistic listener set, the event is dropped.
        if (ExtensionHelper.statisticListener == null) {
            return;
        }
        // For example, first=3 and second=5 are sent as a one-element argument array holding {3,
        // 5}.
        ExtensionHelper.statisticListener.notifyStatics("Ajax_Pv_Key", new Object[]{new Object[]{Integer.valueOf(first), Integer.valueOf(second)}});
    }

    @Override
    public final void onProcessLibCrashed(String soPath) {
        // The crashed library's path is sent unchanged as an SDK log entry.
        ExtensionHelper.sendLog(soPath);
    }
}
