// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public interface b4_2 extends HostingService {
    default HostRequest createRequest(int p0, String p1, String p2) { return null; }
    default int requestPreconnection(int p0, String p1) { return 0; }
}
