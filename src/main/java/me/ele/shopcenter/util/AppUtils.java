package me.ele.shopcenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

import me.ele.shopcenter.context.AppApplication;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.ui.login.LoginActivity;

/**
 * App-level facts and actions: version and channel, storage folders, and signing out.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getVersionName() {
        Context context = AppApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The distribution channel named in the manifest meta-data "CHANNEL", or "official". */
    public static String getChannel() {
        Context context = AppApplication.getAppContext();
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }

    /** A folder of the app's external files (made if missing), with a trailing separator. */
    public static String getStoragePath(String name) {
        Context context = AppApplication.getAppContext();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Shows or hides the floating order window as the setting says. */
    public static void refreshFloatWindow() {
        EventBus.getInstance().post(new FloatWindowChange(AppSession.isFloatWindowEnabled()));
    }

    /** After a sign-in: the screens listening for the session start over. */
    public static void onLogin() {
        EventBus.getInstance().post(new LoginChange());
    }

    /** Ends the session and opens the login screen on a fresh task. */
    public static void backToLogin(Activity activity) {
        AppSession.clear();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Posted when the floating window setting changes. */
    public static final class FloatWindowChange {
        public final boolean enabled;

        FloatWindowChange(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Posted after a sign-in. */
    public static final class LoginChange {
    }
}
