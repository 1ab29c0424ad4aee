/*
 * Static pixel helpers that read the application's Resources and DisplayMetrics. The context is
 * fetched once, at class initialisation, from Application.getApplicationContext, so every method
 * depends on that call having returned a usable context by first use. The two bar-height methods
 * look up system dimen resources by name in the android package and fall back to 0 when no id is
 * found.
 */
package me.ele.im.location;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.foundation.Application;

/**
 * Dimension utilities.
 */
public class DimensionUtils {
    private static transient ISurgeon $surgeonFlag;
    private static final Context appContext = Application.getApplicationContext();

    public static int getNavigationBarHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[0]);
        }
        int result = 0;
        Resources resources = appContext.getResources();
        // getIdentifier returns 0 when the name doesn't exist, and the check below turns that into
        // a height of 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                "android");// 获取NavigationBar的高度的id
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getStatusBarHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Integer) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        int result = 0;
        Resources resources = appContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int dpToPx(float dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{dp});
        }
        // Adds 0.5 before truncating, to round to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28 px. The int cast truncates toward zero, so negative inputs round differently.
        float density = appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    public static int getScreenHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        // Uses the application Resources' metrics, not the metrics of any particular window.
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
