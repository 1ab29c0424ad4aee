/*
 * Logging front for the share module that sends every message to TLog under the fixed module name
 * HBShare, with the caller's tag as the second argument. Info, warn and error go to logi, logw and
 * loge, and logException also passes its Throwable to loge. A method skips its body in favour of
 * the static $surgeonFlag hook when the hook supports its key.
 */
package share.util;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;

/**
 * share sdk log
 * */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShareLogger {
    private static transient ISurgeon $surgeonFlag;

    public static void logInfo(String logTag, String logInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{logTag, logInfo});
            return;
        }
        TLog.logi("HBShare", logTag, logInfo);
    }

    public static void logWarn(String logTag, String logInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{logTag, logInfo});
            return;
        }
        TLog.logw("HBShare", logTag, logInfo);
    }

    public static void logError(String logTag, String logInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{logTag, logInfo});
            return;
        }
        TLog.loge("HBShare", logTag, logInfo);
    }

    public static void logException(String logTag, String logInfo, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{logTag, logInfo, throwable});
            return;
        }
        // Logs at the same level as logError; only the extra throwable argument differs.
        TLog.loge("HBShare", logTag, logInfo, throwable);
    }
}
