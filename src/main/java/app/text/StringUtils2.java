package app.text;

public class StringUtils2 {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
