/*
 * Does Calendar arithmetic on epoch milliseconds in the default time zone. Each method builds its
 * own Calendar, so calls share no state.
 */
package me.ele.shopcenter.base.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtil {
    public static long addDays(long dateMills, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    /**
     * The month is shifted before the day is set. A day past the target month's length rolls over
     * under Calendar's lenient default, so day 31 in a 30-day month lands on the 1st of the
     * following month. Time of day is kept.
     */
    public static long addMonthsSetDay(long dateMills, int months, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the millisecond value of midnight at the start of the current local day.
     */
    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
