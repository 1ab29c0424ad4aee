// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.content.Context;

public interface IStartupController {
    void checkAuthorization(Context p0, String[] p1);
    void checkCompatiable(String p0, String p1);
    void initCoreEngine(Context p0);
    void initCoreLauncherThread();
    void initIcu();
    void initWebViewProvider(Context p0);
    Object invoke(int p0, Object[] p1);
    boolean loadCoreLibrary(Context p0, String p1);
    void onDexReady(Context p0);
    default void onLoadUrl() {}
    void onSdkReady();
    default void onWebViewCreateEnd() {}
    default void onWebViewCreateStart() {}
    void preStartCoreEngine(Context p0);
    void preloadCoreClass();
}
