/*
 * Handler on a given Looper that forwards messages with what equal to 1, along with their two int
 * arguments, to HeartbeatWatchdog.postHeartbeat. It holds its watchdog only weakly, so once the
 * watchdog is collected, every message is dropped.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    WeakReference ownerRef;

    WeakHandler(HeartbeatWatchdog owner, Looper looper) {
        super(looper);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message message) {
        HeartbeatWatchdog owner = (HeartbeatWatchdog) this.ownerRef.get();
        if (owner != null) {
            if (message.what == 1) {
                HeartbeatWatchdog.postHeartbeat(owner, message.arg1, message.arg2);
            }

        }
    }
}
