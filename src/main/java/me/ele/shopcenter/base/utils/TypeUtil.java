/*
 * Parses numbers from text without throwing: any parse failure, including null input, yields zero
 * or a caller default, and the int path can clamp into a range.
 */
package me.ele.shopcenter.base.utils;

import android.util.Log;

public final class TypeUtil {

    public static double parseDouble(String text) {
        double ret = 0;
        try {
            ret = Double.parseDouble(text);
        } catch (Throwable e) {

            Log.e("TypeUtil", "parseDouble", e);

        }
        return ret;
    }

    public static float parseFloat(String text) {
        float ret = 0;
        try {
            ret = Float.parseFloat(text);
        } catch (Throwable e) {

            Log.e("TypeUtil", "parseFloat", e);

        }
        return ret;
    }

    public static long parseLong(String text) {
        long ret = 0;
        try {
            ret = Long.parseLong(text);
        } catch (Throwable e) {

            Log.e("TypeUtil", "parseLong", e);

        }
        return ret;
    }

    public static int parseInt(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return parseIntClamped(text, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static int parseIntClamped(String text, int defaultValue, int min, int max) {
        int ret = defaultValue;
        try {
            // Text outside the int range, such as "3000000000", fails to parse and falls back to
            // the default rather than clamping to max.
            ret = Integer.parseInt(text);
        } catch (Throwable e) {
            ret = defaultValue;
        }
        // Clamping also applies after the fallback, so a default outside [min, max] is pulled in:
        // parseIntClamped("x", 50, 0, 10) returns 10.
        if (ret < min) {
            ret = min;
        } else if (ret > max) {
            ret = max;
        }
        return ret;
    }

    /** Money in yuan with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatDecimal(double value) {
        return new java.text.DecimalFormat("0.00").format(value);
    }
}
