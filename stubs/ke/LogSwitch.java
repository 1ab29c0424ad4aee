// Stand-in for the KLog library's line printer (com.socks.library.KLogUtil).
package ke;

import android.util.Log;

public class LogSwitch {

    /** Logs the top or bottom border of a framed block. */
    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
