package me.ele.shopcenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.ele.shopcenter.context.AppApplication;

/**
 * Server clock, money rounding and the phone dialer.
 */
public final class DialerUtil {
    private DialerUtil() {
    }

    /** The server's time now: the local clock moved by the offset the last response showed. */
    public static long currentTimeMillis() {
        long now = System.currentTimeMillis();
        if (AppApplication.lastServerDate == 0) {
            return now;
        }
        return now + (AppApplication.lastServerDate - AppApplication.lastLocalTime);
    }

    /** Rounds yuan half up to whole fen: 12.345 becomes 12.35. */
    public static double roundMoney(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Opens the dialer with the number filled in; a blank number does nothing. */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
