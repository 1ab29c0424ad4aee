// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public interface HttpCacheManager {
    void clearDnsCache(String p0);
    void clearHttpCache(Runnable p0);
    void computeHttpCacheSize(ValueCallback p0);
    void deleteWebStorageData(String p0, Runnable p1);
    void getResourceFromHttpCache(String p0, ValueCallback p1);
    void removeResourcesFromHttpCache(String[] p0, Runnable p1);
    void setCacheOption(String p0);
    void setHttpCacheMaxSize(int p0, ValueCallback p1);
}
