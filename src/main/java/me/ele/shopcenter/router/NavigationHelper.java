package me.ele.shopcenter.router;

import android.app.Activity;
import android.text.TextUtils;

import me.ele.router.Router2;

/**
 * Opens an address a BD page names (a route such as "lpd://home_page" or a web address) through
 * the app's router.
 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void navigateTo(Activity activity, String target) {
        if (activity != null && !TextUtils.isEmpty(target)) {
            Router2.open(activity, target);
        }
    }
}
