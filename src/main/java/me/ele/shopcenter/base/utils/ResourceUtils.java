/*
 * Static helpers that turn resource ids into colors, strings and drawables. Colors and drawables
 * go through ContextCompat, so they resolve the same way across API levels.
 */
package me.ele.shopcenter.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.config4.AppContext2;

/**
 * Reads the app's resources through the application context.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return AppContext2.getContext().getResources();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext2.getContext(), resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContext2.getContext(), resId);
    }

}
