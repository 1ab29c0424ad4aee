/*
 * Measures the on-screen navigation bar and switches the status bar between dark and light icons.
 * hasNavigationBar first needs a nonzero navigation_bar_height dimension. It then returns false
 * when a device setting marks the bar as hidden or replaced by gestures, and otherwise compares
 * the real and usable display sizes. getNavigationBarHeight reports the dimension only when that
 * check passes. setStatusBarDarkMode tries two reflection routes in turn, also applies the
 * standard system UI flag, and turns failures into false.
 */
package app.util3;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

/**
 * 状态栏与导航栏适配工具
 */
@SuppressWarnings("ALL")
public class StatusBarUtils {

    private static transient ISurgeon $surgeonFlag;

    public static int getNavigationBarHeight(Activity activity) {
        // When InstrumentAPI.support accepts this field and the method's key, surgeon$dispatch
        // receives the arguments, and its result is returned in place of the body below, as in
        // every method here.
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "9")) {
            return ((Integer) localISurgeon.surgeon$dispatch("9", new Object[]{activity})).intValue();
        }
        // Stays 0 when no bar is detected or a call throws; the dimension lookup runs again here
        // after hasNavigationBar has already done it once.
        int navigationBarHeight = 0;
        try {
            if (hasNavigationBar(activity)) {
                navigationBarHeight = getNavBarHeightResource(activity);
            }
        } catch (Throwable t) {
            KLog.e("StatusBarUtils", t);
        }
        return navigationBarHeight;
    }

    private static int getNavBarHeightResource(Activity activity) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "14")) {
            return ((Integer) localISurgeon.surgeon$dispatch("14", new Object[]{activity})).intValue();
        }
        int navigationBarHeight = 0;
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, which leaves the height at
        // 0. Otherwise the value is converted to whole pixels, e.g. a 48dp dimen at density 3.0
        // gives 144.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    private static String getSystemProperty(String name) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "16")) {
            return (String) localISurgeon.surgeon$dispatch("16", new Object[]{name});
        }
        String value = "";
        BufferedReader bufferedReader = null;
        try {
            // Runs the getprop command and reads only its first output line; readLine yields null
            // when there is no output, so the result can be null as well as empty.
            Process process = Runtime.getRuntime().exec("getprop " + name);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable t) {
            KLog.e("getSystemProperty", t);
        } finally {
            // The finally block also closes the reader when readLine throws; after a successful
            // read this second close has no effect, as closing a closed Reader does nothing.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    KLog.e("getSystemProperty IOException", e);
                }
            }
        }
        return value;
    }

    /**
     * 检查是否存在虚拟按键
     */
    public static boolean hasNavigationBar(Activity activity) {
        ISurgeon localISurgeon = $surgeonFlag;
        boolean hasBar = false;
        if (InstrumentAPI.support(localISurgeon, "10")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("10", new Object[]{activity})).booleanValue();
        }
        try {
            // A zero framework height ends the check before any device setting is read or any
            // getprop process is started.
            if (getNavBarHeightResource(activity) == 0) {
                return false;
            }
            String manufacturer = Build.MANUFACTURER;
            // Each branch pairs a manufacturer or system-property test with one device setting: a
            // minimized bar, forced full-screen gestures or gesture navigation all mean no bar.
            // Devices matching none of them fall through to the size comparison, and the middle
            // test starts a getprop process each time it is reached.
            if (manufacturer.contains("HUAWEI") && isNavBarMinimized(activity)) {
                return false;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")) && isForceFsgNavBar(activity)) {
                return false;
            } else if ((manufacturer.contains("VIVO") || manufacturer.contains("vivo")) && isGestureNavEnabled(activity)) {
                return false;
            } else {
                return checkNavBarByMetrics(activity);
            }
        } catch (Throwable t) {
            KLog.e("StatusBarUtils", t);
            return hasBar;
        }
    }

    /**
     * 通过比较屏幕真实尺寸与显示区域尺寸判断是否有虚拟按键存在
     */
    private static boolean checkNavBarByMetrics(Activity activity) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "15")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("15", new Object[]{activity})).booleanValue();
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Take a real height of 2340, a display height of 2200 and a 130px resource height: 130 +
        // 2200 = 2330 is not above 2340, so the 140 gap counts as a bar. With a display height of
        // 2260, 2390 exceeds 2340 and the result is false.
        if (getNavBarHeightResource(activity) + displayHeight > realHeight) {
            return false;
        }

        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
    }

    /**
     * 系统默认方式设置状态栏深色图标（API 23 及以上）
     */
    private static boolean setStatusBarDarkModeDefault(Activity activity, boolean isDarkMode) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "8")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("8", new Object[]{activity, Boolean.valueOf(isDarkMode)})).booleanValue();
        }
        // Below API 23 nothing changes and false is returned, which setStatusBarDarkMode passes on
        // only in its last branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (isDarkMode) {
                // Only the 8192 bit of the decor view's system UI visibility is set or cleared; OR
                // and AND-NOT keep every other flag already set.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~8192));
            }
            return true;
        }
        return false;
    }

    /**
     * 适配小米手机之后状态栏黑色字体的显示
     */
    private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "7")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("7", new Object[]{activity, Boolean.valueOf(isDarkMode)})).booleanValue();
        }
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            // The class lookup and static field read throw when this class is absent, and the
            // catch turns that into false so the caller tries the next route.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isDarkMode) {
                // Both calls pass the flag as the second argument; the first argument is the flag
                // to turn dark mode on and 0 to turn it off.
                PrivacyApi.invoke(extraFlagField, window, darkModeFlag, darkModeFlag);
            } else {
                PrivacyApi.invoke(extraFlagField, window, 0, darkModeFlag);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 适配魅族手机之后状态栏黑色字体的显示
     */
    private static boolean setMeizuStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "6")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("6", new Object[]{activity, Boolean.valueOf(isDarkMode)})).booleanValue();
        }
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // getDeclaredField with setAccessible reaches fields that are not public; where they
            // are absent, NoSuchFieldException lands in the catch and gives false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDarkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            // The edited flags live on the params object, and setAttributes passes it back to the
            // window so the change is applied.
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        ISurgeon localISurgeon = $surgeonFlag;
        // success stays true in both reflection branches whatever the standard call returns, so a
        // working route below API 23 still reports true. Only the last branch returns the standard
        // call's result.
        boolean success = true;
        if (InstrumentAPI.support(localISurgeon, "5")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("5", new Object[]{activity, Boolean.valueOf(isDarkMode)})).booleanValue();
        }

        // The first route that succeeds ends the chain and the standard flag is applied after it
        // too; the second route is tried only when the first fails.
        if (setMiuiStatusBarDarkMode(activity, isDarkMode)) {
            setStatusBarDarkModeDefault(activity, isDarkMode);
        } else if (setMeizuStatusBarDarkMode(activity, isDarkMode)) {
            setStatusBarDarkModeDefault(activity, isDarkMode);
        } else {
            success = setStatusBarDarkModeDefault(activity, isDarkMode);
        }
        return success;
    }

    /**
     * 华为设备上导航栏是否已隐藏
     */
    private static boolean isNavBarMinimized(Activity activity) {
        ISurgeon localISurgeon = $surgeonFlag;
        boolean minimized = true;
        if (InstrumentAPI.support(localISurgeon, "11")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("11", new Object[]{activity})).booleanValue();
        }
        // The global setting reads as 0 when absent; 0 gives false, and any other value, e.g. 1,
        // gives true.
        if (Settings.Global.getInt(activity.getContentResolver(), "navigationbar_is_min", 0) == 0) {
            minimized = false;
        }

        return minimized;
    }

    /**
     * 小米设备是否开启全面屏手势（强制关闭虚拟按键）
     */
    private static boolean isForceFsgNavBar(Activity activity) {
        ISurgeon localISurgeon = $surgeonFlag;
        boolean forceFsg = true;
        if (InstrumentAPI.support(localISurgeon, "12")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("12", new Object[]{activity})).booleanValue();
        }
        // Same rule for this global setting: absent or 0 gives false, and any other value gives
        // true.
        if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
            forceFsg = false;
        }

        return forceFsg;
    }

    /**
     * vivo设备是否开启全屏手势
     */
    private static boolean isGestureNavEnabled(Activity activity) {
        ISurgeon localISurgeon = $surgeonFlag;
        boolean gestureOn = true;
        if (InstrumentAPI.support(localISurgeon, "13")) {
            return ((Boolean) localISurgeon.surgeon$dispatch("13", new Object[]{activity})).booleanValue();
        }
        // Unlike the two checks above, this one reads Settings.Secure rather than Settings.Global,
        // with the same absent-or-0 rule.
        if (Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0) == 0) {
            gestureOn = false;
        }

        return gestureOn;
    }

}
