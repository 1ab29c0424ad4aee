/*
 * Writes debug-level Android log lines under one fixed tag, and only while the static debugEnabled
 * switch is on. log hands its flag and variadic args to buildMessage, which pairs them through
 * formatPair.
 */
package app.log4;

import android.util.Log;

public class DebugLog {

    /*  
     *能否打印log开关
     */
    private static boolean debugEnabled;

    public static void log(String flag, Object... args) {
        if (debugEnabled) {
            Log.d("OpenId", buildMessage(flag, args));
        }
    }

    // Formats args as "key:value" pairs; a trailing unpaired arg is appended as is.
    private static String buildMessage(String flag, Object... args) {
        // Only when both are null is the result empty; a null flag alone still gives a "[-] "
        // prefix.
        if (flag == null && args == null) {
            return "";
        }

        StringBuilder msg = new StringBuilder();
        msg.append(String.format("[%s] ", flag == null ? "-" : flag));

        if (args != null) {
            int len = args.length;
            int i = 0;
            // The loop steps two args per pass. For flag "f" and args ("a", 1, "b"), the message
            // is "[f] a:1,b", with the unpaired "b" added by the check below; ("a", 1) gives "[f]
            // a:1" with no trailing comma.
            for (; i < args.length - 1; i++) {
                Object key = args[i++];
                Object val = args[i];
                msg.append(formatPair(key, val));
                if (i < len - 1) {
                    msg.append(",");
                }
            }
            if (i == args.length - 1) {
                msg.append(args[i]);
            }
        }

        return msg.toString();
    }

    private static String formatPair(Object key, Object val) {
        return String.format("%s:%s", key == null ? "" : key, val == null ? "" : val);
    }

}
