/*
 * Checks and parses numbers without throwing.
 */
package me.ele.shopcenter.base.utils;

public class NumberCheckUtil {

    /**
     * Both values must be strictly above zero. Double.MIN_VALUE, the smallest positive double, is
     * also rejected, so (Double.MIN_VALUE, 5) gives false.
     */
    public static boolean areBothPositive(double number1, double number2) {
        boolean valid = true;
        if (number1 <= 0 || number2 <= 0) {
            valid = false;
        }

        if (Double.MIN_VALUE == number1 || Double.MIN_VALUE == number2) {
            return false;
        }

        return valid;
    }

    /**
     * Any failure, including null or "abc", yields 0.0. Callers cannot tell "0" apart from invalid
     * text.
     */
    public static double parseDoubleSafe(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Throwable e) {
            return 0.0;
        }
    }

}
