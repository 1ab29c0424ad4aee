/*
 * Process-wide logging entry point that checks APM events, formats them and passes them to a
 * native library through a handle returned by initMmap. init must succeed before record has any
 * effect, since a zero logHandle makes each queued write drop its line. record formats and writes
 * on a shared pool. uploadData runs an UploadTask on the same pool, and that task reports its
 * outcome back through the native onUploadSuccess and onUploadFailed methods. onResult forwards
 * error codes to an optional ErrorListener.
 */
package me.ele.wp.velvetro.internal;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.foundation.Foundation;

/**
 * 外部统一入口
 * <p>
 * 可以通过 {@link ErrorListener} 来获取错误回调
 */
public class ApmLogger {
    /**
     * Fixed pool of four threads shared by record writes and upload tasks, so writes submitted in
     * one order may reach writeLog in another.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    private ApmHooks hooks = new ApmHooks();

    /**
     * Zero means no native handle yet: init keeps retrying until one is set, and record drops
     * lines while it stays zero.
     */
    long logHandle = 0;

    private ErrorListener errorListener;

    private ApmLogger() {
    }

    // split line from native method
    public native String getCurrent(long logHandle);


    public native long initMmap(String cacheDir, String appId);


    public native void writeLog(long logHandle, String logLine);


    public native void initUpload(long logHandle);


    public native void onUploadSuccess(long logHandle, boolean isClose, int count, int sequence);

    final native void onUploadFailed(boolean isClose, int error, int sequence);

    // end split from native  method

    private static class SingletonHolder {
        private static final ApmLogger instance = new ApmLogger();
    }

    static {
        // Loaded in the static initializer so the native methods are bound before getInstance can
        // return an object.
        System.loadLibrary("apm");
    }

    /**
     * Whitelist of event names; the String switch is case-sensitive, so "page" passes and "Page"
     * fails, and the empty check comes first because a switch on null would throw.
     */
    private boolean isAllowedEvent(String event) {
        if (TextUtils.isEmpty(event)) return false;
        switch (event) {
            case "network":
            case "timing":
            case "launch":
            case "count":
            case "model_map_error":
            case "web_image":
            case "page":
            case "trace":
                return true;
            default:
                return false;
        }
    }

    public static ApmLogger getInstance() {
        // Holder idiom: the instance is created on first call, and the JVM's class initialization
        // makes that creation thread safe.
        return ApmLogger.SingletonHolder.instance;
    }

    public static void setUserId(String userId) {
        LogFormatter.setUserId(userId);
    }

    /**
     * 主动获取到日志内容
     */
    public String getData() {
        return getCurrent(logHandle);
    }


    /***
     * 单独设置 debug 是否开启，和 Config 同步
     *
     */
    public static void setDebugEnable(boolean enable) {
        ApmConfig.debug = enable;
        // Updates the Java flag and the native flag together so both layers agree on debug output.
        nativeDebugEnable(enable);
    }

    public static void setThrowError(boolean enable) {
        ApmConfig.throwError = enable;
    }

    public static void setUploadInterval(int interval) {
        nativeUploadInterval(interval);
    }


    public static native void  nativeDebugEnable(boolean enable);
    public static native void nativeUploadInterval(int interval);

    public void init(Application application, String appId) {
        // Only a nonzero handle blocks a repeat call, so a call after a failed or disabled init
        // runs again.
        if (logHandle != 0) return;

        ApmConfig.load(application);
        Foundation.init(application);
        // Config and Foundation are set up even when disabled; in that case logHandle stays zero
        // and record ignores everything.
        if (!ApmConfig.enabled) return;
        hooks.install(application);
        String writePath = application.getCacheDir().toString() + "/velvetro";
        File directory = new File(writePath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        LogFormatter.setup(application);
        try {
            // Each native call gets one retry on UnsatisfiedLinkError, and a second failure is
            // only printed; if initMmap never returns, initUpload still runs with handle zero.
            logHandle = initMmap(writePath, appId);
        } catch (UnsatisfiedLinkError e) {
            try {
                logHandle = initMmap(writePath, appId);
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
            }
        }

        try {
            initUpload(logHandle);
        } catch (UnsatisfiedLinkError e) {
            try {
                initUpload(logHandle);
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
            }
        }

        // The hooks are active only while init runs.
        hooks.uninstall(application);
    }

    public void onResult(int type, String reason) {
        if (errorListener != null) {
            errorListener.onError(type, reason);
        }
    }

    public void record(final String id, final String name, final String eventName, final HashMap<String, Object> value) {
        // enabled is checked here on the caller thread and again in the worker, because the worker
        // may run after the config changed.
        if (!ApmConfig.enabled) return;
        if (!isAllowedEvent(eventName)) {
            Log.e("VelveTro", "only predefined event is allowed!!!");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (logHandle == 0 || !ApmConfig.enabled) {
                    // With debug and throwError both on, the exception is thrown on a pool thread,
                    // not in the caller of record.
                    if (ApmConfig.debug && ApmConfig.throwError) {
                        throw new RuntimeException("call init before record");
                    }
                    ApmDebug.log("APFLog disable");
                    return;
                }
                String logLine = LogFormatter.format(id, name, eventName, value);
                try {
                    // A trailing comma follows every line, so the native buffer holds
                    // comma-separated entries.
                    writeLog(logHandle, logLine + ",");
                } catch (UnsatisfiedLinkError e) {
                    try {
                        writeLog(logHandle, logLine + ",");
                    } catch (UnsatisfiedLinkError error) {
                        error.printStackTrace();
                    }
                }
            }
        });
    }

    public void recordInternalError(String errorMsg) {
        ApmDebug.log("internalError" + errorMsg);
        // Internal errors become a "count" event with id velvetro_error; a null message is stored
        // as "", and the event passes the same enabled and whitelist checks.
        HashMap<String, Object> value = new HashMap<>();
        value.put("id", "velvetro_error");
        value.put("value", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        record("", "", "count", value);
    }

    public void setOnErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void uploadData(boolean isClose, String logs, final int count, final int sequence) {
        if (!ApmConfig.enabled) return;
        // isClose becomes the task's immediate flag; note the constructor takes sequence before
        // count.
        executor.execute(new UploadTask(this, logs, isClose, sequence, count));
    }


    public interface ErrorListener {
        void onError(int type, String reason);
    }
}
