/*
 * Static logging facade that writes each message to TLog under the fixed module tag "hb_weex2", at
 * info, debug or error level. When the shared $surgeonFlag hook supports a method's id, the tag
 * and message are dispatched to the hook instead of TLog.
 */
package app.dornetro;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.log.TLog;

public class WeexLogger {

    public static void logInfo(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{tag, msg});
        } else {
            TLog.logi("hb_weex2", tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{tag, msg});
        } else {
            TLog.logd("hb_weex2", tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{tag, msg});
        } else {
            TLog.loge("hb_weex2", tag, msg);
        }
    }

    // surgeon hook; when a patch is installed, calls are dispatched through it
    private static transient ISurgeon $surgeonFlag;

    /**
     * Alias for logDebug, so it follows the same hook id "3" routing.
     */
    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    /**
     * Alias for logError, routed through hook id "1".
     */
    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}
