package util;

/**
 * Wall-clock time in milliseconds for the device code (event times, report times, throttles).
 */
public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentTime() {
        return now();
    }
}
