/*
 * Debounces taps with one shared timestamp: a call is allowed only if at least 300 ms passed since
 * the previous call.
 */
package me.ele.im.limoo.utils;

public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 300;
    private static long lastClickTime;

    public static boolean isAllowClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // Updated even on a rejected call, so taps 200 ms apart stay rejected after the first.
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
