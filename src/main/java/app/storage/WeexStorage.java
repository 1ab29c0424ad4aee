/*
 * Storage backed by a CacheStore from the bucket "WeexStorage_" plus the name, opened lazily on
 * first use with a size limit. Each operation opens the store if needed and catches any Throwable,
 * logging it. put then returns false and load returns null.
 */
package app.storage;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import common.Logger2;

import cache.CacheBucket;
import cache.CacheManager;
import cache.CacheStore;
import cache.StorageConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WeexStorage implements Storage {
    private final String name;
    @Nullable
    private volatile CacheStore cache;

    public WeexStorage(String name) {
        this.name = name;
    }

    /**
     * Callers test the volatile field without the lock, and this synchronized method builds the
     * store only once. If the bucket or its store is absent, cache stays null and the next call
     * tries again.
     */
    private synchronized boolean ensureOpen() {
        if (cache == null) {
            final CacheBucket bucket = CacheManager.getInstance().getBucket("WeexStorage_" + name, false);
            if (bucket != null) {
                final StorageConfig config = new StorageConfig();
                // 10 * 1024 * 1024 = 10,485,760.
                config.maxSize = 10 * 1024 * 1024;
                bucket.setConfig(config);
                cache = bucket.getStore(); // Note: maybe null
            }
        }

        return cache != null;
    }

    @Override
    public void remove(String key) {
        try {
            if (cache == null) {
                ensureOpen();
            }

            cache.remove(key);
        } catch (Throwable e) {
            Logger2.logError("WeexStorage", e);
        }
    }

    @Override
    public boolean put(String key, Object value) {
        try {
            // An empty or null key and a null value are both rejected with false before the store
            // is opened.
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            if (value == null) {
                return false;
            }

            if (cache == null) {
                ensureOpen();
            }

            return cache.put(key, value);
        } catch (Throwable e) {
            Logger2.logError("WeexStorage", e);
        }

        return false;
    }

    @Override
    public Object load(String key) {
        try {
            // An empty key returns null without opening the store.
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            if (cache == null) {
                ensureOpen();
            }

            return cache.get(key);
        } catch (Throwable e) {
            Logger2.logError("WeexStorage", e);
        }

        return null;
    }
}
