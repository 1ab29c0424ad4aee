package app.util2;

public class StringUtils2 {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /** True for null, "" or white space only. */
    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().length() == 0;
    }

    /** A usable value: not blank and not the text "null". */
    public static boolean isValid(String value) {
        return !isBlank(value) && !"null".equalsIgnoreCase(value.trim());
    }
}
