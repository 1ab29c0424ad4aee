/*
 * Static string helpers: DecimalFormat number and price formatting, an MD5 hex digest, string
 * comparison that treats null and empty alike, city suffix trimming, int parsing, and string
 * resource lookup through ApplicationHolder's Application. None of them keep state between calls.
 */
package me.ele.shopcenter.base.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.text.DecimalFormat;

import app.lifecycle2.ApplicationHolder;

@SuppressLint("SimpleDateFormat")
public final class NumberFormatUtil {
    /**
     * Divides before formatting, so price 1234 with pattern "0.00" and dive 100.0 gives "12.34".
     * Separators follow the default locale.
     */
    public static String formatNumber(long price, String pattern, double dive) {
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(price / dive);
    }

    /**
     * Hashes the bytes in the platform default charset and returns 32 lowercase hex digits. On any
     * failure, including null input, it logs and returns the input itself.
     */
    public static String md5(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(password.getBytes());
            return toHex(digest.digest());
        } catch (Throwable e) {
            Log.e("StringUtil", "md5 ", e);
            return password;
        }
    }

    /**
     * Turns each byte into two hex digits, high nibble first, so byte 0x0A becomes "0a" and keeps
     * its leading zero.
     */
    private static String toHex(byte[] md) {
        StringBuffer sb = new StringBuffer(md.length * 2);
        for (int i = 0; i < md.length; i++) {
            sb.append(Character.forDigit((md[i] & 0xf0) >> 4, 16));
            sb.append(Character.forDigit(md[i] & 0x0f, 16));
        }
        return sb.toString();
    }

    /**
     * Reads price in hundredths, so 5 becomes "0.05" and 1200 becomes "12.00".
     */
    public static String formatPrice(long price) {
        return formatNumber(price, "0.00", 100.0);
    }

    /**
     * Null and empty count as equal, so (null, "") gives true. Otherwise the result is plain
     * equals.
     */
    public static boolean isSameString(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            if (TextUtils.isEmpty(b)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(b)) {
                return false;
            } else {
                return a.equals(b);
            }
        }
    }

    /**
     * Null or empty gives "". Only one trailing "市" character is removed, and any other ending is
     * left as is.
     */
    public static String removeCitySuffix(String city) {
        if (TextUtils.isEmpty(city)) {
            city = "";
        } else {
            if ("市".equals(city.substring(city.length() - 1, city.length()))) {
                city = city.substring(0, city.length() - 1);
            }
        }
        return city;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-int-range text.
     */
    public static int parseIntSafe(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getStringRes(int resId) {
        return ApplicationHolder.getApplication().getString(resId);
    }
}
