// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class HostRequest {
    public void cancel() {}
    public void setDelegate(AwNetworkHostingService$AwTransaction p0) {}
    public void setExtraInfo(String p0, String p1) {}
    public void setFlags(int p0) {}
    public void setHeader(String p0, String p1) {}
    public void setMethod(String p0) {}
    public void setUploadStream(AwNetworkHostingService$AwTransaction p0) {}
    public void start() {}
}
