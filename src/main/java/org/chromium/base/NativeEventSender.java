package org.chromium.base;

import com.uc.webview.J.N;

final class NativeEventSender {
    /**
     * Each call creates a new sender. A link failure in sendNativeEvent is retried once.
     */
    public static NativeEventSender getInstance() {
        return new NativeEventSender();
    }

    public final void sendNativeEvent(long j, int i, int i2, int i3, String str, String str2) {
        try {
            N.M9HrNVsn(j, i, i2, i3, str, str2);
        } catch (UnsatisfiedLinkError unused) {
            N.M9HrNVsn(j, i, i2, i3, str, str2);
        }
    }
}
