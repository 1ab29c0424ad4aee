package me.ele.shopcenter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the BD screens show them. */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    public static boolean isToday(Date date) {
        return format(date, "yyyy-MM-dd").equals(formatNow("yyyy-MM-dd"));
    }

    public static boolean isThisMonth(Date date) {
        return format(date, "yyyy-MM").equals(formatNow("yyyy-MM"));
    }
}
