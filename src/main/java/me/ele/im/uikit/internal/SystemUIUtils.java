/*
 * Turns bits of the window decor view's system UI visibility on or off to make the status or
 * navigation bar light or to lay content out full screen; it also sets the status bar color. The
 * public setters pick a flag by API level and go through addSystemUiFlag or removeSystemUiFlag.
 * Those helpers read the current bits, change only the requested ones and write them back, so
 * other flags that are already set survive. Every method first offers its call to surgeon$dispatch
 * when InstrumentAPI.support accepts its key.
 */
package me.ele.im.uikit.internal;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SystemUIUtils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * ORs the flag into the current bits, and does nothing when the decor view is null. Adding a
     * flag that is already on leaves the value unchanged.
     */
    private static void addSystemUiFlag(Window window, int flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{window, flag});
            return;
        }

        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        int systemUiFlag = decorView.getSystemUiVisibility();
        systemUiFlag |= flag;
        decorView.setSystemUiVisibility(systemUiFlag);
    }

    private static void removeSystemUiFlag(Window window, int flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{window, flag});
            return;
        }

        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        int systemUiFlag = decorView.getSystemUiVisibility();
        // XOR clears a bit only if that bit is set, so this check keeps an absent flag from being
        // switched on. For example, current 0x2010 with flag 0x2000 gives 0x0010, while current
        // 0x0010 with flag 0x2000 is left alone.
        if ((systemUiFlag & flag) > 0) {
            systemUiFlag ^= flag;
            decorView.setSystemUiVisibility(systemUiFlag);
        }
    }

    /**
     * Below API level O (26) it changes nothing and returns false; otherwise it applies the
     * request and returns true.
     */
    public static boolean setLightNavigationBar(@NonNull Window window, boolean isLightNavigationBar) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{window, isLightNavigationBar});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isLightNavigationBar) {
                addSystemUiFlag(window, 0x00000010);
            } else {
                removeSystemUiFlag(window, 0x00000010);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
     */
    public static boolean setLightStatusBar(@NonNull Window window, boolean isLightStatusBar) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{window, isLightStatusBar});
        }
        // Follows the same pattern as setLightNavigationBar, but the gate is API level M (23).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightStatusBar) {
                addSystemUiFlag(window, 0x00002000);
            } else {
                removeSystemUiFlag(window, 0x00002000);
            }
            return true;
        } else {
            return false;
        }
    }

    private SystemUIUtils() {
    }

    /**
     * <p>
     * SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
     */
    public static void enableFullscreen(@NonNull Window window) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{window});
            return;
        }
        addSystemUiFlag(window, 0x00000100 | 0x00000400);
    }

    /**
     * window.setStatusBarColor
     */
    public static void setStatusBarColor(@NonNull Window window, int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{window, color});
            return;
        }
        window.setStatusBarColor(color);
    }
}
