/*
 * Passes a log event's timestamp, process and thread ids, level, tag and message to a native
 * method. If the first attempt throws UnsatisfiedLinkError, it retries once.
 */
package org.chromium.base;

import com.uc.webview.J.N;

final class NativeEventSender {
    public static NativeEventSender getInstance() {
        return new NativeEventSender();
    }

    public final void sendNativeEvent(long timestamp, int pid, int tid, int level, String tag, String msg) {
        try {
            N.M9HrNVsn(timestamp, pid, tid, level, tag, msg);
        } catch (UnsatisfiedLinkError unused) {
            N.M9HrNVsn(timestamp, pid, tid, level, tag, msg);
        }
    }
}
