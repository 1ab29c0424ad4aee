/*
 * Loads font files from the app assets and keeps each Typeface in a static Hashtable keyed by
 * asset path.
 */
package storage;

import android.graphics.Typeface;

import java.util.Hashtable;

import app.lifecycle2.ApplicationHolder;

/**
 * 统一字库加载
 */
public class FontCache {
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    private static Typeface loadTypeface(String path) {

        Typeface t = typefaceCache.get(path);
        if (t == null) {
            try {
                // Throwables are caught, so a missing or unreadable asset yields null. Nothing is
                // cached then, and the next call tries again.
                t = Typeface.createFromAsset(ApplicationHolder.getApplication().getAssets(), path);
                if (t != null) {
                    typefaceCache.put(path, t);
                }
            } catch (Throwable e) {
                // font asset missing or unreadable: fall back to null
            }
        }
        return t;
    }

    public static Typeface getBoldTypeface() {

        return loadTypeface("fonts/AlibabaSans102-Md.ttf");
    }

}
