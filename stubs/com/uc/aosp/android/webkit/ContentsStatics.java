// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ContentsStatics {
    void clearClientCertPreferences(Runnable p0);
    void clearPrecacheResources(String[] p0);
    void enableJSCoverageInfo(ValueCallback p0);
    void generateCodeCache(Map p0, ValueCallback p1);
    void getCacheStatus(ValueCallback p0);
    String getDefaultUserAgent();
    String getNativeVersion();
    String getResourceString(int p0);
    void getTraceData(ValueCallback p0);
    void invokeNative(int p0, int p1, int p2, Object[] p3, ValueCallback p4);
    void preloadResources(List p0, ValueCallback p1);
    void recordEvent(String p0, String p1, int p2);
    void removeUserScript(String p0);
    void requestExtImageDecoderResult();
    void sendNativeRequest(String p0, String p1, String p2, String[] p3, String p4, int p5, boolean p6, String p7, int p8);
    void setCodeCache(String[] p0, ValueCallback p1);
    void setExtraHeaders(Map p0);
    void setGpuContextEventCallback(ValueCallback p0);
    void setPackageOverrides(HashMap p0, Map p1);
    void setWebContentsDebuggingEnabled(boolean p0);
    void startPrefetch(String[] p0);
    void startRemoteDebugging(String p0);
    void storeBlob(String p0, byte[] p1, ValueCallback p2);
    void updateUserScript(String p0, HashMap p1);
    void warmUp();
}
