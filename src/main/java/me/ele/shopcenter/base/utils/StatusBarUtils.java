/*
 * Makes the status bar transparent and switches its icons between light and dark.
 * setStatusBarLightMode sets the standard window and system UI flags for every device. It then
 * takes a vendor branch chosen by the manufacturer string. The Xiaomi branch sets a MIUI extra
 * window flag by reflection. The Meizu branch calls a vendor Activity method by reflection and can
 * fall back to the decor view's light-status-bar flag or to a meizuFlags bit. Reflection errors
 * are caught and logged, so unsupported devices keep the standard flags.
 */
package me.ele.shopcenter.base.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class StatusBarUtils {

    /**
     * 修改魅族状态栏字体颜色
     *
     * @param lp       LayoutParams对象
     * @param name     要修改的flag字段名
     * @param isDelete true：状态栏黑色，false默认：白色
     * @return 是否修改了meizuFlags
     */
    private static boolean changeMeizuFlag(WindowManager.LayoutParams  lp, String name, boolean isDelete) {
        // The bit mask is read from the field named by name and then set or cleared in meizuFlags.
        // Example: flags 0b0100 with bit 0b0010 and isDelete true become 0b0110; with isDelete
        // false nothing changes and false is returned.
        boolean result = false;
        try {
            Field field = lp.getClass().getDeclaredField(name);
            field.setAccessible(true);

            int bit = field.getInt(lp);

            Field f2 = lp.getClass().getDeclaredField("meizuFlags");
            f2.setAccessible(true);

            // 原来的flag
            int meizuFlags = f2.getInt(lp);

            int newFlag = meizuFlags;
            if (isDelete) {
                newFlag |= bit;
            } else {
                newFlag = newFlag & (~bit);
            }

            if (meizuFlags != newFlag) {
                f2.setInt(lp, newFlag);
                result = true;
            }
        } catch (Throwable t) {
            Log.e("StatusBarUtils", "changeMeizuFlag ", t);
        }
        return result;
    }

    /**
     * 设置状态栏字体样式
     *
     * @param isDark   true：深色字体
     */
    public static boolean setStatusBarLightMode(Activity activity, boolean isDark) {
        // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor(0) draw a fully transparent bar. Layout stable plus fullscreen extends
        // content under it, and only the dark variant adds the light-status-bar flag for dark
        // icons. The method always returns true, whatever the vendor calls do.
        Window window = activity.getWindow();
        if (isDark) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setStatusBarColor(0);
        if (isXiaomi()) {
            setMiuiStatusBarDarkIcon(activity, isDark);
        } else if (isMeizu()) {
            setDarkStatusBar(activity, isDark);
        }
        return true;
    }

    private static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (null == activity) {
            return false;
        }

        try {
            Window window = activity.getWindow();
            Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored. Passing the flag
            // twice switches dark mode on, while 0 with the flag as mask switches it off; result
            // stays false if any lookup or the call throws.
            int darkModeFlag = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(clazz);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                PrivacyApi.invoke(extraFlagField, window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } else {
                PrivacyApi.invoke(extraFlagField, window, 0, darkModeFlag);//清除黑色字体
            }
            result = true;

        } catch (Throwable t) {
            Log.e("StatusBarUtils", "miuiSetStatusBarLightMode ", t);
        }

        return result;
    }

    private static void setStatusBarDarkIcon(Activity activity, boolean dark, boolean fallbackToViewDarkIcon) {
        if (null != activity) {
            try {
                try {
                    // getMethod throws NoSuchMethodException when Activity has no such method, and
                    // that exception is caught and logged.
                    Method m = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);

                    if (null != m) {
                        PrivacyApi.invoke(m, activity, dark);
                    } else {
                        if (fallbackToViewDarkIcon) {
                            setWindowDarkIcon(activity.getWindow(), dark);
                        }
                    }
                } catch (NoSuchMethodException mt) {
                    Log.e("StatusBarUtils", "setStatusBarDarkIcon ", mt);
                }
            } catch (InvocationTargetException et) {
                Log.e("StatusBarUtils", "setStatusBarDarkIcon ", et);
            } catch (IllegalAccessException eg) {
                Log.e("StatusBarUtils", "setStatusBarDarkIcon ", eg);
            }
        }
    }

    /**
     * The flag value is read from the View constant by reflection, and system UI visibility is
     * only written when the bit actually changes.
     */
    private static void setViewStatusBarDarkIcon(View view, boolean dark) {
        try {
            Field field = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            int flag = field.getInt(null);
            int systemUiVisibility = view.getSystemUiVisibility();
            int newSystemUiVisibility = systemUiVisibility;
            if (dark) {
                newSystemUiVisibility |= flag;
            } else {
                newSystemUiVisibility &= (~flag);
            }
            if (newSystemUiVisibility != systemUiVisibility) {
                view.setSystemUiVisibility(newSystemUiVisibility);
            }
        } catch (NoSuchFieldException ex) {
            Log.e("StatusBarUtils", "setStatusBarDarkIcon ", ex);
        } catch (IllegalAccessException ey) {
            Log.e("StatusBarUtils", "setStatusBarDarkIcon ", ey);
        }
    }

    /**
     * supportsViewDarkIcon returns true, so the decor view path is taken and changeMeizuFlag is
     * reached only if that method changes.
     */
    private static void setWindowDarkIcon(Window window, boolean dark) {
        if (!supportsViewDarkIcon()) {
            changeMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);//修改白色（默认）字体
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setViewStatusBarDarkIcon(decorView, dark);
            }
        }
    }

    private static boolean supportsViewDarkIcon() {
        return true;
    }

    /**
     * 是否是小米
     */
    private static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 是否是魅族
     */
    private static boolean isMeizu() {
        // Passes when the manufacturer string is a suffix of "Meizu"; the Xiaomi check needs an
        // exact match and is tried first.
        return "Meizu".endsWith(Build.MANUFACTURER);
    }

    private static void setDarkStatusBar(Activity activity, boolean isDark) {
        setStatusBarDarkIcon(activity, isDark, true);
    }

}
