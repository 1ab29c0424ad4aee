package me.ele.shopcenter.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.config4.AppContext2;

/**
 * Reads the app's resources through the application context. The numbered variants are the same
 * lookups under the names other modules call them by.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return AppContext2.getContext().getResources();
    }

    public static Resources getResources4() {
        return getResources();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext2.getContext(), resId);
    }

    public static int getColor2(int resId) {
        return getColor(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContext2.getContext(), resId);
    }

    public static Drawable getDrawable2(int resId) {
        return getDrawable(resId);
    }
}
