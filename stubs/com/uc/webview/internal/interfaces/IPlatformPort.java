// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import com.uc.sdk_glue.extension.PlatformPortAdapter;

public interface IPlatformPort {
    Object invoke(int p0, Object[] p1);
    void onDestroy();
    void onLowMemory();
    void onOrientationChanged();
    void onPause();
    void onResume();
    void onScreenLock();
    void onScreenUnLock();
    void onTrimMemory(int p0);
    void onWindowSizeChanged();

    public static class Instance {
        public static void set(PlatformPortAdapter p0) {}
    }
}
