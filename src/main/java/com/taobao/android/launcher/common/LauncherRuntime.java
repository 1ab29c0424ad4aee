/*
 * Process-wide static store for launch state: identity strings, timing marks, counters, the
 * monitor, scheduler and DAG options, plus a Handler for posting work. init is meant to run early:
 * it copies values from LauncherOptions, picks the handler, records the process start uptime as a
 * system property and logs a snapshot of the fields. post and postDelayed fall back to a
 * main-looper Handler if init has not set one, so they also work before init. Other code reads and
 * writes the public fields directly; only the two counter maps are concurrent collections.
 */
package com.taobao.android.launcher.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ConcurrentHashMap;

import launcher.LifecycleCallback;
import launcher.LauncherOptions;

import monitor.LaunchMonitor;

import dag.RequestCallback2;
import dagconfig.DagOptions;

import app.executor.AltriaXTracker;

public class LauncherRuntime {

    public static Application application;
    /**
     * init sets this to the Application, not to an Activity context.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static String packageName;
    public static String processName;

    public static String mainProcess;

    public static String channelProcess;

    public static String windmillProcess;

    public static String ttid;

    public static String appVersion;

    public static String packageTag;

    public static long startTime;

    public static boolean cold = true;

    public static boolean isNewInstall;

    public static boolean dex2oat = true;

    /**
     * Default used until init overwrites it with the options' timeout.
     */
    public static long timeout = 30000L;

    public static LifecycleCallback config;

    /**
     * Concurrent maps, so counters can be updated from several threads without extra locking.
     */
    public static ConcurrentHashMap<String, Integer> integerCounters = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, Long> longCounters = new ConcurrentHashMap<>();

    public static LaunchMonitor monitor;

    public static RequestCallback2.Scheduler scheduler;

    public static DagOptions dagOptions;

    /**
     * Reached only through post and postDelayed; it is set in init, or lazily on the first post.
     */
    private static Handler handler;

    /** Durations of the main process's launch, attach-head, attach-tail and create stages. */
    public static long r;
    public static long s;
    public static long t;
    public static long u;

    public static long coldStartTime;

    public static long appCreateTime;

    public static long mainCreateTime;

    public static long launcherStartTime;

    public static long endTime;

    public static int launchCount;

    public static long lastStartTime;

    /**
     * Does nothing when the tracker is disabled; a null value prints as "null" and other objects
     * print through toString.
     */
    private static void logField(@NonNull String field, @Nullable Object value) {
        if (!AltriaXTracker.isEnabled()) {
            return;
        }
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", field,null, value == null ? "null" : (value instanceof String ? (String) value : value.toString())));
    }

    public static void init(@NonNull Application application, @NonNull LauncherOptions option) {
        LauncherRuntime.application = application;
        LauncherRuntime.context = application;
        LauncherRuntime.packageName = option.appName;
        LauncherRuntime.processName = option.appVersion;
        LauncherRuntime.appVersion = option.channel;
        LauncherRuntime.mainProcess = option.processName;
        LauncherRuntime.channelProcess = option.packageName;
        LauncherRuntime.windmillProcess = option.ttid;
        LauncherRuntime.startTime = option.startTime;
        LauncherRuntime.timeout = option.timeout;
        // A caller-supplied handler wins; otherwise posted work runs on the main thread's looper.
        if (option.handler != null) {
            handler = option.handler;
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        // Uptime in milliseconds since boot, stored as a decimal string such as "123456".
        System.setProperty("processStartTime", "" + SystemClock.uptimeMillis());
        // Logging comes after every field is assigned, so the snapshot reflects the options just
        // applied.
        logState();
    }

    private static void logState() {
        // the separator lines are logged regardless of the tracker switch
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "--------------- AltriaX LauncherRuntime ---------------", null, ">>"));
        logField("application", application);
        logField("context", context);
        logField("packageName", packageName);
        logField("processName", processName);
        logField("mainProcess", mainProcess);
        logField("channelProcess", channelProcess);
        logField("windmillProcess", windmillProcess);
        logField("ttid", ttid);
        logField("appVersion", appVersion);
        logField("packageTag", packageTag);
        logField("startTime", startTime);
        logField("cold", cold);
        logField("dex2oat", dex2oat);
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "--------------- AltriaX LauncherRuntime ---------------", null, "<<"));
    }

    public static void postDelayed(Runnable task, long delay) {
        // This lazy fallback lets callers post before init, in which case the handler targets the
        // main looper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(task, delay);
    }

    public static void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }

    /**
     * Source-retention marker only; nothing of it survives compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchType{}

}
