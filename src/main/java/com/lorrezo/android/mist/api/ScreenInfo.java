/*
 * Captures screen size, density and bar heights from a Context, with an options map able to supply
 * any bar height instead of measuring it. A value of -1 in the options, or no entry, means the
 * height is measured with WindowUtil. Content height is screen height minus status bar height, and
 * initialized is set once the fields are filled. The setters let callers override the screen and
 * content heights afterwards.
 */
package com.lorrezo.android.mist.api;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lorrezo.android.mist.util.WindowUtil;

import java.util.Map;

/**
 * 屏幕信息
 */
public class ScreenInfo {

    private float density;

    /**
     * Filled by WindowUtil on each init; the raw width and height getters read it directly.
     */
    private DisplayMetrics rawMetrics = new DisplayMetrics();
    private DisplayMetrics displayMetrics;

    private int screenWidth;
    private int screenHeight;

    private int windowWidth;
    private int contentHeight;

    private int statusBarHeight;
    private int actionBarHeight;
    private int navigationBarHeight;
    private float scaledDensity;
    private boolean hasNavigationBar;

    private boolean initialized = false;

    private boolean useSpFont;

    /**
     * Returns the option only when present, non-null and an instance of the default's runtime
     * class. Example: with default -1, an Integer, a Long 24L falls back to -1. defaultValue must
     * be non-null because its class is used.
     */
    private <T> T getTypedOption(Map<String, Object> options, String key, T defaultValue) {
        if (options == null) {
            return defaultValue;
        }

        if (options.containsKey(key)) {
            Object value = options.get(key);
            Class clazz = defaultValue.getClass();
            if (value != null && clazz.isInstance(value)) {
                return (T)value;
            }
        }

        return defaultValue;
    }

    public void initWithOptions(Context context, Map<String, Object> options) {
        displayMetrics = WindowUtil.getScreenMetricsInto(context, rawMetrics);
        density = displayMetrics.density;
        // Stored as a ratio to density. Example: scaledDensity 3.3 over density 3.0 gives 1.1.
        scaledDensity = displayMetrics.scaledDensity / density;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // -1 is the measure-it sentinel, so an explicit -1 option also triggers measurement, while
        // 0 is kept as given.
        int statusBarHeight = getTypedOption(options, "statusBarHeight", -1);
        if (statusBarHeight == -1) {
            statusBarHeight = WindowUtil.getStatusBarHeight(context);
        }
        this.statusBarHeight = statusBarHeight;

        int actionBarHeight = getTypedOption(options, "actionBarHeight", -1);
        if (actionBarHeight == -1) {
            actionBarHeight = WindowUtil.getActionBarHeight(context);
        }
        this.actionBarHeight = actionBarHeight;

        // When the height is supplied, hasNavigationBar is just height > 0. Otherwise it is
        // decided by WindowUtil from the screen height and the status bar height chosen above.
        int navigationBarHeight = getTypedOption(options, "navigationBarHeight", -1);
        if (navigationBarHeight == -1) {
            navigationBarHeight = WindowUtil.getNavigationBarHeightForSize(context, screenWidth, screenHeight);
            this.navigationBarHeight = navigationBarHeight;

            this.hasNavigationBar =
                    WindowUtil.hasNavigationBarForSize(context, screenHeight, statusBarHeight, navigationBarHeight);
        } else {
            this.navigationBarHeight = navigationBarHeight;
            this.hasNavigationBar = navigationBarHeight > 0;
        }

        windowWidth = displayMetrics.widthPixels;
        // Computed only here; later calls to setScreenHeight do not update it.
        contentHeight = WindowUtil.subtract(screenHeight, statusBarHeight);

        // With null or empty options the previous value is kept, so a re-init without options does
        // not clear it. Only Boolean.TRUE switches it on.
        if (options != null && !options.isEmpty()) {
            useSpFont = Boolean.TRUE.equals(options.get("_use_sp_font_"));
        }

        initialized = true;
    }

    public void init(Context context) {
        initWithOptions(context, null);
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public float getDensity() {
        return density;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public int getRawHeight() {
        return rawMetrics.heightPixels;
    }

    public int getRawWidth() {
        return rawMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isUseSpFont() {
        return useSpFont;
    }

    public void setContentHeight(int contentHeight) {
        // Overrides the value computed at init without touching any other field.
        this.contentHeight = contentHeight;
    }

    public void setScreenHeight(int screenHeight) {
        // Does not recompute contentHeight or the navigation bar state.
        this.screenHeight = screenHeight;
    }

}
