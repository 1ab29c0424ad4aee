/*
 * Two-level cache for DOM responses, keyed by what ExpressionUtils.toKey derives from a URL: an
 * LruCache of DomCacheEntry objects in front of a DiskLruCache of JSON-serialized DomDiskCache
 * records. When the disk cache is open, putDom writes only to disk, and getDom promotes a disk hit
 * into memory, so memory fills lazily on first read. Disk records expire by a wall-clock
 * invalidTime. Memory entries expire by an elapsedRealtime deadline set at promotion. If the disk
 * cache cannot be opened, the manager runs memory-only.
 */
package app.dom;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import androidx.collection.LruCache;
import common.ExpressionConfig;
import common.ExpressionLog;
import common.ExpressionUtils;
import com.jakewharton.disklrucache.DiskLruCache;
import schedule.ScheduleEnv;
import tracker.DomTracker;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * DOM 缓存管理器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DomCacheManager {
    private static transient ISurgeon $surgeonFlag;
    // 内存缓存
    private final LruCache<String, DomCacheEntry> memoryCache = new LruCache<>(ExpressionConfig.getCapacity());
    // 磁盘缓存
    @Nullable
    private DiskLruCache diskCache;

    /**
     * Picks the cache root once, at construction. It uses the external cache directory when
     * external storage reports MEDIA_MOUNTED and the internal one otherwise, each with the subpath
     * HBSchedule/dom.
     */
    public DomCacheManager() {
        String result = "HBSchedule" +
            File.separatorChar + "dom";
        File file;
        //检测外部存储是否挂载
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            //外部disk空间
            file = new File(ScheduleEnv.getContext().getExternalCacheDir(), result);
        } else {
            //内部disk空间
            file = new File(ScheduleEnv.getContext().getCacheDir(), result);
        }
        try {
            // Opens with app version 1 and one value per entry, so every read and write uses value
            // index 0. On failure diskCache stays null, which readDiskCache and putDom treat as
            // having no disk cache.
            diskCache = DiskLruCache.open(file, 1, 1, ExpressionConfig.getDiskCacheSize());
        } catch (Exception e) {
            ExpressionLog.error("DomCacheManager", "create disk lru cache failed!", e);
        }
    }

    /**
     * 读取磁盘 缓存实体对象
     */
    @Nullable
    private DomDiskCache readDiskCache(String key) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (DomDiskCache) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, key});
        }

        if (diskCache == null) {
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            //获取key对应的 的数据
            snapshot = diskCache.get(key);
        } catch (Exception e) {
            ExpressionLog.error("DomCacheManager", "get disk cache error for key: " + key, e);
        }
        if (snapshot == null) {
            return null;
        }

        String json;
        try {
            //获取序列化后的数据
            json = snapshot.getString(0);
        } catch (Exception e) {
            ExpressionLog.error("DomCacheManager", "get disk cache error for key: " + key, e);
            return null;
        } finally {
            // Closed in finally whether or not reading the string succeeded.
            snapshot.close();
        }
        //数据转换
        DomDiskCache entry = DomDiskCache.fromJson(json);
        // A record that cannot be parsed is deleted, so later lookups treat it as a plain miss.
        if (entry == null) {
            //移除当前key对应的数据
            ExpressionLog.warn("DomCacheManager", "convert disk cache to DomDiskCache error, remove disk cache");
            try {
                diskCache.remove(key);
            } catch (IOException e) {
                // ignore
            }
            return null;
        }

        long now = System.currentTimeMillis();
        // invalidTime is a System.currentTimeMillis timestamp. For example, a record with
        // invalidTime 1000 read at 1001 is deleted and reported absent, while one read at exactly
        // 1000 is still returned.
        if (entry.getInvalidTime() < now) {//本地数据过期失效就移除
            try {
                diskCache.remove(key);
            } catch (Exception e) {
                ExpressionLog.error("DomCacheManager", "remove invalid disk cache error for key: " + key, e);
            }
            return null;
        }
        return entry;
    }

    /**
     * 获取 url对应的 信息
     */
    @WorkerThread
    public DomCacheEntry getDom(String url, @Nullable DomTracker tracker) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DomCacheEntry) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url, tracker});
        }
        String key = toCacheKey(url);
        DomCacheEntry memoryEntry = memoryCache.get(key);
        // An entry with expire time 1,060,000 is served at elapsedRealtime 1,060,000. At 1,060,001
        // it is removed, and the lookup falls through to disk.
        if (memoryEntry != null) {//内存缓存
            //如果内存缓存数据没有过期 直接返回数据
            if (memoryEntry.getExpireTime() >= SystemClock.elapsedRealtime()) {
                // With no tracker registered for the URL, a throwaway DomTracker is created so the
                // result is still reported. Memory hits pass false, disk hits pass true.
                if (tracker != null) {
                    tracker.report(url, false);
                } else {
                    new DomTracker(url, url,"dom").report(url, false);
                }
                return memoryEntry;
            } else {
                //从内存缓存里面移除
                memoryCache.remove(key);
            }
        }

        DomDiskCache diskEntry = readDiskCache(key);
        if (diskEntry == null) {
            if (tracker != null) {
                tracker.reportMiss(url);
            } else {
                new DomTracker(url, url,"dom").reportMiss(url);
            }
            return null;
        }
        if (tracker != null) {
            tracker.report(url, true);
        } else {
            new DomTracker(url, url,"dom").report(url, true);
        }
        // The memory deadline counts from promotion. With memoryCacheTime 60000 promoted at
        // elapsedRealtime 1,000,000, the entry expires at 1,060,000, however long it sat on disk.
        long curEleapsedTime = SystemClock.elapsedRealtime();
        //构建 DomCacheEntry对象
        DomCacheEntry cacheEntry = new DomCacheEntry(diskEntry.getHeaders(), diskEntry.getContent(), diskEntry.getMimeType(),
                diskEntry.getEncoding(), curEleapsedTime + diskEntry.getMemoryCacheTime());
        memoryCache.put(key, cacheEntry);
        return cacheEntry;
    }

    /**
     * 写入 dom 缓存
     */
    public void putDom(String url, @NonNull DomDiskCache entry) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, url, entry});
            return;
        }
        String key = toCacheKey(url);
        // Without a disk cache, the entry goes straight to memory with its deadline counted from
        // now, and invalidTime is not used.
        if (diskCache == null) {//磁盘缓存不可用时只缓存到内存中
            //构建存储的对象
            DomCacheEntry cacheEntry = new DomCacheEntry(entry.getHeaders(), entry.getContent(), entry.getMimeType(),
                    entry.getEncoding(), SystemClock.elapsedRealtime() + entry.getMemoryCacheTime());
            //保存
            memoryCache.put(key, cacheEntry);
            return;
        }
        // Only the disk is written here. An existing memory entry for this key keeps being served
        // until it expires. Any exception from serializing or editing is logged and the write is
        // dropped.
        try {
            //数据序列化
            String json = entry.toJson();
            //保存序列化后的数据
            DiskLruCache.Editor editor = diskCache.edit(key);
            editor.set(0, json);
            editor.commit();
        } catch (Exception e) {
            ExpressionLog.error("DomCacheManager", "write cache to disk error. url: " + url, e);
        }
    }

    /**
     * Purges only memory entries whose deadline has passed; disk records are removed only when
     * readDiskCache meets them. It loops over snapshot(), a copy, so removing from the live cache
     * during the loop is allowed.
     */
    public void evictExpired() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<String, DomCacheEntry> entry : memoryCache.snapshot().entrySet()) {
            if (entry.getValue().getExpireTime() < now) {
                memoryCache.remove(entry.getKey());
            }
        }
    }

    /**
     * getDom and putDom both pass URLs through this, so the two levels share one key.
     */
    private String toCacheKey(String url) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, url});
        }
        return ExpressionUtils.toKey(url);
    }
}
