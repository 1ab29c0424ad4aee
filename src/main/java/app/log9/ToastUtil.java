package app.log9;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Text helpers of the tagged logger.
 */
final class ToastUtil {

    private ToastUtil() {
    }

    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /** Arrays are written out element by element; anything else by its toString. */
    static String toDebugString(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj instanceof Object[]) {
            return Arrays.deepToString((Object[]) obj);
        }
        if (obj.getClass().isArray()) {
            return Arrays.deepToString(new Object[]{obj}).replaceAll("^\\[|\\]$", "");
        }
        return obj.toString();
    }
}
