/*
 * Static helpers that send info, debug and error lines to TLog. Each passes the fixed string
 * "HBNetwork" as the first argument and the caller's modulePrefix as the second.
 */
package app.netlog;

import androidx.annotation.RestrictTo;

import com.taobao.tao.log.TLog;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class HbLog {

    public static void logInfo(String modulePrefix, String msg) {
        TLog.logi("HBNetwork", modulePrefix, msg);
    }

    public static void logDebug(String modulePrefix, String msg) {
        TLog.logd("HBNetwork", modulePrefix, msg);
    }

    public static void logThrowable(String modulePrefix, Throwable throwable) {
        // Uses the same loge overload as logErrorWithThrowable but supplies a fixed message
        // argument, so callers only pass the throwable.
        TLog.loge("HBNetwork", modulePrefix, "", throwable);
    }

    public static void logErrorWithThrowable(String modulePrefix, String msg, Throwable throwable) {
        TLog.loge("HBNetwork", modulePrefix, msg, throwable);
    }

    public static void logError(String modulePrefix, String msg) {
        TLog.loge("HBNetwork", modulePrefix, msg);
    }
}
