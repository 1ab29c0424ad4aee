package common;

import android.util.Log;

/**
 * Tagged error lines.
 */
public class TBLog {

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
