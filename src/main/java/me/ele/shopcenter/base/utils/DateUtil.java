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

    public static long addMonthsSetDay(long dateMills, int months, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    public static long getTodayStartTime() {
        final long ONE_DAY = 24 * 60 * 60 * 1000L;
        long time = System.currentTimeMillis();
        return (time / ONE_DAY * ONE_DAY) - TimeZone.getDefault().getRawOffset();
    }
}
