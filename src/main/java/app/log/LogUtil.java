/*
 * Sends error logs to TLog under the "tbrest" tag with the class name, building the message from
 * the given parameters. Any Throwable, including one from JSON conversion, is caught, so logging
 * never throws to the caller.
 */
package app.log;

import com.taobao.tao.log.TLog;

import java.util.Map;

import org.json.JSONObject;

public class LogUtil {
    public static void logError(String classname, Object... params) {
        try {
            TLog.loge("tbrest", classname, buildMessage(params));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String buildMessage(Object... params) {
        if (params == null || params.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Null params are skipped and the rest are each prefixed with "->", with Maps written as
        // JSON: ("a", null, a map of k to 1) gives ->a->{"k":1}.
        for (Object param : params) {
            if (param != null) {
                String paramString;
                if (param instanceof Map) {
                    paramString = mapToJson((Map) param);
                } else {
                    paramString = param.toString();
                }
                builder.append("->");
                builder.append(paramString);
            }
        }
        return builder.toString();
    }

    private static String mapToJson(Map map) {
        return new JSONObject(map).toString();
    }
}
