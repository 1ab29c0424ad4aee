/*
 * Manages offline web packages through one lazily created instance. init marks the manager ready
 * and builds a callable that runs PackageLoader.load with the static context, passing the IO
 * scheduler. refreshTask calls refresh only when the network is connected. Both fetch and refresh
 * act only when SpeedboatMonitor.enabled is true, and fetch always writes a debug log first.
 */
package me.ele.libspeedboat;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;

import offline.PackageLoader;
import result.ErrorResult2;
import result.FetchResult;
import app.rx.support.RxSchedulers;
import threading.Threads;

/**
 * Singleton for offline web packages. init sets initialized; fetch and refresh each log an error
 * and return early while initialized is false.
 */
public class WebPackageManager {
    private static WebPackageManager instance; // 单例
    protected static Context context;
    /**
     * The flag is static and nothing here sets it back to false, so once init runs it stays true.
     */
    private static boolean initialized = false;
    private int retryCount = 0;
    /**
     * Without a network connection the task warns and returns, so that refresh is skipped rather
     * than deferred.
     */
    private Runnable refreshTask = new Runnable() { // 主动更新任务
        @Override
        public void run() {
            if (!Utils.isNetworkConnected(context)) {
                Log.w("web-offline", "network is not connected");
                return;
            }
            refresh();
        }
    };

    private WebPackageManager() {

    }

    // 返回全局唯一可用的实例
    public static synchronized WebPackageManager getInstance() {
        if (instance == null) {
            instance = new WebPackageManager();
        }
        return instance;
    }

    public void init() {
        // The flag is set before PackageLoader.load runs, so the init checks in fetch and refresh
        // pass even when loading has not finished.
        initialized = true;
        rx.c_2.k(new Callable<Object>(){
            @Override
            public Object call() throws Exception {
                // context is read when the callable runs, not when init is called.
                PackageLoader.load(context);
                return null;
            }
        }).C(RxSchedulers.getIoScheduler()).x();
    }

    @Nullable
    public FetchResult fetch(String url, String method) {
        // The log comes before the init check, so every call is logged, even one that returns
        // null.
        SpeedboatLog.debug("web-offline", "fetch: " + url + ", method: " + method);
        if (!initialized) {
            SpeedboatLog.error("web-offline", "WebPackageManager is not init!!!");
            return null;
        }
        // When SpeedboatMonitor.enabled is false, fetch returns null even after init.
        if (SpeedboatMonitor.enabled) {
            Stopwatch.create();
            throw null;
        }
        return null;
    }

    // 立即刷新
    public void refresh() {
        if (!initialized) {
            SpeedboatLog.error("web-offline", "WebPackageManager is not init!!!");
            return;
        }
        // When monitoring is disabled, refresh returns without doing anything, even after init.
        if (SpeedboatMonitor.enabled) {
            new Utils.Subscriber(){
                @Override
                public void onNext(Object result) {
                    Threads.post(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResult2 errorResult = (ErrorResult2) result;
                            if (errorResult != null && errorResult.data != null && errorResult.success) {
                                throw null;
                            }
                        }
                    });
                }
            };
            boolean logEnabled = SpeedboatMonitor.logEnabled;
            throw null;
        }
    }
}
