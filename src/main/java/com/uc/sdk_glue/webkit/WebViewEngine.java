/*
 * Starts the web engine in three guarded steps: initContext installs the application context,
 * loadNativeLibrary loads the native library, and initCpd obtains the WebView provider, with init
 * running them in that order. Each step reads its own AtomicBoolean without a lock, then checks it
 * again inside a synchronized block on that flag, so concurrent callers do the work once.
 * loadNativeLibrary and init report most failures through ErrorCode instead of throwing, but they
 * rethrow UCKnownException.
 */
package com.uc.sdk_glue.webkit;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewProviderLocator;
import com.uc.proc.NativeLibs;
import com.uc.sdk_glue.extension.ExtensionHelper;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.base.ErrorCode;
import com.uc.webview.base.Log;
import com.uc.webview.base.UCKnownException;
import com.uc.webview.export.extension.GlobalSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwContentsStatics;
import org.chromium.base.ApplicationStatus;
import org.chromium.base.ContextUtils;
import org.chromium.base.ThreadUtils;
import org.chromium.base.helper.ActivityThread;
import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.components.embedder_support.application.ClassLoaderContextWrapperFactory;

public abstract class WebViewEngine {
    private static final AtomicBoolean contextInitialized = new AtomicBoolean(false);
    /**
     * Set only after the device check and both library calls return, so any failure leaves it
     * false and a later call retries.
     */
    private static final AtomicBoolean nativeLibLoaded = new AtomicBoolean(false);
    /**
     * Set only after getProvider returns, so a throwing lookup leaves it false and a later initCpd
     * retries.
     */
    private static final AtomicBoolean cpdInitialized = new AtomicBoolean(false);

    /**
     * A RuntimeException from checkBlacklistedDevice is not a UCKnownException, so it lands in the
     * Throwable branch: it is reported as LOAD_NATIVE_LIB_FAILED, the method returns false, and
     * the flag stays false.
     */
    public static boolean loadNativeLibrary(String library) {
        if (nativeLibLoaded.get()) return true;
        Log.rInfo("WebViewEngine", "initNL libraryDir:" + library);
        try (org.chromium.base.metrics.a_2 l = org.chromium.base.metrics.a_2.a(61026458, "WebViewEngine.initNL")) {
            synchronized (nativeLibLoaded) {
                if (!nativeLibLoaded.get()) {
                    checkBlacklistedDevice();
                    org.chromium.base.library_loader.d_2.e().a(3);
                    org.chromium.base.library_loader.d_2.e().a(library);
                    nativeLibLoaded.set(true);
                }
            }
        } catch (UCKnownException e) {
            throw e;
        } catch (ProcessInitException e) {
            // ProcessInitException carries its own error code, which is reported together with the
            // exception.
            ErrorCode.LOAD_NATIVE_LIB_FAILED.report(
                    e.getErrorCode(), e);
            return false;
        } catch (Throwable e) {
            ErrorCode.LOAD_NATIVE_LIB_FAILED.report(e);
            return false;
        }
        return true;
    }

    /**
     * Failures other than UCKnownException are reported as INIT_CORE_ENGINE_FAILED and swallowed.
     * If the context step throws, the later steps are skipped.
     */
    public static void init(Context ctx) {
        try (org.chromium.base.metrics.a_2 l = org.chromium.base.metrics.a_2.b("WebViewEngine.init")) {
            initContext(ctx);
            // 确保主线程ID
            ThreadUtils.setUiThread(Looper.getMainLooper());
            NativeLibs.buildFlag = com.uc.core.rename.org.chromium.build.a_2.a;
            ApplicationStatus.a(ctx);

            loadNativeLibrary(GlobalSettings.getStringValue(org.chromium.base.global_settings.t_2.a(175)));
            // When the library was loaded above, initCpd skips its AwBrowserProcess call.
            initCpd();
            org.chromium.base.library_loader.d_2.e().c();
        } catch (UCKnownException e) {
            throw e;
        } catch (Throwable e) {
            ErrorCode.INIT_CORE_ENGINE_FAILED.report(e);
        }
    }

    /**
     * Has no guard flag and no catch, so each call repeats the work and exceptions reach the
     * caller. The logged cost is in milliseconds.
     */
    public static void initIcu() {
        try (org.chromium.base.metrics.a_2 l = org.chromium.base.metrics.a_2.b("WebViewEngine.initIcu")) {
            final long b = System.currentTimeMillis();
            AwContentsStatics.d();
            Log.d("WebViewEngine", "initIcu cost:" + (System.currentTimeMillis() - b));
        }
    }

