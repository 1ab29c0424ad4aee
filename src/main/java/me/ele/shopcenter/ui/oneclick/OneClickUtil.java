package me.ele.shopcenter.ui.oneclick;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Helpers of the one-click ordering pages.
 */
public final class OneClickUtil {
    private OneClickUtil() {
    }

    /**
     * The client signature the platform login pages expect (skua): the device model and system,
     * with the extra text, base64 without line breaks.
     */
    public static String getSkua(String extra) {
        String ua = "android|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + (extra == null ? "" : extra);
        return Base64.encodeToString(ua.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
