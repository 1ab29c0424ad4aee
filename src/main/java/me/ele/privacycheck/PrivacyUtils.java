/*
 * Static string helpers for event data: stack-frame lookups, comma joining used by
 * PrivacyEvent.Builder, and hex formatting of byte arrays.
 */
package me.ele.privacycheck;

public class PrivacyUtils {


    public static String getCallerMethodName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Returns the method name at fixed depth 2 of the current thread's trace, or null if the
        // trace is shorter.
        if (stackTrace.length >= 3) {
            return stackTrace[2].getMethodName();
        }
        return null;
    }

    public static String getCallerClassName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Same approach at depth 4 for the class name, which needs at least five frames.
        if (stackTrace.length >= 5) {
            return stackTrace[4].getClassName();
        }
        return null;
    }

    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is printed as two uppercase hex digits, negatives as their unsigned value,
            // with the separator only between bytes, e.g. {0x0A, -1} with ":" gives "0A:FF"; an
            // empty array gives "".
            hexString.append(String.format("%02X%s", bytes[i], (i < bytes.length - 1) ? separator : ""));
        }
        return hexString.toString();
    }

    public static String toArrString(String... args) {
        // Null or empty input gives "", a single element is returned unchanged (even null), and
        // more are joined with "," and no spaces, e.g. ("a", "b", "c") gives "a,b,c".
        if (args == null || args.length == 0) {
            return "";
        } else if (args.length == 1) {
            return args[0];
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < args.length - 1; i++) {
                builder.append(args[i]).append(",");
            }
            return builder.append(args[args.length - 1]).toString();
        }
    }

    public static String toArrString(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        } else if (args.length == 1) {
            // String.valueOf makes a single null element the text "null", unlike the String
            // overload, which returns null itself.
            return String.valueOf(args[0]);
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < args.length - 1; i++) {
                builder.append(args[i]).append(",");
            }
            return builder.append(args[args.length - 1]).toString();
        }
    }
}
