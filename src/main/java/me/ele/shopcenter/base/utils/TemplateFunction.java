/*
 * Recognizes URLs that start with fnpt and routes any URL through ARouter with the application as
 * context. When the URL contains pinzd and a user is logged in, the session token is cleared after
 * navigation.
 */
package me.ele.shopcenter.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import app.lifecycle2.ApplicationHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import session.UserSession;

public class TemplateFunction {
    public static boolean isFnptScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("fnpt")) {
            return true;
        }
        return false;
    }

    public static void navigate(String url) {

        Uri uri = Uri.parse(url);
        ARouter.getInstance().build(uri).navigation(ApplicationHolder.getApplication());
        if (url.contains("pinzd")) {
            if(UserSession.getInstance().isLoggedIn()){
                UserSession.getInstance().setToken("");
            }
        }

    }
}
