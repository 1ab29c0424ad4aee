// Stand-in for the MTOP SDK's log (Taobao mtop, not served by a registry): writes to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public final class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private TBSdkLog() {
    }

    public static boolean j(LogEnable level) {
        return true;
    }

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String seqNo, String msg) {
        Log.e(tag, "[" + seqNo + "] " + msg);
    }

    public static void g(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
