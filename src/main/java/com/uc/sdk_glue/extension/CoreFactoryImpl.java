/*
 * Core-side factory that the SDK uses to get web views and the webkit-style service objects:
 * database, service workers, storage, geolocation, cookies, MIME map and the SDK host. Loading the
 * class logs and records the core build identity and creates the CoreVersionImpl object. Creating
 * an instance turns on native logging. Each getter returns what the matching class's getInstance()
 * or holder supplies, so the factory keeps no state of its own.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.webview.base.Log;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.internal.interfaces.ICookieManager;
import com.uc.webview.internal.interfaces.ICoreFactory;
import com.uc.webview.internal.interfaces.IGeolocationPermissions;
import com.uc.webview.internal.interfaces.IMimeTypeMap;
import com.uc.webview.internal.interfaces.ISdk2Core;
import com.uc.webview.internal.interfaces.IServiceWorkerController;
import com.uc.webview.internal.interfaces.IWebStorage;
import com.uc.webview.internal.interfaces.IWebView;
import com.uc.webview.internal.interfaces.IWebViewDatabase;

import java.util.Arrays;
import java.util.Map;

import org.chromium.base.KLogImpl;

public class CoreFactoryImpl implements ICoreFactory {
    /**
     * Marked for reflective lookup, this returns the object kept by CoreFactoryHolder instead of
     * building a new one.
     */
    @Reflection
    public static CoreFactoryImpl instance() {
        return CoreFactoryHolder.coreFactory;
    }

    static {
        // Joins the version, an underscore and the build stamp, and the log line below adds the
        // revision after another underscore.
        String coreImplVersion = "5.18.9.0" + "_" + "250804174858";
        Log.rInfo("CoreFactoryImpl", "ucCoreImplVersion: " + coreImplVersion + "_" + "7bdaae014992cfe522776857b8286101c80f2e13");
        // Touching CoreVersionImpl here creates its instance, whose constructor registers it
        // through Instance.set, so the version object exists as soon as this class is loaded.
        CoreVersionImpl.instance();
        // Failures while recording the two values are caught and passed to g_2.a, so class loading
        // still completes.
        try {
            org.chromium.base.f0_2.a("ucCoreImplVersion", coreImplVersion);
            org.chromium.base.f0_2.a("ucCoreImplRevision", "7bdaae014992cfe522776857b8286101c80f2e13");
        } catch (Throwable t) {
            com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2.a(t);
        }
    }

    /**
     * The int argument is ignored, and the constructor just runs the private one.
     */
    CoreFactoryImpl(int i) {
        this();
    }

    private CoreFactoryImpl() {
        KLogImpl.enableNativeLogging();
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final int getCoreType() {
        return 3;
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IWebView createWebView(Context context) {
        // Same as the three-argument form, with no attribute set and no map.
        return new com.uc.sdk_glue.webkit.WebViewAdapter2(context, null, null);
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IWebView createWebView(Context context, AttributeSet attributeSet, Map map) {
        return new com.uc.sdk_glue.webkit.WebViewAdapter2(context, attributeSet, map);
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IWebViewDatabase getWebViewDatabase(Context context) {
        return com.uc.sdk_glue.webkit.WebViewDatabaseImpl.getInstance(context);
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IServiceWorkerController getServiceWorkerController() {
        return com.uc.sdk_glue.webkit.ServiceWorkerControllerImpl.getInstance();
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IWebStorage getWebStorage() {
        return com.uc.sdk_glue.webkit.WebStorageAdapter.getInstance();
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IGeolocationPermissions getGeolocationPermissions() {
        return com.uc.sdk_glue.webkit.GeolocationPermissionsAdapter.getInstance();
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final ICookieManager getCookieManager() {
        return com.uc.sdk_glue.webkit.CookieManagerAdapter.getInstance();
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final ISdk2Core getSdk2CoreHost() {
        // Reading the field forces Sdk2CoreHostImpl's class initialization.
        int i = Sdk2CoreHostImpl.DEFAULT_MODE;
        return OfflineResourceHolder.instance;
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final IMimeTypeMap getMimeTypeMap() {
        return com.uc.sdk_glue.webkit.MimeTypeMapImpl.getInstance();
    }

    @Override // // com.uc.webview.internal.interfaces.ICoreFactory
    public final Object invoke(int id, Object[] params) {
        // Every id is only logged with its parameters, nothing is dispatched, and null is
        // returned.
        Log.d("CoreFactoryImpl", "invoke.case.id: " + id + " params: " + Arrays.toString(params));
        return null;
    }
}
