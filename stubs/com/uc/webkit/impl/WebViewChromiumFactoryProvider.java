// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.content.Context;
import android.webkit.ValueCallback;
import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.HttpCacheManager;
import com.uc.sdk_glue.webkit.ServiceWorkerClientAdapter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class WebViewChromiumFactoryProvider {
    public WebViewChromiumAwInit awInit;
    public void a(ValueCallback p0) {}
    public void addTask(Runnable p0) {}
    public static void checkContext(Object p0) {}
    public WebViewContentsClientAdapter createContentsClientAdapter(ContainerView p0, Context p1) { return null; }
    public com.uc.webkit.impl.WebViewChromiumFactoryProvider.ServiceWorkerHost e() { return null; }
    public com.uc.webkit.impl.WebViewChromiumFactoryProvider.JsRouteTable f() { return null; }
    public HttpCacheManager g() { return null; }
    public com.uc.webkit.impl.WebViewChromiumFactoryProvider.GeolocationPermissionsHost getGeolocationPermissions() { return null; }
    public com.uc.webkit.impl.WebViewChromiumFactoryProvider.NetworkDelegateHost getNetworkDelegate() { return null; }
    public com.uc.webkit.impl.WebViewChromiumFactoryProvider.RouteDispatcher getRouteDispatcher() { return null; }
    public com.uc.webkit.impl.WebViewChromiumFactoryProvider.Statics getStatics() { return null; }
    public ThreadPolicy getUiHandler() { return null; }
    public org.chromium.android_webview.b9_2 getUiLooper() { return null; }
    public void runOnUiThread(DestroyTask p0) {}
    public String[] runOnUiThread(HttpAuthGetTask p0) { return null; }
    public void runOnUiThread(HttpAuthSetTask p0) {}
    public Boolean runOnUiThread(PrivateBrowsingSupportTask p0) { return null; }
    public Boolean runOnUiThread(RendererReadyTask p0) { return null; }
    public void runOnUiThread(ResumeTimersTask p0) {}
    public <T> T runOnUiThreadBlocking(Callable<T> task) { return null; }
    public void runVoidTaskOnUiThreadBlocking(Runnable task) {}

    public static class GeolocationPermissionsHost {
        public void allow(String p0) {}
        public void clear(String p0) {}
        public void clearAll() {}
        public void getAllowed(String p0, ValueCallback p1) {}
        public void getOrigins(ValueCallback p0) {}
    }

    public static class JsRouteTable {
        public String a(int p0) { return null; }
    }

    public static class NetworkDelegateHost {
        public void clearDnsCache(String p0) {}
        public void process(String p0) {}
    }

    public static class RouteDispatcher {
        public void dispatch(int p0, int p1, int p2, Object[] p3, ValueCallback p4) {}
    }

    public static class ServiceWorkerHost {
        public WebSettingsWrapper a() { return null; }
        public void a(ServiceWorkerClientAdapter p0) {}
    }

    public static class Statics {
        public void clearClientCertPreferences(Runnable p0) {}
        public void clearPrecacheResources(String[] p0) {}
        public void enableJSCoverageInfo(ValueCallback p0) {}
        public void generateCodeCache(Map p0, ValueCallback p1) {}
        public String getDefaultUserAgent() { return null; }
        public void precacheResources(Map p0, Map p1) {}
        public void queryList(List p0, ValueCallback p1) {}
        public Object queryState() { return null; }
        public void reloadFonts() {}
        public void removeUserScript(String p0) {}
        public void requestExtImageDecoderResult() {}
        public void requestState(ValueCallback p0) {}
        public void sendData(String p0, byte[] p1, ValueCallback p2) {}
        public void setCodeCache(String[] p0, ValueCallback p1) {}
        public void setExtImageDecoder(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {}
        public void setGpuContextEventCallback(ValueCallback p0) {}
        public void setOfflineResourceClient(Object p0) {}
        public void setParam(String p0, String p1, int p2) {}
        public void setWebContentsDebuggingEnabled(boolean p0) {}
        public void startRemoteDebugging(String p0) {}
        public void updateArgs(String[] p0) {}
        public void updateConfig(Map p0) {}
        public void updateUserScript(String p0, HashMap p1) {}
    }
}
