/*
 * Formats log messages and hands them to a lazily looked-up LogCallback service, running each
 * write as a task on the page log scheduler instead of the calling thread. Each level method
 * stamps the caller's thread name into the message before posting. The task prefixes the tag with
 * "ObleVel.LOG." and resolves the service. Verbose and debug output is emitted only when dev tools
 * or TraceUtil.enableLogcat are on, while info, warn and error output always goes out. Helpers
 * turn exceptions, parameters and stack traces into strings, and the API, stream and page wrappers
 * build their message text on top of infoLog, debugLog and logError.
 */
package app.log6;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callback2.LogCallback;

import io.reactivex.disposables.Disposable;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;

import oblevel.scheduler.PageSchedulers;

/**
 * Sends tagged messages to the LogCallback service on the log scheduler. Every tag gets the
 * "ObleVel.LOG." prefix.
 */
public class ObleVelLogger {

    public static void verboseLog(String tag, String logString) {
        if (ObleVelInitializer.isDevToolsEnabled() || TraceUtil.enableLogcat) {
            // The thread name is read here, before posting, because inside the task it would be
            // the log scheduler's thread.
            final String msg = "ThreadName:" + Thread.currentThread().getName() + ", " + logString;
            postLog(() -> {

                // prefix the tag
                String fullTag = "ObleVel.LOG." + tag;
                initLogger();
                if (logCallback != null) {
                    logCallback.logVerbose(fullTag, msg);
                }

            });
        }
    }

    /**
     * Cached by initLogger on the log scheduler. While the service lookup returns null, every
     * message repeats the lookup and is then dropped.
     */
    private static LogCallback logCallback;
    private static void initLogger() {

        // Only a null cache triggers a lookup, so the first non-null service stays in use for all
        // later messages.
        if (logCallback == null) {
            logCallback = ObleVelInitializer.getService(LogCallback.class);
        }

    }


    public static void debugLog(String tag, String logString) {
        if (ObleVelInitializer.isDevToolsEnabled() || TraceUtil.enableLogcat) {

            final String msg = "ThreadName:" + Thread.currentThread().getName() + ", " + logString;
            postLog(() -> {

                // prefix the tag
                String fullTag = "ObleVel.LOG." + tag;
                initLogger();
                if (logCallback != null) {
                    logCallback.logDebug(fullTag, msg);
                }

            });
        }
    }


    /**
     * Unlike verboseLog and debugLog, this has no dev-tools or logcat check, so warn-level
     * messages are always posted.
     */
    public static void importantLog(String tag, String logString) {

            final String msg = "ThreadName:" + Thread.currentThread().getName() + ", " + logString;
            postLog(() -> {

                // prefix the tag
                String fullTag = "ObleVel.LOG." + tag;
                initLogger();
                if (logCallback != null) {
                    logCallback.logWarn(fullTag, msg);
                }

            });
    }



    public static void infoLog(String tag, String logString) {
        final String msg = "ThreadName:" + Thread.currentThread().getName() + ", " + logString;
        postLog(() -> {

            // prefix the tag
            String fullTag = "ObleVel.LOG." + tag;
            initLogger();
            if (logCallback != null) {
                logCallback.logInfo(fullTag, msg);
            }

        });
    }



    public static void logError(String tag, String logString, final Throwable throwable) {
        final String msg = "ThreadName:" + Thread.currentThread().getName() + ", " + logString;
        postLog(() -> {

            String fullTag = "ObleVel.LOG." + tag;
            initLogger();
            if (logCallback != null) {
                // Unwraps one level: an Exception with a cause is logged as that cause. For
                // example, a RuntimeException wrapping an IOException logs the IOException.
                // Errors, cause-less exceptions and null are passed through unchanged.
                Throwable newThr = (throwable instanceof Exception && (throwable.getCause() != null))
                        ? throwable.getCause() : throwable;
                logCallback.logError(fullTag, msg, newThr);
            }

        });
    }

    public static void logErrorMessage(String tag, String logString) {
        // Passes a null throwable, which the instanceof test in logError keeps as null.
        logError(tag, logString, null);
    }



    public static String exceptionToString(final Throwable throwable) {
        return formatException("", throwable);
    }


    /**
     * With a null throwable only the prefix is returned. Otherwise the result is one header line
     * followed by one line per stack frame, each ending in CRLF. For example, prefix "p" and an
     * IOException with message "disk" give "\tp\tjava.io.IOException  disk\r\n" followed by "\tat
     * ..." lines.
     */
    public static String formatException(final String prefix, final Throwable throwable) {
        if (null == throwable) {
            return prefix;
        }

        StringBuilder sb = new StringBuilder();
        String errMsg = throwable.getMessage();
        String errName = throwable.getClass().getName();
        // A null message becomes "" so the header never contains the text "null".
        if (errMsg == null || errMsg.length() == 0) {
            errMsg = "";
        }
        sb.append("\t").append(prefix + "\t").append(errName).append("  ").append(errMsg).append("\r\n");
        StackTraceElement[] stackArray = throwable.getStackTrace();

        for (int i = 0; i < stackArray.length; i++) {
            sb.append("\tat  ").append(stackArray[i]).append("\r\n");
        }
        return sb.toString();
    }

