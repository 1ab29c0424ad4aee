/*
 * Writes hybrid-module log messages through TLog under the fixed module name "Hybrid", with one
 * method per level from debug to error, plus an error variant that carries a Throwable. Every
 * method first asks InstrumentAPI whether the patch handler in $surgeonFlag supports its key. If
 * it does, the arguments go to that handler and nothing is logged here. logThrowable has no TLog
 * call of its own and reuses logErrorWithCause.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;

/**
 * @description 提供hybrid模块自己的log功能
 **/
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class HybridLog {
    // 热修复框架按名称注入的补丁入口
    private static transient ISurgeon $surgeonFlag;

    public static void logThrowable(String tag, @Nullable Throwable throwable) {
        // Read once into a local so the support check and the dispatch use the same handler even
        // if the field is reassigned in between.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{tag, throwable});
            return;
        }
        // An empty message leaves the throwable as the only detail, and going through
        // logErrorWithCause means a patch for key 8 also covers this path.
        logErrorWithCause(tag, "", throwable);
    }

    public static void logErrorWithCause(String tag, String msg, @Nullable Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{tag, msg, throwable});
            return;
        }
        TLog.loge("Hybrid",tag, msg, throwable);
    }

    public static void logError(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{tag, msg});
            return;
        }
        TLog.loge("Hybrid",tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{tag, msg});
            return;
        }
        TLog.logw("Hybrid", tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{tag, msg});
            return;
        }
        TLog.logi("Hybrid", tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{tag, msg});
            return;
        }
        TLog.logd("Hybrid", tag, msg);
    }
}
