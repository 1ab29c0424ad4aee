package app.util2;

/**
 * String checks of the tracking code: null counts as empty, and blank means empty or only
 * whitespace.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(CharSequence value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                if (!Character.isWhitespace(value.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
