/*
 * Formats the device's current date in the default time zone as an eight-digit yyyyMMdd string.
 */
package me.ele.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String DATE_YYYYMMDD = "yyyyMMdd";

    public static final String getCurrentDateString() {
        // A new formatter is built on every call, so no SimpleDateFormat, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        String result = format.format(now);
        return result;
    }
}
