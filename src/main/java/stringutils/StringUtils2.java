package stringutils;

/**
 * Text checks of the mtop bridge.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /** Both null, or equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The parts between the separator's occurrences (taken literally). */
    public static String[] split(String text, String separator) {
        return text.split(java.util.regex.Pattern.quote(separator));
    }
}
