/*
 * Measures window and screen geometry: display metrics, action, status and navigation bar heights,
 * orientation, and the nearest ancestor of a given ViewGroup type. Screen width and height come
 * from loadDisplayMetrics, which combines getMetrics and getRealMetrics of the default display and
 * sets scaledDensity from the font scale. Bar heights are read from system dimen resources first;
 * the measured fallbacks only give a frame-based value when the Context is an Activity. No field
 * holds state, so every call queries the display again, and the metrics methods lock the class.
 */
package com.lorrezo.android.mist.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WindowUtil
{
    /**
     * Walks up the parent chain one level per recursive call and returns the first ancestor that
     * is an instance of any given class, testing the classes in the order passed. Returns null at
     * the root, when a parent is not a View, or when holders is empty.
     */
    @Nullable
    @SafeVarargs
    public static ViewGroup findParentViewGroup(@NonNull View view, @NonNull final Class<? extends ViewGroup>... holders) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }
        for (Class<? extends ViewGroup> clazz : holders) {
            if (clazz.isInstance(parent)) {
                return clazz.cast(parent);
            }
        }
        if (parent instanceof View) {
            return findParentViewGroup((View)parent, holders);
        }
        return null;
    }

    public static int getActionBarHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        TypedValue tv = new TypedValue();
        // Uses the theme's actionBarSize when it resolves; otherwise it falls back to 48dp, e.g.
        // 96 px at density 2.0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, displayMetrics);
        }
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, displayMetrics);
    }

    @SuppressWarnings("deprecation")
    public static synchronized Display getDefaultDisplay(Context context) {
        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * target, when given, receives a copy of the full real metrics, including the real width,
     * before the width is overwritten; the returned object instead carries the getMetrics width
     * and goes through DisplayMetricsCompat.fixDisplayMetrics. The Trace section has to be ended
     * on every path, so an early return added here would leave it open.
     */
    @NonNull
    private static DisplayMetrics loadDisplayMetrics(Context context, DisplayMetrics target) {
        Trace.beginSection("WindowUtil#getDisplayMetrics");

        final Display disp = getDefaultDisplay(context);
        final DisplayMetrics metrics = new DisplayMetrics();

        disp.getMetrics(metrics);
        final int realWidth = metrics.widthPixels;

        // getRealMetrics overwrites the fields of metrics, so the width from getMetrics has to be
        // saved first.
        disp.getRealMetrics(metrics);

        if (target != null) {
            target.setTo(metrics);
        }

        // Width comes from getMetrics, everything else from getRealMetrics.
        metrics.widthPixels = realWidth;

        final DisplayMetrics fixedMetrics = DisplayMetricsCompat.fixDisplayMetrics(context, metrics);

        // 手动计算 scaledDensity
        final float fontScale = context.getResources().getConfiguration().fontScale;
        fixedMetrics.scaledDensity = fixedMetrics.density * fontScale;

        Trace.endSection();
        return fixedMetrics;
    }

    public static int getNavigationBarHeight(Context context) {
        final String NavigationBarHeightId = "navigation_bar_height";
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen, which sends control to
        // the measured fallback.
        int resourceId = res.getIdentifier(NavigationBarHeightId, "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        int result = 0;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final boolean isLandscape = isLandscape(context);
            final int screenSize = isLandscape ? getScreenWidth(context) : getScreenHeight(context);
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The bar is whatever the visible frame leaves at the far edge: in portrait, a height
            // of 2340 with frame bottom 2214 gives 126; in landscape the right edge is measured
            // against the width. A non-Activity Context yields 0.
            result = screenSize - (isLandscape ? rect.right : rect.bottom);
        }
        return result;
    }

    /**
     * Same lookup as getNavigationBarHeight, but the fallback subtracts from the caller's width or
     * height instead of measuring the display again.
     */
    public static int getNavigationBarHeightForSize(Context context, int screenWidth, int screenHeight) {
        final String NavigationBarHeightId = "navigation_bar_height";
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(NavigationBarHeightId, "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        int result = 0;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final boolean isLandscape = isLandscape(context);
            final int screenSize = isLandscape ? screenWidth : screenHeight;
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            result = screenSize - (isLandscape ? rect.right : rect.bottom);
        }
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        final String StatusBarHeightId = "status_bar_height";
        Resources res = context.getResources();
        int result = 0;
        int resourceId = res.getIdentifier(StatusBarHeightId, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        } else {
            // Without the dimen, an Activity uses the top of its visible frame; any other Context
            // gets 25dp rounded up, e.g. density 2.75 gives ceil(68.75) = 69.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                result = rect.top;
            } else {
                DisplayMetrics metrics = getScreenMetrics(context);
                result = (int) Math.ceil(25 * metrics.density);
            }
        }
        return result;
    }

    public static int getAvailableHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            result = getNavigationBarHeight(context);
        }
        // The navigation bar is subtracted only when hasNavigationBar detects one.
        return getScreenHeight(context) - result;
    }

    /**
     * Compares the app-area height from Display.getSize with the screen height. Equal heights, or
     * a gap of just the status bar, mean no bar; a gap of the navigation bar, or of both bars,
     * means there is one. E.g. screen 2400, status 72, navigation 126 and app height 2202 match
     * only the last case, giving true.
     */
    public static boolean hasNavigationBar(Context context) {
        Point screenSize = new Point();
        getDefaultDisplay(context).getSize(screenSize);

        int screenHeightReal = WindowUtil.getScreenHeight(context);
        int screenHeight = screenSize.y;
        int statusBarHeight = getStatusBarHeight(context);
        int navigationBarHeight = getNavigationBarHeight(context);

        // The display height falls short of the real height by exactly the navigation bar (plus maybe the status bar).
        int statusAndNavigationBarHeight = statusBarHeight + navigationBarHeight;
        if (screenHeight == screenHeightReal) {
            return false;
        } else if (statusBarHeight + screenHeight == screenHeightReal) {
            return false;
        } else if (screenHeight + navigationBarHeight == screenHeightReal) {
            return true;
        } else {
            return statusAndNavigationBarHeight + screenHeight == screenHeightReal;
        }
    }

    /**
     * Repeats the hasNavigationBar decision with caller-supplied heights; only the app-area height
     * is still read from the display.
     */
    public static boolean hasNavigationBarForSize(Context context, int screenHeightReal, int statusBarHeight, int navigationBarHeight) {
        Point screenSize = new Point();
        getDefaultDisplay(context).getSize(screenSize);
        int screenHeight = screenSize.y;

        int statusAndNavigationBarHeight = statusBarHeight + navigationBarHeight;
        if (screenHeight == screenHeightReal) {
            return false;
        } else if (statusBarHeight + screenHeight == screenHeightReal) {
            return false;
        } else if (screenHeight + navigationBarHeight == screenHeightReal) {
            return true;
        } else {
            return statusAndNavigationBarHeight + screenHeight == screenHeightReal;
        }
    }

    public static Configuration getConfiguration(Context context)
    {
        return context.getResources().getConfiguration();
    }

    public static int subtract(final int n1, final int n2) {
        return n1 - n2;
    }

    /**
     * The outer method and getDefaultDisplay both lock the WindowUtil class; the lock is
     * reentrant, so the nested call does not block.
     */
    public static synchronized DisplayMetrics getScreenMetrics(Context context) {
        return loadDisplayMetrics(context, null);
    }

    /**
     * Like getScreenMetrics, but it also copies the real metrics into target before the width is
     * replaced.
     */
    public static synchronized DisplayMetrics getScreenMetricsInto(Context context, DisplayMetrics target) {
        return loadDisplayMetrics(context, target);
    }

    public static int getScreenHeight(Context context) {
        return getScreenMetrics(context).heightPixels;
    }

    /**
     * Width is based on the getMetrics width chosen in loadDisplayMetrics, while getScreenHeight
     * is based on getRealMetrics.
     */
    public static int getScreenWidth(Context context) {
        return getScreenMetrics(context).widthPixels;
    }

    public static boolean isLandscape(Context context) {
        final Configuration configuration = getConfiguration(context);
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
