package me.ele.shopcenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times the BD server sends as seconds since 1970, written in a pattern such as "yyyy.MM.dd".
 */
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    /** Text that is no number of seconds is returned as it is. */
    public static String format(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }
}
