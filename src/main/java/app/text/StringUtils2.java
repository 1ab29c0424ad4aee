package app.text;

public class StringUtils2 {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /** True when the text holds something other than white space. */
    public static boolean hasText(CharSequence value) {
        return value != null && value.toString().trim().length() > 0;
    }
}
