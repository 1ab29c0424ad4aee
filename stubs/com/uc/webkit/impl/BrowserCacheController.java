// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.webkit.ValueCallback;
import org.chromium.base.Callback;
import org.chromium.base.task.TaskRunner;

public class BrowserCacheController {
    public com.uc.webkit.impl.BrowserCacheController.Delegate delegate;
    public TaskRunner taskRunner;
    public void clearDnsCache(String p0) {}
    public void clearHttpCache(Runnable p0) {}
    public void computeHttpCacheSize(ValueCallback p0) {}
    public void deleteWebStorageData(String p0, Runnable p1) {}
    public void getResourceFromHttpCache(String p0, ValueCallback p1) {}
    public void removeResourcesFromHttpCache(String[] p0, Runnable p1) {}
    public void setCacheOption(String p0) {}
    public void setHttpCacheMaxSize(int p0, ValueCallback p1) {}

    public static class Delegate {
        public void a(Callback p0) {}
    }
}
