package storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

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

    private final Map<String, StorageConfig> configs = new HashMap<>();
    private final Map<String, Bucket> buckets = new HashMap<>();

    /** The settings of the object spaces by name. */
    public synchronized void setConfigs(Map<String, StorageConfig> configs) {
        this.configs.putAll(configs);
    }

    /** The object space of that name, made on first use. */
    public synchronized Bucket open(String name, boolean multiProcess) {
        Bucket bucket = buckets.get(name);
        if (bucket == null) {
            bucket = new Bucket(new CacheSpace());
            buckets.put(name, bucket);
        }
        return bucket;
    }

    public static class Bucket {
        private final CacheSpace space;

        Bucket(CacheSpace space) {
            this.space = space;
        }

        public CacheSpace getSpace() {
            return space;
        }
    }
}
