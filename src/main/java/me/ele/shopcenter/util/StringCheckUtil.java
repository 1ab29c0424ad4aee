package me.ele.shopcenter.util;

/**
 * String checks.
 */
public final class StringCheckUtil {
    private StringCheckUtil() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
