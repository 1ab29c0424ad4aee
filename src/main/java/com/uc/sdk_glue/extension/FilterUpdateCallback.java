/*
 * Initializes three fixed groups of core classes ahead of use, so their static initializers have
 * already run when the classes are first needed. Each group runs inside a metrics scope opened
 * with its own label. A group is skipped when ActivityStack.shouldSkip returns true for the
 * group's value. StartupController.preloadCoreClass runs the init and engine groups, and classes
 * that fail to load are ignored one by one.
 */
package com.uc.sdk_glue.extension;

import com.uc.base.process_launcher.FileDescriptorInfo;
import com.uc.content.browser.ChildProcessLauncherHelperImpl;
import com.uc.proc.ServiceConfig;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.k6_2;
import org.chromium.android_webview.y1_2;
import org.chromium.base.LocaleUtils;
import org.chromium.base.PathUtils;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.task.PostTask;
import org.chromium.content.browser.LauncherThread;
import org.chromium.content.browser.accessibility.WebContentsAccessibilityImpl;
import org.chromium.content.browser.selection.SelectionPopupControllerImpl;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;

public abstract class FilterUpdateCallback {
    public static void preloadInitClasses() {
        // The scope must be closed on every path: the catch below closes it before rethrowing, and
        // the normal path closes it after the loads.
        org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("ClsPreL.ic");
        try {
            // This group uses value 1, and the engine and web groups pass 2 and 4, so each group
            // can be skipped on its own; a skipped group still opens and closes its scope.
            if (!ActivityStack.shouldSkip(1)) {
                ClassLoader classLoader = FilterUpdateCallback.class.getClassLoader();
                // Initializing one class may first initialize others it depends on, and a class
                // that is already initialized is not initialized again.
                preloadClass(classLoader, com.uc.sdk_glue.webkit.WebViewEngine.class);
                preloadClass(classLoader, AwBrowserProcess.class);
                preloadClass(classLoader, org.chromium.base.library_loader.d_2.class);
                preloadClass(classLoader, org.chromium.base.x_2.class);
                preloadClass(classLoader, org.chromium.content_public.browser.w_2.class);
                preloadClass(classLoader, Sdk2CoreHostImpl.class);
                preloadClass(classLoader, PostTask.class);
                preloadClass(classLoader, GlobalSettingsImpl.class);
                preloadClass(classLoader, org.chromium.base.global_settings.e_2.class);
            }
        } catch (Throwable t) {
            try {
                scope.close();
            } catch (Throwable suppressed) {
                com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2.a(t, suppressed);
            }
            throw t;
        }
        // Reached only when nothing escaped the loads, so the scope is closed exactly once.
        scope.close();
    }

    public static void preloadEngineClasses() {
        // Same shape as preloadInitClasses, with its own label and group value 2. Sdk2CoreHostImpl
        // is in both lists; the second attempt finds it already initialized, or, if the first try
        // failed, fails again and is ignored.
        org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("ClsPreL.ec");
        try {
            if (!ActivityStack.shouldSkip(2)) {
                ClassLoader classLoader = FilterUpdateCallback.class.getClassLoader();
                preloadClass(classLoader, PathUtils.class);
                preloadClass(classLoader, com.uc.sdk_glue.webkit.WebViewAdapter2.class);
                preloadClass(classLoader, com.uc.sdk_glue.webkit.CookieManagerAdapter.class);
                preloadClass(classLoader, com.uc.sdk_glue.webkit.GeolocationPermissionsAdapter.class);
                preloadClass(classLoader, Sdk2CoreHostImpl.class);
                preloadClass(classLoader, com.uc.aosp.android.webkit.m0_2.class);
                preloadClass(classLoader, org.chromium.base.task.p_2.class);
                preloadClass(classLoader, LocaleUtils.class);
                preloadClass(classLoader, com.uc.webkit.b_2.class);
                preloadClass(classLoader, FileDataTask.class);
                preloadClass(classLoader, AwNetworkRequestInfoDelegate.class);
                preloadClass(classLoader, ServiceConfig.class);
                preloadClass(classLoader, com.uc.proc.ServiceUtils.class);
                preloadClass(classLoader, LauncherThread.class);
                preloadClass(classLoader, org.chromium.base.b0_2.class);
            }
        } catch (Throwable t) {
            try {
                scope.close();
            } catch (Throwable suppressed) {
                com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2.a(t, suppressed);
            }
            throw t;
        }
        scope.close();
    }

    public static void preloadWebClasses() {
        // Group value 4, covering classes for web contents, windows, child processes, text
        // selection and accessibility.
        org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("ClsPreL.wc");
        try {
            if (!ActivityStack.shouldSkip(4)) {
                ClassLoader classLoader = FilterUpdateCallback.class.getClassLoader();
                preloadClass(classLoader, y1_2.class);
                preloadClass(classLoader, AwContentsClientBridge.class);
                preloadClass(classLoader, k6_2.class);
                preloadClass(classLoader, WebContentsImpl.class);
                preloadClass(classLoader, WindowAndroid.class);
                preloadClass(classLoader, ViewAndroidDelegate.class);
                preloadClass(classLoader, org.chromium.content_public.browser.h0_2.class);
                preloadClass(classLoader, FileDescriptorInfo.class);
                preloadClass(classLoader, org.chromium.content.common.c_2.class);
                preloadClass(classLoader, org.chromium.content.browser.c0_2.class);
                preloadClass(classLoader, AwBrowserContext.class);
                preloadClass(classLoader, ChildProcessLauncherHelperImpl.class);
                preloadClass(classLoader, com.uc.base.process_launcher.w0_2.class);
                preloadClass(classLoader, com.uc.base.process_launcher.t_2.class);
                preloadClass(classLoader, com.uc.aosp.android.webkit.w0_2.class);
                preloadClass(classLoader, ExtensionBase.class);
                preloadClass(classLoader, com.uc.base.process_launcher.t_2.class);
                preloadClass(classLoader, SelectionPopupControllerImpl.class);
                preloadClass(classLoader, WebContentsAccessibilityImpl.class);
            }
        } catch (Throwable t) {
            try {
                scope.close();
            } catch (Throwable suppressed) {
                com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2.a(t, suppressed);
            }
            throw t;
        }
        scope.close();
    }

    /**
     * Class.forName with initialize set to true runs static initializers. Any Throwable, including
     * NoClassDefFoundError or ExceptionInInitializerError, is swallowed, so one bad class never
     * stops the rest of its group.
     */
    private static void preloadClass(ClassLoader classLoader, Class cls) {
        try {
            Class.forName(cls.getName(), true, classLoader);
        } catch (Throwable unused) {
        }
    }
}
