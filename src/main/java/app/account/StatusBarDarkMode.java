/*
 * Switches the status bar icons of an activity's window between dark and light.
 * setStatusBarDarkMode tries a MIUI reflective call first, then a Meizu reflective flag. When
 * either vendor path succeeds, it also applies the standard API 23 light-status-bar flag;
 * otherwise it relies on that flag alone. Each vendor path swallows any Throwable and returns
 * false, so a missing hidden class, field or method just moves on to the next path.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class StatusBarDarkMode {

    /**
     * Reads the static bit from the hidden constant and sets or clears it in the per-window flags
     * field of the window's layout params. Returns false when either field does not exist.
     */
    private static boolean setMeizuDarkIcons(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Passing the params back to the window is what makes the changed flag take effect.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * Returns false below API 23, where the flag does not exist. Dark icons map to setting
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; light icons clear only that bit and keep every other
     * visibility flag.
     */
    private static boolean setMarshmallowDarkIcons(Activity activity, boolean dark) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            if (dark) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true if any path applied. When a vendor path succeeds, the result of the standard
     * call is ignored.
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        if (setMiuiDarkIcons(activity, dark)) {
            setMarshmallowDarkIcons(activity, dark);
            return true;
        } else if (setMeizuDarkIcons(activity, dark)) {
            setMarshmallowDarkIcons(activity, dark);
            return true;
        } else {
            return setMarshmallowDarkIcons(activity, dark);
        }
    }

    /**
     * Looks up the dark-mode constant and setExtraFlags(int, int) on the runtime class of the
     * window. The flag goes in the second argument of both calls; only the first argument changes,
     * the flag to set and 0 to clear.
     */
    private static boolean setMiuiDarkIcons(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> windowManagerClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            Field extraFlagFiled = windowManagerClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            Method methodSetExtraFlags = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);

            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = extraFlagFiled.getInt(windowManagerClass);
            //反射执行Window的setExtraFlags方法
            if (dark) {
                PrivacyApi.invoke(methodSetExtraFlags, window, darkModeFlag, darkModeFlag);
            } else {
                PrivacyApi.invoke(methodSetExtraFlags, window, 0, darkModeFlag);
            }
            return true;
        } catch (Throwable e) {

        }
        return false;
    }
}
