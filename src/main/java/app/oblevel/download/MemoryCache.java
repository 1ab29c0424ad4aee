/*
 * Keeps ResModel objects in memory for the whole process, keyed by id and grouped by scene, and
 * caps the total entry count by evicting whole priority groups. Each scene maps to a priority
 * value, and all scenes with the same value share one LruCache. sceneCaches holds the same entries
 * per scene, and totalSize counts entries across every LruCache. Entries pushed out by eviction,
 * or removed on request, are kept as weak references so getResource can still return them while
 * they stay reachable. putResource, getResource and removeResource each call getOrCreateSceneCache
 * first, and that call registers any scene not seen before.
 */
package app.oblevel.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import androidx.collection.LruCache;
import app.file.AppLog;
import app.res.ResInitialize;
import me.ele.android.oblevel.res.model.ResModel;

public class MemoryCache {
    /**
     * Each method here begins with the same guard: when InstrumentAPI.support reports the method's
     * index for this flag, the call goes to surgeon$dispatch with the receiver and arguments, and
     * the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile MemoryCache instance;
    /**
     * Scene name to its id-to-model map, holding the same models as the LruCache for the scene's
     * priority; clearScene uses it to know which ids belong to a scene.
     */
    private final Map<String, Map<String, ResModel>> sceneCaches = new ConcurrentHashMap<>();
    /**
     * Priority value to the LruCache shared by every scene with that value. Each LruCache is built
     * with a max size of Integer.MAX_VALUE, so its own trimming does not bound the cache;
     * evictCaches enforces the limit against totalSize.
     */
    private final Map<Integer, LruCache<String, ResModel>> priorityCaches = new ConcurrentHashMap<>();
    /**
     * Id to a weak reference of a model that has left the strong caches; on a miss, getResource
     * removes the entry whether or not the model was collected.
     */
    private final Map<String, WeakReference<ResModel>> weakCaches = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    /**
     * An entry count, not bytes: each new id adds 1, each removal subtracts 1, and the result is
     * compared with maxCacheSize.
     */
    private final AtomicLong totalSize = new AtomicLong(0);
    /**
     * Larger values are evicted first; a scene first seen by getOrCreateSceneCache gets
     * Integer.MAX_VALUE, so it is evicted before any scene with a smaller value.
     */
    private final Map<String, Integer> scenePriorities = new ConcurrentHashMap<>();
    /**
     * 70 from the no-argument constructor unless loadConfig reads maxCacheMemorySize.
     */
    private long maxCacheSize;
    private final Map<String, Integer> sceneSizes = new ConcurrentHashMap<>();

    /**
     * Brings totalSize back to maxCacheSize or below. putResource calls it while already holding
     * lock; Java monitors are reentrant, so the nested synchronized block does not block.
     */
    private void evictCaches() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        AppLog.info("MemoryManager", "Start evicting caches by scene priority, current total size: " + totalSize.get() + ", max size: " + maxCacheSize);

