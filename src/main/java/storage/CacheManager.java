package storage;

import android.content.Context;

import app.config4.AppContext2;

/**
 * Makes the app's named disk caches, each in its own folder of the cache directory.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** A builder of the cache with this name; null before the app has a context. */
    public CacheBuilder builder(String name) {
        Context context = AppContext2.getContext();
        return context == null ? null : new CacheBuilder(new java.io.File(context.getCacheDir(), name));
    }
}
