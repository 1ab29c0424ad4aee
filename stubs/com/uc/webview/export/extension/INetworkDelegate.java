// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import java.util.HashMap;

public class INetworkDelegate {
    public void onBeforeSendRequest(Object p0, com.uc.webview.export.extension.INetworkDelegate.IRequestData p1) {}
    public void onCompleted(Object p0, String p1, HashMap p2) {}
    public void onError(Object p0, String p1, int p2, HashMap p3) {}
    public void onResponseReceived(Object p0, com.uc.webview.export.extension.INetworkDelegate.IResponseData p1) {}

    public static class IRequestData {
    }

    public static class IResponseData {
    }
}
