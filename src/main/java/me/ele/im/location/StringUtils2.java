/*
 * Null-safe blank checks for strings and character sequences.
 */
package me.ele.im.location;

public class StringUtils2 {

    /**
     * Converts to a String and reuses the String check; a String argument selects the String
     * overload directly.
     */
    public static boolean isBlank(CharSequence value) {
        return value == null || isBlank(value.toString());
    }

    public static boolean isBlank(String value) {
        return value == null || value.length() == 0 || value.trim().length() == 0;
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }
}
