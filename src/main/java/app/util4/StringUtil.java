/*
 * Treats null, empty and whitespace-only strings as blank, using Character.isWhitespace.
 */
package app.util4;

public class StringUtil {

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    public static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        int length = value.length();
        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            // The first non-whitespace character ends the scan: "  \t" is blank, " a " is not.
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
