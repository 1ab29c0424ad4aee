/*
 * Switches an Activity window's status bar between dark icons and text and light ones. Each public
 * setter ends in setStatusBarDarkIcon. It first applies a vendor flag through reflection on Flyme
 * 4/5 or MIUI V6+, then also toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on Android M and above. Style
 * strings map onto this through isDarkStyle: only the exact text "dark" selects dark icons.
 * Reflection failures are logged or swallowed, so a device that supports neither path keeps its
 * current look.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import p.r.o.x.y.PrivacyApi;

/**
 * 工具类
 */
public class StatusBarUtils {
    /**
     * When the surgeon held here supports a method's id, that method returns surgeon$dispatch's
     * result, or simply returns for void methods, instead of running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 清空状态栏字体颜色
     *
     * @param activity
     */
    public static void clearDarkStatusBar(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{activity});
            return;
        }
        setStatusBarDarkIcon(activity.getWindow(), false);
    }

    public static boolean isDarkStyle(String style){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{style});
        }
        // Putting the literal first makes a null style return false instead of throwing.
        return "dark".equals(style);
    }

    /** The title bar's light style: the theme colour with white text, so light bar icons. */
    public static boolean isLightStyle(String style) {
        // Any style other than exactly "dark", including "Dark" and null, counts as light.
        return !isDarkStyle(style);
    }

    public static void applyLightStyle(@NonNull Activity activity) {
        // Light style means light icons, so it only clears the dark-icon flags.
        clearDarkStatusBar(activity);
    }

    public static void applyDarkStyle(@NonNull Activity activity) {
        setDarkStatusBar(activity);
    }

    /**
     * 设置状态栏字体颜色：深色
     *
     * @param activity
     */
    public static void setDarkStatusBar(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{activity});
            return;
        }
        setStatusBarDarkIcon(activity.getWindow(), true);
    }

    /**
     * 设置状态栏字体图标模式
     *
     * @param window
     * @param dark   true：深色模式
     *               false：正常模式
     */
    @TargetApi(23)
    private static void setStatusBarDarkIcon(Window window, boolean dark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{window, dark});
            return;
        }
        // Flyme is checked before MIUI, so at most one vendor call runs.
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, dark);
        } else if (isMiuiOs()) {
            setMiuiDarkIcon(window, dark);
        }
        // This runs after any vendor call, so on M and above the standard flag is set as well.
        setAndroidDarkIcon(window, dark);
    }

    /**
     * 设置 android 6.0 及以上系统状态栏图标文字模式
     * 6.0以下设置无效
     *
     * @param window
     * @param dark   true：深色模式
     *               false：正常模式
     */
    @RequiresApi
    private static void setAndroidDarkIcon(Window window, boolean dark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{window, dark});
            return;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older releases skip this
        // step entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The current visibility is read and only the light-status-bar bit is changed, which
            // keeps any other system UI flags already set.
            int newFlag = window.getDecorView().getSystemUiVisibility();
            if (dark) {
                newFlag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newFlag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(newFlag);
        }
    }

    /**
     * 是否 Flyme4.0+
     */
    private static boolean isFlymeOs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[0]);
        }
        // Any of three build strings can match. For example, a DISPLAY of "Flyme OS 5.1" is found
        // by the case-insensitive pattern.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE)
                .matcher(Build.DISPLAY).find();
    }

    /**
     * 是否 MIUI V6+
     */
    private static boolean isMiuiOs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[0]);
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to PrivacyApi.invoke is null.
            String systemProperty = (String) PrivacyApi.invoke(method,null, "ro.miui.ui.version.name");
            // Every 'v' or 'V' is stripped, so "V12" becomes "12" and parses as 12, giving true,
            // while "V5" gives false. An absent, empty or non-numeric value such as "V12.5" makes
            // a step throw, and the catch turns that into false.
            String versionNumber = systemProperty.replaceAll("[vV]", ""); // get version code
            int version = Integer.parseInt(versionNumber);
            if (version >= 6) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 将状态栏图标和文字颜色置为暗色，通过反射主动修改标志位
     *
     * @param window
     * @param dark   状态栏图标和文字颜色true - 暗色 / false - 浅色
     */
    private static void setFlymeDarkIcon(Window window, boolean dark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{window, dark});
            return;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // MEIZU_FLAG_DARK_STATUS_BAR_ICON is static, so it is read with a null receiver,
            // whereas meizuFlags is read from this window's own params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // OR sets the dark-icon bit, and AND with the complement clears only that bit,
                // leaving the other bits of meizuFlags unchanged.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited params only take effect once they are handed back through setAttributes.
            window.setAttributes(lp);
        } catch (Exception e) {
            Log.e("StatusBar", "darkIcon: failed");
        }
    }

    /**
     * 设置状态栏文字为深色.
     *
     * @param window
     * @param dark   true 为深色状态栏,  false 为浅色状态栏.
     */
    private static void setMiuiDarkIcon(Window window, boolean dark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{window, dark});
            return;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is darkModeFlag in both cases, while the first is darkModeFlag
            // for dark and 0 for light.
            PrivacyApi.invoke(setExtraFlagsMethod , window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            Log.e("StatusBar", "darkIcon: failed");
        }
    }

    /**
     * 兼容：设置状态栏字体颜色：深色
     * @param activity
     */
    public static void setStatusBarDarkMode(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{activity});
            return;
        }
        // Older name kept as a plain forward to setDarkStatusBar.
        setDarkStatusBar(activity);
    }

    /**
     * 兼容：清除状态栏字体颜色：深色
     * @param activity
     */
    public static void clearStatusBarDarkMode(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{activity});
            return;
        }
        // Older name kept as a plain forward to clearDarkStatusBar.
        clearDarkStatusBar(activity);
    }
}
