package me.ele.im.base.utils;

/**
 * 时间计算
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** The time in milliseconds that lies the given number of days from now. */
    public static long expireDaysFromNow(int days) {
        return System.currentTimeMillis() + days * 24L * 60 * 60 * 1000;
    }
}
