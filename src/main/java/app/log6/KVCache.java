/*
 * Keeps a process-wide string key-value map that is filled from CacheStore on first access and
 * written back whole, as one JSON string, after each put. get and put both call loadCache first,
 * so reads see stored data. The load itself runs at most once per process, even when the store is
 * missing or parsing throws.
 */
package app.log6;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.oblevel.cache.CacheStore;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.model.CacheConfigModel;

public class KVCache {
    /**
     * ConcurrentHashMap rejects null keys and values, so get(null), put(null, v) and put(k, null)
     * throw NullPointerException.
     */
    private final static Map<String, Object> cache = new ConcurrentHashMap();
    private final static AtomicBoolean initialized = new AtomicBoolean(false);

    private static synchronized void loadCache() {
        if (initialized.get()) {
            return;
        }
        // The flag is set before loading, so a skipped or failed load is not attempted again.
        // Because the method is synchronized, a concurrent caller waits until the first load has
        // filled the map.
        initialized.set(true);
        try {
            CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
            if (null == cacheStore) return;
            // Reads and writes use the same "ObleVel"/"KVData" keys and strategy. Changing one side
            // loses the stored data.
            JSONObject jsonObject = JSON.parseObject((String) cacheStore.getFromCache("ObleVel", "KVData", createCacheStrategy()));
            if (jsonObject != null) {
                cache.putAll(jsonObject);
            }
            ObleVelLogger.infoLog("KVUtil", "getCache inited success");
        } catch (Throwable e) {
            ObleVelLogger.logError("KVUtil", "getCache error", e);
        }
    }

    public static String get(String key) {
        loadCache();
        return (String) cache.get(key);
    }

    private static CacheConfigModel.CacheStrategy createCacheStrategy() {
        CacheConfigModel.CacheStrategy cacheStrategy = new CacheConfigModel.CacheStrategy();
        cacheStrategy.setAppversion(true);
        return cacheStrategy;
    }


    public static void put(String key, String value) {
        loadCache();
        cache.put(key, value);
        syncCache();
    }

    static Map getCache() {
        return cache;
    }

    private static void syncCache() {
        // The save is posted through ObleVelLogger.postLog and its callbacks do nothing, so put
        // returns before anything is stored and a failed write goes unreported.
        ObleVelLogger.postLog(new Runnable() {
            @Override
            public void run() {
                CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
                if (null == cacheStore) return;
                cacheStore.saveToCacheAsync("ObleVel", "KVData", JSON.toJSONString(getCache()), createCacheStrategy(), new CacheStore.Callback2() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        });
    }
}