    public static void initCpd() {
        if (cpdInitialized.get()) return;
        try (org.chromium.base.metrics.a_2 l = org.chromium.base.metrics.a_2.b("WebViewEngine.initCPD")) {
            synchronized (cpdInitialized) {
                if (!cpdInitialized.get()) {
                    // Runs only when loadNativeLibrary has not succeeded, and the timing below
                    // excludes it.
                    if (!nativeLibLoaded.get()) {
                        AwBrowserProcess.d();
                    }
                    final long b = System.currentTimeMillis();
                    WebViewProviderLocator.getProvider();
                    cpdInitialized.set(true);
                    Log.d("WebViewEngine", "initCPD cost:" + (System.currentTimeMillis() - b));
                }
            }
        }
    }

    public static void initContext(Context ctx) {
        // A null context returns without setting the flag, so a later call with a real context
        // still initializes.
        if (ctx == null) {
            Log.rInfo("WebViewEngine", "initCtx is null");
            return;
        }

        if (contextInitialized.get()) return;
        try (org.chromium.base.metrics.a_2 l = org.chromium.base.metrics.a_2.b("WebViewEngine.initCtx")) {
            synchronized (contextInitialized) {
                if (!contextInitialized.get()) {
                    final long b = System.currentTimeMillis();
                    org.chromium.base.utils.d_2.b(ctx);
                    ExtensionHelper.postTask("SvcCfg", new ServiceConfigRunnable());

                    // The application context is used when available; otherwise the given context
                    // is kept.
                    Context appCtx = ctx.getApplicationContext();
                    if (appCtx == null) {
                        Log.rInfo("WebViewEngine", "initCtx getAppCtx null.");
                    } else {
                        ctx = appCtx;
                    }
                    // webview should hold application object of ActivityThread.
                    if (ctx instanceof Application) {
                        ActivityThread.setApplication((Application) ctx);
                    }

                    // The flag is set only in this branch. When ContextUtils already holds this
                    // context, the flag stays false, and the next call repeats the block and posts
                    // another ServiceConfigRunnable.
                    if (ctx != ContextUtils.getAppContext()) {
                        Log.rInfo("WebViewEngine", "initCtx update AppCtx.");
                        Context wrapper = ClassLoaderContextWrapperFactory.get(ctx);

                        ContextUtils.initApplicationContext(wrapper);
                        contextInitialized.set(true);
                        Log.d("WebViewEngine", "initCtx cost:" + (System.currentTimeMillis() - b));
                    } else {
                        Log.rInfo("WebViewEngine", "initCtx AppCtx not updated.");
                    }
                }
            }
        }
    }

    /**
     * Exceptions, including a failed cast of the provider, are logged and not rethrown, while an
     * Error still propagates.
     */
    public static void preInitWithCallback(Context context, ValueCallback callback) {
        try (org.chromium.base.metrics.a_2 l = org.chromium.base.metrics.a_2.a(8048754, "WebViewEngine.preSCE")) {
            WebViewEngine.initContext(context);
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).a(callback);
        } catch (Exception e) {
            Log.rInfo("WebViewEngine", "preSCE failed", e);
        }
    }

    // Refuses to go on when the vendor's libwebviewuc.so is already mapped on a blacklisted build.
    private static void checkBlacklistedDevice() {
        // Only builds whose fingerprint ends with test-keys and starts with one fixed prefix get
        // past these checks.
        String best = Build.FINGERPRINT;
        String dest = "test-keys";
        if (!best.endsWith(dest)) return;
        String found = "alps/b906_800x1280/b906_800x1280:4.4.2/KOT49H";
        if (!best.startsWith(found)) return;
        Log.rInfo("WebViewEngine", "fp in black list:" + best);
        String so = "/system/vendor/lib/libwebviewuc.so";
        File check = new File(so);
        // The presence of the vendor file is only logged; the throw depends on the process maps
        // alone.
        if (check.exists()) {
            Log.rInfo("WebViewEngine", "vendor file found.");
        }

        String mySo = "";
        BufferedReader b = null;
        try {
            int pid = android.os.Process.myPid();
            // Each maps line ends with the path of the mapped file, so a line ending in the vendor
            // path means the library is mapped into this process. A read error leaves nothing
            // found and no exception follows.
            b = new BufferedReader(new FileReader("/proc/" + pid + "/maps"));
            while (true) {
                String line = b.readLine();
                if (line == null) {
                    break;
                }
                if (line.endsWith(so)) {
                    mySo = "so loaded in maps so:" + so + " line:" + line;
                    break;
                }
            }
        } catch (Throwable find) {
            Log.rInfo("WebViewEngine", "read maps err:" + find);
        } finally {
            try {
                if (b != null) b.close();
            } catch (Exception e) {
            }
        }
        if (!mySo.isEmpty()) {
            throw new RuntimeException(mySo);
        }
    }
}
