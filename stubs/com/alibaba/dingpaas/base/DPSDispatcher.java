// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS): hands results to callers on the main thread, later, as the SDK does from its own thread.
package com.alibaba.dingpaas.base;

import android.os.Handler;
import android.os.Looper;

public final class DPSDispatcher {
    private static Handler handler;

    private DPSDispatcher() {
    }

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
