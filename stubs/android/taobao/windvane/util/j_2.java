// Stand-in for WindVane's log (Taobao WindVane SDK, not served) under its shipped short name: the platform log.
package android.taobao.windvane.util;

import android.util.Log;

public class j_2 {

    /** Whether logging is on. */
    public static boolean g() {
        return true;
    }

    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void h(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void c(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
