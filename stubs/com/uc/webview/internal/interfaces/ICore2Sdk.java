// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

public class ICore2Sdk {
    public String invoke(int p0, Object[] p1) { return null; }
    public void onActivityStatus(int p0) {}
    public void onInitStatus(int p0, boolean p1) {}
    public void onPageView(int p0, String p1) {}
    public void postTask(String p0, Runnable p1) {}

    public static class Instance {
        public static com.uc.webview.internal.interfaces.ICore2Sdk get() { return null; }
    }
}