    public static String paramsToString(final Object params) {

        if (params != null) {

            // Fastjson containers are serialized as JSON text, and any other object uses its
            // toString. A null argument gives the literal "null" so it can be dropped straight
            // into format strings.
            if (params instanceof JSONObject || params instanceof JSONArray) {
                return JSON.toJSONString(params);
            }

            return params.toString();
        }

        return "null";
    }



    /**
     * The returned Disposable can cancel the write if it has not run yet. All level methods route
     * through here, so every callback call happens on the log scheduler.
     */
    public static Disposable postLog(Runnable runnable) {
        return PageSchedulers.getLogScheduler().scheduleDirect(runnable);
    }


    public static Disposable postLogDelayed(Runnable runnable, long delay) {
        // The delay is in milliseconds.
        return PageSchedulers.getLogScheduler().scheduleDirect(runnable, delay, TimeUnit.MILLISECONDS);
    }



    public static String getStackTraceString() {
        StringBuilder builder1 = new StringBuilder();
        // The dump includes the frames of getStackTrace and of this method itself, not just the
        // caller's frames.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        int size = stackElements.length;
        for (int i = 0; i < size; i++) {
            StackTraceElement stack = stackElements[i];
            String stackInfo = String.format(" className %s, methodName %s, line %d",
                    stack.getClassName(),
                    stack.getMethodName(),
                    stack.getLineNumber());
            builder1.append(stackInfo);
            builder1.append("\n");
        }
        return builder1.toString();
    }


    public static String getCallerInfo() {

        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // Picks a fixed depth in the current thread's stack, so the frame reported depends on
            // how many calls sit between the stack capture and the code of interest. A stack
            // shorter than five frames throws, and the catch turns that into "".
            StackTraceElement caller = elements[4];
            return String.format(" className %s, methodName %s, line %d",
                    caller.getClassName(),
                    caller.getMethodName(),
                    caller.getLineNumber());
        } catch (Throwable e) {
            return "";
        }

    }

    public static void logContextApi(String apiName) {
        // Calling getCallerInfo directly from here keeps the stack depth between the two methods
        // constant.
        infoLog("ObleVelContextAPI", "apiName = " + apiName + ", invokeSource = " + getCallerInfo());
    }



    public static void apiSuccess(String name, String param1,  Object param2, Object result) {
        final String content = String
                .format("success, name = %s , templateName = %s, params = %s, result = %s",
                        name, param1, paramsToString(param2), paramsToString(result));
        debugLog("API", content);
    }

    public static void apiError(String name, String param1, Object param2, Throwable error) {
        final String content = String
                .format("error, name = %s , templateName = %s, params = %s", name, param1, paramsToString(param2));
        // The error object goes through logError, so a wrapped Exception is reported by its cause.
        logError("API", content, error);
    }



    public static void logStream(String sceneName, String event, String msg) {
        final String content = "sceneName:" + sceneName + ", msg = " + msg;
        // The event becomes part of the tag, so the final tag reads "ObleVel.LOG.Stream_" followed
        // by the event name.
        infoLog("Stream_" + event, content);
    }

    public static void logStreamError(String sceneName, String event, String msg, Throwable e) {
        final String content = "sceneName:" + sceneName + ", msg = " + msg;
        logError("Stream_" + event, content, e);
    }

    public static void logMistPage(String sceneName, String msg) {
        final String content = "sceneName:" + sceneName + ", msg = " + msg;
        // Uses a fixed tag, unlike logStream, where the tag comes from the event name.
        infoLog("Stream_MistPage", content);
    }

    public static void logMistPageError(String sceneName, String msg, Throwable e) {
        final String content = "sceneName:" + sceneName + ", msg = " + msg;
        logError("Stream_MistPage", content, e);
    }



    ////click view
    public static void logViewClick(PageHost pageHost, View view, String type) {

    }

    ///touch event
    public static void logTouchEvent(PageHost pageHost, View view, String type, MotionEvent event, boolean accept) {

    }

    ///touch event
    public static void logMotionEvent(PageHost pageHost, View view, String type, MotionEvent event) {

    }

    public static void logEvent(String action, Map<String, Object> fields) {

    }

    public static void logCardEvent(CardModel model, String type) {

    }

    public static void init() {

    }



}
