package me.ele.shopcenter.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.lifecycle2.ApplicationHolder;

/**
 * The application's resources, for code that has no context at hand.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return ApplicationHolder.getApplication().getResources();
    }

    public static Resources getResources4() {
        return getResources();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(ApplicationHolder.getApplication(), colorId);
    }

    public static int getColor2(int colorId) {
        return getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(ApplicationHolder.getApplication(), drawableId);
    }

    public static Drawable getDrawable2(int drawableId) {
        return getDrawable(drawableId);
    }

    public static String getString(int stringId) {
        return getResources().getString(stringId);
    }

    public static String getString2(int stringId) {
        return getString(stringId);
    }
}
