package me.ele.shopcenter.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.Shop;

/**
 * Tells a shop that is on the blacklist why it cannot act, and for how long.
 */
public final class BlacklistUtils {
    private BlacklistUtils() {
    }

    public static void showBlacklistDialog(Context context) {
        Shop shop = AppSession.getShop();
        String message;
        if (shop.isDefriendForever()) {
            message = "您的账号已被永久拉黑";
        } else {
            message = "您的账号已被拉黑，剩余" + shop.getBlackLeftDays() + "天";
        }
        if (shop.getBlackReasons() != null) {
            message += "\n原因：" + shop.getBlackReasons();
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
