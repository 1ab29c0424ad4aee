// Stand-in for the MTOP SDK's log (Taobao mtop, not served by a registry): writes to android.util.Log, or to the adapter set.
package mtopsdk.common.util;

import android.util.Log;

public final class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    /** Takes the SDK's log lines instead of android.util.Log. */
    public interface LogAdapter {
        void printLog(int level, String tag, String msg, Throwable t);
    }

    private static volatile LogAdapter adapter;
    private static volatile boolean printLog = true;
    private static volatile LogEnable logEnable = LogEnable.DebugEnable;

    private TBSdkLog() {
    }

    public static boolean j(LogEnable level) {
        return true;
    }

    /** Sets whether lines are printed. */
    public static void p(boolean enabled) {
        printLog = enabled;
    }

    /** Sets the adapter that takes the lines. */
    public static void m(LogAdapter logAdapter) {
        adapter = logAdapter;
    }

    /** Sets whether lines also go to the remote log; there is none here. */
    public static void o(boolean enabled) {
    }

    /** Sets the lowest level logged. */
    public static void n(LogEnable level) {
        logEnable = level;
    }

    private static void print(int level, String tag, String msg, Throwable t) {
        if (!printLog) {
            return;
        }
        LogAdapter current = adapter;
        if (current != null) {
            current.printLog(level, tag, msg, t);
        } else {
            Log.println(level, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
        }
    }

    public static void b(String tag, String msg) {
        print(Log.DEBUG, tag, String.valueOf(msg), null);
    }

    public static void d(String tag, String msg) {
        print(Log.ERROR, tag, String.valueOf(msg), null);
    }

    public static void e(String tag, String seqNo, String msg) {
        print(Log.ERROR, tag, "[" + seqNo + "] " + msg, null);
    }

    public static void g(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, String.valueOf(msg), t);
    }
}
