// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import java.util.HashMap;

public interface h4_2 extends NetworkDelegate {
    default void notifyBeforeSendRequest(long p0, String p1, String p2, HashMap p3, HashMap p4) {}
    default void notifyCompleted(String p0, HashMap p1) {}
    default void notifyError(String p0, int p1, HashMap p2) {}
    default void notifyResponseReceived(long p0, String p1, int p2, String[] p3, String[] p4, HashMap p5) {}
}
