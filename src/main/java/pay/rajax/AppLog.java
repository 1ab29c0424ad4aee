/*
 * Thin static wrapper over KLog for error, debug, info and warning output, plus variants that
 * flatten a map into one log string.
 */
package pay.rajax;

import com.socks.library.KLog;

import java.util.Map;

public class AppLog {

    /**
     * Each entry becomes key=value; with the trailing semicolon kept, e.g. {api=x, result=failure}
     * gives "api=x;result=failure;". Order follows the map's iteration order, and a null or empty
     * map gives an empty string.
     */
    private static String formatParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }

        return stringBuilder.toString();
    }

    public static void error(String message, String error) {
        KLog.e(message, error);
    }

    public static void errorWithParams(String message, Map<String, Object> params) {
        KLog.e(message, formatParams(params));
    }

    public static void d(String message, String debug) {
        KLog.d(message, debug);
    }

    public static void info(String message, String info) {
        KLog.i(message, info);
    }

    public static void infoWithParams(String message, Map<String, Object> params) {
        KLog.i(message, formatParams(params));
    }

    public static void warn(String message, String warning) {
        KLog.w(message, warning);
    }

    public static void warnWithThrowable(String message, Throwable t) {
        KLog.w(message, t);
    }
}
