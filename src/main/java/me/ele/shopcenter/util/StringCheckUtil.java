package me.ele.shopcenter.util;

import java.util.Calendar;
import java.util.Date;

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

    /** Midnight (local time) at the start of the date's day. */
    public static Date getDayBegin(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
