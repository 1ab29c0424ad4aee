/*
 * Drives core startup for the SDK. When the holder builds the instance, the constructor posts
 * init. init queues class preloading, sets up authorization and statistics, creates the startup
 * thread, posts web view provider setup and runs the dex-ready steps. The IStartupController
 * hooks, such as loadCoreLibrary, initCoreEngine and onSdkReady, then run work directly, on the
 * StartupThread handler, or as named tasks through ExtensionHelper.postTask, and progress is
 * reported with notifyInitStatus codes.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.sdk_glue.auth.AuthManager;
import com.uc.sdk_glue.stat.StatsAdapter;
import com.uc.sdk_glue.webkit.WebViewEngine;
import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.Log;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.internal.interfaces.IStartupController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.base.task.PostTask;

public class StartupController implements IStartupController {
    public static final int ID;
    /**
     * Guards startWarmupOnce so its body runs at most once while this class is loaded.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    static {
        ID = 0;
    }

    StartupController(int i) {
        this();
    }

    @Reflection
    public static StartupController getInstance() {
        return StartupControllerHolder.instance;
    }

    public static void startInitTracking() {
        // Sends status 4 as true, and stopInitTracking sends the same code as false.
        ExtensionHelper.notifyInitStatus(4, true);
    }

    public static void stopInitTracking() {
        ExtensionHelper.notifyInitStatus(4, false);
    }

    public static void startWarmupOnce() {
        // getAndSet returns the previous value, so only the first caller sees false and continues,
        // and every later call returns at once.
        if (started.getAndSet(true)) {
            return;
        }
        ExtensionHelper.notifyInitStatus(8, false);
        Runnable runnable = WarmupHelper::releaseWarmupView;
        // Reading the field makes sure the startup thread has been created.
        int i = StartupThread.ID;
        PostTask.a(org.chromium.content_public.browser.w_2.a, runnable, 0L);
    }

    private static void postInit(Runnable runnable) {
        ExtensionHelper.postTask("init", runnable);
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void preloadCoreClass() {
        // Reached from the plCls task posted by init and again from DexReadyTask, and the second
        // pass re-initializes nothing that the first pass already initialized.
        FilterUpdateCallback.preloadInitClasses();
        FilterUpdateCallback.preloadEngineClasses();
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void checkCompatiable(String first, String second) {
        AuthManager.prepare();
        AuthManager.checkCompatibility(first, second);
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void checkAuthorization(Context context, String[] strArr) {
        AuthManager.checkAuthorization(context, strArr);
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void initIcu() {
        WebViewEngine.initIcu();
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void onDexReady(Context context) {
        WebViewEngine.initContext(context);
        ExtensionHelper.postTask("ONDR-1", new DexReadyTask(this, context));
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void onSdkReady() {
        // Cookie setup is posted only when e_2.L() returns true.
        if (org.chromium.base.global_settings.e_2.L()) {
            ExtensionHelper.postTask("ONSR-1", new CookieInitTask(this));
        }
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final boolean loadCoreLibrary(Context context, String library) {
        WebViewEngine.initContext(context);
        // The provider setup below is posted whether or not the load succeeded, so the caller
        // learns the outcome only from the return value.
        boolean loadNativeLibrary = WebViewEngine.loadNativeLibrary(library);
        initWebViewProvider(context);
        return loadNativeLibrary;
    }

    @Reflection
    public static boolean preloadSo(String library) {
        // The scope labeled SUCTRL.plSo wraps the load and is closed on both paths, and a
        // Throwable from the load is rethrown after closing.
        org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("SUCTRL.plSo");
        boolean loaded;
        try {
            loaded = org.chromium.base.library_loader.d_2.e().b(library);
        } catch (Throwable t) {
            try {
                scope.close();
            } catch (Throwable suppressed) {
                com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2.a(t, suppressed);
            }
            throw t;
        }
        scope.close();
        return loaded;
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void initCoreEngine(Context context) {
        // Status 1 is sent as false before WebViewEngine.init and as true after it returns, so if
        // init throws, no true report is sent.
        ExtensionHelper.notifyInitStatus(1, false);
        WebViewEngine.init(context);
        ExtensionHelper.notifyInitStatus(1, true);
        // Exceptions from opening the scope or posting are swallowed, so the method returns
        // normally once WebViewEngine.init has returned, while Errors still propagate.
        try {
            org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("SUCTRL.onNR");
            try {
                // The startup-thread work reads the context from EnvInfo when it runs, not from
                // the argument, and schedules warmup only when e_2.O() returns true.
                StartupThread.post(() -> {
                    preStartCoreEngine(EnvInfo.getContext());
                    if (org.chromium.base.global_settings.e_2.O()) {
                        WarmupHelper.scheduleWarmup();
                    }
                });
                ExtensionHelper.postTask("ONNR-1", StartupTask.instance);
                ExtensionHelper.postTask("ONNR-2", new DeferredInitTask(this));
                ExtensionHelper.postTask("ONNR-3", BrowserContextInitTask.instance);
            } catch (Throwable t) {
                try {
                    scope.close();
                } catch (Throwable suppressed) {
                    com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2.a(t, suppressed);
                }
                throw t;
            }
            scope.close();
        } catch (Exception unused) {
        }
    }

    private StartupController() {
        // Runs from the constructor, so building the instance already queues the whole init
        // sequence under the tag init.
        postInit(this::init);
    }

    /**
     * Class preloading is only queued here. Then auth and stats are set up, the startup thread is
     * created before provider setup posts to it, and onDexReady initializes the engine context and
     * queues DexReadyTask.
     */
    final void init() {
        ExtensionHelper.postTask("plCls", this::preloadCoreClass);
        Context context = EnvInfo.getContext();
        AuthManager.init(context);
        StatsAdapter.install();
        initCoreLauncherThread();
        initWebViewProvider(context);
        onDexReady(context);
        com.uc.aosp.android.webkit.m0_2.c(new StartupFlagCallback(this));
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void preStartCoreEngine(Context context) {
        // Does nothing unless e_2.M() returns true. Otherwise it posts WebkitInitTask, sends
        // status 2 as false, then starts pre-initialization with a CacheFlagCallback.
        if (!org.chromium.base.global_settings.e_2.M()) {
            return;
        }
        WebkitInitTask webkitInitTask = new WebkitInitTask(context);
        // Reading the field makes sure the startup thread has been created.
        int i = StartupThread.ID;
        PostTask.a(org.chromium.content_public.browser.w_2.a, webkitInitTask, 0L);
        ExtensionHelper.notifyInitStatus(2, false);
        WebViewEngine.preInitWithCallback(context, new CacheFlagCallback());
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void initCoreLauncherThread() {
        // Reading the field starts the startup thread through StartupThread's static initializer.
        int i = StartupThread.ID;
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final void initWebViewProvider(Context context) {
        // Posting uses the StartupThread class, so this call also creates the startup thread if
        // that class has not been initialized yet.
        StartupThread.post(new ContextInitTask(context));
    }

    @Override // // com.uc.webview.internal.interfaces.IStartupController
    public final Object invoke(int id, Object[] params) {
        Log.d("SUCTRL", "invoke.case.id: " + id + " params: " + Arrays.toString(params));
        return null;
    }
}
