/*
 * Returns one cached Handler on the looper of the thread making the first getHandler call; both
 * arguments are ignored.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.Looper;

final class MainLooperHandlerProvider implements RequestCallback2 {
    @Override
    public final Handler getHandler(int domain, int procMode) {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    private Handler handler;
}
