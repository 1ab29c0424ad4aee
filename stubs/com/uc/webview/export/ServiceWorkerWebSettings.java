// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class ServiceWorkerWebSettings {
    public boolean getAllowContentAccess() { return false; }
    public boolean getAllowFileAccess() { return false; }
    public boolean getBlockNetworkLoads() { return false; }
    public int getCacheMode() { return 0; }
    public void setAllowContentAccess(boolean p0) {}
    public void setAllowFileAccess(boolean p0) {}
    public void setBlockNetworkLoads(boolean p0) {}
    public void setCacheMode(int p0) {}
}
