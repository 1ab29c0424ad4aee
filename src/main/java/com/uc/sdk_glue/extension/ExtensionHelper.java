/*
 * Static bridge from core code to the SDK. Most helpers forward to the object from
 * ICore2Sdk.Instance.get(), either through a named callback or through invoke with a numeric id: 1
 * for a log, 2 for debug mode, 3 for a delayed task, 4 for a string query, 5 for arrays, plus two
 * ids for revision and build info. The class also holds the statistic listener that DebugFlag
 * reads.
 */
package com.uc.sdk_glue.extension;

import com.uc.proc.ServiceMonitor;
import com.uc.webview.internal.interfaces.ICore2Sdk;
import com.uc.webview.internal.interfaces.IStatisticListener;

public abstract class ExtensionHelper {
    /**
     * Volatile, so a listener set on one thread is seen by DebugFlag callbacks on another, and it
     * stays null until setStatisticListener is called.
     */
    static volatile IStatisticListener statisticListener;

    public static void postTask(String tag, Runnable runnable) {
        ICore2Sdk.Instance.get().postTask(tag, runnable);
    }

    public static void postDelayedTask(Runnable runnable, long delay) {
        ICore2Sdk.Instance.get().invoke(3, new Object[]{"CoreAuthS", runnable, Long.valueOf(delay)});
    }

    public static void notifyInitStatus(int i, boolean z) {
        ICore2Sdk.Instance.get().onInitStatus(i, z);
    }

    public static void notifyActivityStatus(int i) {
        ICore2Sdk.Instance.get().onActivityStatus(i);
    }

    public static void setStatisticListener(IStatisticListener iStatisticListener) {
        statisticListener = iStatisticListener;
    }

    public static void sendArrays(String[] strArr, Object[] objArr) {
        ICore2Sdk.Instance.get().invoke(5, new Object[]{strArr, objArr});
    }

    public static String queryString(String str) {
        // The cast throws ClassCastException if the SDK answers with a non-String, while a null
        // answer is returned as null.
        return (String) ICore2Sdk.Instance.get().invoke(4, new Object[]{str});
    }

    public static void sendLog(String message) {
        ICore2Sdk.Instance.get().invoke(1, new Object[]{message});
    }

    public static void reportPageView(String str) {
        ICore2Sdk.Instance.get().onPageView(0, str);
    }

    public static void setDebugMode(boolean enabled) {
        ICore2Sdk.Instance.get().invoke(2, new Object[]{Boolean.valueOf(enabled)});
    }

    public static String getCoreRevision() {
        return (String) ICore2Sdk.Instance.get().invoke(51208322, (Object[]) null);
    }

    public static String getBuildInfo() {
        return (String) ICore2Sdk.Instance.get().invoke(6051140, (Object[]) null);
    }

    public static void registerNativeListener() {
        ServiceMonitor.setListener(new DebugFlag(0));
    }
}
