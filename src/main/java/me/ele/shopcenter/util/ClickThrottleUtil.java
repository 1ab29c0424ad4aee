package me.ele.shopcenter.util;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Locale;
import java.util.regex.Pattern;

import app.env.AppConfig;

/**
 * Small helpers of the BD wallet and shop screens: amounts the server sends in cents shown in
 * yuan, the wallet's bank-card pages, and the phone check.
 */
public final class ClickThrottleUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private ClickThrottleUtil() {
    }

    /** Cents as yuan with two decimals, e.g. 1234 as "12.34". */
    public static String formatMoney(double cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    /** A withdrawal amount the server sends in cents, as yuan; text that is no number stays as it is. */
    public static String formatWithdrawAmount(String cents) {
        try {
            return formatMoney(Double.parseDouble(cents));
        } catch (NumberFormatException | NullPointerException e) {
            return cents == null ? "" : cents;
        }
    }

    /** The wallet page that binds a bank card (bindType 1 personal, 2 company account). */
    public static String getBindCardUrl(int requestCode, int bindType) {
        return AppConfig.getInstance().getH5Url("static/fnsj/bindCard?requestCode=" + requestCode + "&bindType=" + bindType);
    }

    public static String getBankCardDetailUrl() {
        return AppConfig.getInstance().getH5Url("static/fnsj/bankCardDetail");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    private static long lastClickAt;

    /** False for a second tap within a second of the last one, so a screen is not opened twice. */
    public static boolean canClick(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickAt < 1000) {
            return false;
        }
        lastClickAt = now;
        return true;
    }
}