        synchronized (lock) {
        // Sorting a copy leaves the shared map untouched; the comparator orders by ascending
        // value, and the loop below walks from the end.
        List<Map.Entry<String, Integer>> sortedScenes = new ArrayList<>(scenePriorities.entrySet());
        Collections.sort(sortedScenes, new Comparator<Map.Entry<String, Integer>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public int compare(Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, e1, e2});
                }
                return Integer.compare(e1.getValue(), e2.getValue());
            }
        });

        // 从优先级数值最大的场景开始淘汰
        for (int i = sortedScenes.size() - 1; i >= 0; i--) {
            Map.Entry<String, Integer> sceneEntry = sortedScenes.get(i);
            String scene = sceneEntry.getKey();
            // The LruCache is found by priority value, so its snapshot holds entries of every
            // scene sharing that value.
            LruCache<String, ResModel> priorityCache = priorityCaches.get(sceneEntry.getValue());

            if (priorityCache != null) {
                    Map<String, ResModel> sceneCache = sceneCaches.get(scene);
                    // androidx LruCache.snapshot returns a copy ordered from least to most
                    // recently accessed, so the least recently used entries go first and the
                    // removals below don't disturb the iteration.
                    Map<String, ResModel> snapshot = priorityCache.snapshot();

                    int evicted = 0;
                    int size = snapshot.size();
                    Iterator<String> keys = snapshot.keySet().iterator();
                    // The evicted < size check keeps keys.next() within the snapshot. Example:
                    // limit 70, total 72, five entries here: two are removed and the loop ends at
                    // 70.
                    while (evicted < size && totalSize.get() > maxCacheSize) {
                        String key = keys.next();
                    ResModel model = priorityCache.remove(key);
                    if (sceneCache != null) {
                        sceneCache.remove(key);
                    }
                    // The evicted model stays reachable through weakCaches until it is collected,
                    // so a later getResource miss can still return it.
                    weakCaches.put(key, new WeakReference<>(model));
                    totalSize.addAndGet(-1);
                        evicted++;
                        AppLog.info("MemoryManager",
                        "Evicted entry from scene: " + scene + ", key: " + key + ", totalSize: " + totalSize.get());
                }
            }

            if (totalSize.get() <= maxCacheSize) {
                break;
            }
        }
        }

        AppLog.info("MemoryManager", "Finished evicting caches, current total size: " + totalSize.get());
    }

    private MemoryCache() {
        this(70);
    }

    /**
     * The second null check, made inside the class monitor, stops two racing threads from each
     * creating an instance.
     */
    public static MemoryCache getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MemoryCache) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the parent's name when the parent and its name are set, otherwise the model's own name;
     * a null model gives null. Example: item whose parent is named pack gives pack.
     */
    public static String getSceneName(ResModel resModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{resModel});
        }
        if (resModel == null) {
            return null;
        }
        if (resModel.parent != null && resModel.parent.name != null) {
            return resModel.parent.name;
        } else {
            return resModel.name;
        }
    }

    /**
     * Removes each id of the scene from its scene map and from the LruCache for the scene's
     * current priority, lowering totalSize by one per id; unlike eviction, nothing goes to
     * weakCaches. Null or empty names are ignored.
     */
    public void clearScene(String sceneName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, sceneName});
            return;
        }
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }

        synchronized (lock) {
            Map<String, ResModel> sceneCache = sceneCaches.remove(sceneName);

            if (sceneCache != null) {
                LruCache<String, ResModel> priorityCache = priorityCaches.get(scenePriorities.get(sceneName));
                for (String key : sceneCache.keySet()) {
                    ResModel model = sceneCache.get(key);
                    priorityCache.remove(key);
                    totalSize.addAndGet(-1);
                }
            }
        }

        AppLog.info("MemoryManager", "Cleared caches by scene name, scene: " + sceneName);
    }

    /**
     * LruCache.get marks a hit as most recently used. Null scene or id returns null, and the
     * lookup creates the scene's maps as a side effect.
     */
    public ResModel getResource(String scene, String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ResModel) surgeon.surgeon$dispatch("8", new Object[]{this, scene, id});
        }
        if (scene == null || id == null) {
            return null;
        }
        LruCache<String, ResModel> priorityCache = getOrCreateSceneCache(scene);
        if (priorityCache == null) {
            return null;
        }
        synchronized (lock) {
            ResModel model = priorityCache.get(id);
            // On a miss the weak entry is taken out and its model, if still reachable, is returned
            // without going back into the strong caches, so a second miss for that id returns
            // null.
            if (model == null) {
                WeakReference<ResModel> weakReference = weakCaches.remove(id);
                if (weakReference != null) {
                    model = weakReference.get();
                }
            }
        return model;
    }
    }

    /**
     * Registers an unknown scene with priority Integer.MAX_VALUE, then creates the LruCache and
     * scene map if they are missing. Creation is re-checked under the instance monitor, not lock,
     * so two racing callers here don't install two caches for one priority or two maps for one
     * scene. A null name returns null.
     */
    public LruCache<String, ResModel> getOrCreateSceneCache(String sceneName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (LruCache) surgeon.surgeon$dispatch("6", new Object[]{this, sceneName});
        }
        if (sceneName == null) {
            return null;
        }
        Map<String, ResModel> sceneCache = sceneCaches.get(sceneName);

        Integer priority = scenePriorities.get(sceneName);
        if (priority == null) {
            scenePriorities.put(sceneName, Integer.MAX_VALUE);
            priority = Integer.MAX_VALUE;
        }
        LruCache<String, ResModel> priorityCache = priorityCaches.get(priority);
        if (priorityCache == null || sceneCache == null) {
            synchronized (this) {
                sceneCache = sceneCaches.get(sceneName);
                priorityCache = priorityCaches.get(priority);
                if (priorityCache == null) {
                    // The default sizeOf counts each entry as 1, matching how totalSize counts.
                    priorityCache = new LruCache<String, ResModel>(Integer.MAX_VALUE) {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        protected int sizeOf(@NonNull String uniqueId, @NonNull ResModel resModel) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, uniqueId, resModel});
                            }
                            return super.sizeOf(uniqueId, resModel);
                        }
                    };

                    priorityCaches.put(priority, priorityCache);
                }
                if (sceneCache == null) {
                    sceneCache = new ConcurrentHashMap<>();
                    sceneCaches.put(sceneName, sceneCache);
                }
            }
        }
        return priorityCache;
    }

    /**
     * Caller priorities are applied first, then the "cachePriorities" JSON from the "oblevel-res"
     * configs overrides matching scenes. If configs are null, caller priorities still apply and
     * the size limit stays unchanged.
     */
    public void loadConfig(Map<String, Integer> priorities) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, priorities});
            return;
        }
        // Caller values go in first so configured keys overwrite them. A priority change only
        // affects later lookups; entries already stored stay in the LruCache of the old value.
        scenePriorities.putAll(priorities);
        Map<String, String> configs = ResInitialize.getRemoteConfig().getConfigs("oblevel-res");
        if (configs == null) {
            AppLog.info("MemoryManager", "configs is null");
            return;
        }
        String cachePrioritiesString = configs.get("cachePriorities");
        if (!TextUtils.isEmpty(cachePrioritiesString)) {
            AppLog.info("MemoryManager", "cachePriorities: " + cachePrioritiesString);
            JSONObject cachePriorities = JSON.parseObject(cachePrioritiesString);
            if (cachePriorities != null) {
                // A value that can't be read as an integer, or reads as null (which
                // ConcurrentHashMap rejects), is logged and skipped; the other keys still apply.
                for (String key : cachePriorities.keySet()) {
                    try {
                        scenePriorities.put(key, cachePriorities.getInteger(key));
                    } catch (Throwable e) {
                        AppLog.errorWithThrowable("MemoryManager", "parse cachePriorities error, key:" + key, e);
                    }
                }
            } else {
                AppLog.error("MemoryManager", "cachePriorities is not a json");
            }
        }
        String maxCacheMemorySizeStr = configs.get("maxCacheMemorySize");
        if (!TextUtils.isEmpty(maxCacheMemorySizeStr)) {
            AppLog.info("MemoryManager", "maxCacheMemorySize: " + maxCacheMemorySizeStr);
            try {
                // A parse failure keeps the previous limit. A lower limit takes effect only when a
                // later putResource goes over it, because this method does not call evictCaches.
                maxCacheSize = Long.parseLong(maxCacheMemorySizeStr);
            } catch (NumberFormatException e) {
                AppLog.error("MemoryManager", "maxCacheMemorySize is not a number, maxCacheMemorySize: " + maxCacheMemorySizeStr);
            }
        }
    }

    public void putResource(String scene, String id, ResModel resModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, scene, id, resModel});
            return;
        }
        if (scene == null || id == null || resModel == null) {
            return;
        }
        // The stored object is resModel.clone() with its timing fields set to 0, so a cache hit
        // doesn't report the timings of the load that filled the cache.
        ResModel cached = resModel.clone();
        cached.fileTime = 0;
        cached.parseTime = 0;
        cached.downloadTime = 0;
        cached.loadTime = 0;

        LruCache<String, ResModel> priorityCache = getOrCreateSceneCache(scene);
        if (priorityCache == null) {
            return;
        }
        synchronized (lock) {
            // The scene map exists because getOrCreateSceneCache just created it. Replacing an
            // existing id leaves totalSize unchanged. Example: limit 70, total 70, new id: total
            // becomes 71 and evictCaches runs.
            ResModel old = priorityCache.put(id, cached);
            sceneCaches.get(scene).put(id, cached);
            if (old == null) {
                totalSize.addAndGet(1);
            }
            AppLog.info("MemoryManager", "Put resource to cache, scene: " + scene + ", key: " + id + ", totalSize: " + totalSize.get());

            if (totalSize.get() > maxCacheSize) {
                evictCaches();
            }
        }
    }

    /**
     * Returns the removed model, or null when the id is absent or scene or id is empty. With
     * putToWeakCache set, getResource can still return the model until it is collected.
     */
    public ResModel removeResource(String scene, String id, boolean putToWeakCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (ResModel) surgeon.surgeon$dispatch("10", new Object[]{this, scene, id, Boolean.valueOf(putToWeakCache)});
        }
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(id)) {
            return null;
        }
        LruCache<String, ResModel> priorityCache = getOrCreateSceneCache(scene);
        if (priorityCache == null) {
            return null;
        }
        ResModel res;
        synchronized (lock) {
            res = priorityCache.remove(id);
            sceneCaches.get(scene).remove(id);
            if (res != null) {
                totalSize.addAndGet(-1);
                if (putToWeakCache) {
                    weakCaches.put(id, new WeakReference<>(res));
                }
            }
        }

        if (res != null) {
            AppLog.info("MemoryManager", "Removed entry from cache, scene: " + scene + ", key: " + id + ", totalSize: " + totalSize.get());
        }
        return res;
    }

    /**
     * Records cacheSize for the scene and, when a different value was recorded before, clears the
     * scene's entries first. Example: 10 then 20 clears the scene, while a first call or 20 again
     * only records. scenePriorities is left unchanged.
     */
    public void setScenePriority(String sceneName, int cacheSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, sceneName, Integer.valueOf(cacheSize)});
            return;
        }
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        Integer old = sceneSizes.get(sceneName);
        if (old != null && old.intValue() != cacheSize) {
            clearScene(sceneName);
        }
        sceneSizes.put(sceneName, cacheSize);
    }

    private MemoryCache(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }
}
