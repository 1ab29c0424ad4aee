package me.ele.shopcenter.base.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import app.lifecycle2.ForegroundActivityTracker;
import me.ele.router.RouteRequest;

/**
 * Links of the app's own schemes (banners, menu items): "lpd://" pages open through the route
 * table, "fnpt://" pages through the module router.
 */
public class RouterUtils {
    private static final String FNPT_SCHEME = "fnpt://";
    private static final String LPD_SCHEME = "lpd://";

    public static boolean isFnptScheme(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(FNPT_SCHEME);
    }

    public static boolean isInternalScheme(String url) {
        return isFnptScheme(url) || (!TextUtils.isEmpty(url) && url.startsWith(LPD_SCHEME));
    }

    public static void navigate(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (url.startsWith(LPD_SCHEME)) {
            if (top != null) {
                RouteRequest.newBuilder(top, url).open();
            }
        } else {
            ARouter.getInstance().build(Uri.parse(url)).navigation(top);
        }
    }
}
