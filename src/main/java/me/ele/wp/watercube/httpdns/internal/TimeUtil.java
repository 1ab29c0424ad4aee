/*
 * Converts minute, second and nanosecond counts to milliseconds. For example, minuteToMillis(2)
 * gives 120000, and nanosecondToMills(2500000) gives 2 because the division truncates.
 */
package me.ele.wp.watercube.httpdns.internal;

public class TimeUtil {
    public static long minuteToMillis(int minute) {
        return (minute * 60 * 1000);
    }

    public static long secondToMillis(int second) {
        return (second * 1000);
    }

    public static long nanosecondToMills(long nanoSecond) {
        return nanoSecond / 1000000;
    }
}
