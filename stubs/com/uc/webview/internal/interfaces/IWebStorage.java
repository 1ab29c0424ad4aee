// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.webkit.ValueCallback;

public interface IWebStorage {
    void deleteAllData();
    void deleteOrigin(String p0);
    void getOrigins(ValueCallback p0);
    void getQuotaForOrigin(String p0, ValueCallback p1);
    void getUsageForOrigin(String p0, ValueCallback p1);
    void setQuotaForOrigin(String p0, long p1);
}
