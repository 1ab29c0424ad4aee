/*
 * Image memory cache built as an LRU map from URL to entries weighed in bitmap bytes, optionally
 * backed by an external BitmapPool. get looks in the LRU first, then in the pool, and copies pool
 * hits into the LRU. It drops recycled bitmaps and always answers through the callback. Entries
 * leaving the LRU release their RecyclingBitmapDrawable from the cache, and trimMemory empties or
 * halves the cache depending on memory pressure.
 */
package com.taobao.phenix.memcache;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.format.Formatter;

import com.taobao.phenix.bitmaps.BitmapPool;
import com.taobao.phenix.bitmaps.RecyclingBitmapDrawable;
import com.taobao.phenix.intf.IImageMemCache;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;

/**
 * memory Cache class
 */
public class PhenixMemCache implements IImageMemCache {
    private BitmapPool mBitmapPool;
    private Context mContext = null;
    /**
     * Starts at the fixed size; setBitmapPool(null) may later resize it.
     */
    private final LruImageCache mMemCache = new LruImageCache(Phenix.Builder.MEM_CACHE_FIXED_SIZE);

    @SuppressLint("NewApi")
    public PhenixMemCache(Context context, int migrateSize) {
        // The application context is kept for formatting sizes and for computing the limit in
        // setBitmapPool.
        mContext = context.getApplicationContext();
        Logger.i("PHENIX.ALL", "[MemCache] init max memory cache size:%s", Formatter.formatFileSize(mContext, mMemCache.maxSize()));
    }

    private static int drawableSizeof(BitmapDrawable value) {
        if (value == null) {
            return 0;
        }

        Bitmap bitmap = value.getBitmap();
        if (bitmap == null) {
            return 0;
        }

        // From KitKat the bitmap's allocation size is used. On older systems, or if that call
        // throws a NullPointerException, the size is height times row bytes, e.g. 100 rows of 400
        // bytes = 40000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException ignored) {
                // the getAllocationByteCount may get null pointer on some device
            }
        }

        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    @Override
    public void clear(String url) {
        mMemCache.remove(url);
    }

    @Override
    public void get(String url, final IGotDrawable callback) {
        BitmapDrawable drawable = null;
        boolean fromPool = false;
        Entry cacheItem = mMemCache.get(url);
        // An entry whose drawable is null counts as a miss and falls through to the pool.
        if (cacheItem != null && cacheItem.getBitmapDrawable() != null) { // own memory cache
            drawable = cacheItem.getBitmapDrawable();
        } else if (mBitmapPool != null) { // flexible to ali image
            drawable = mBitmapPool.get(url);
            fromPool = true;
        }
        if (drawable instanceof RecyclingBitmapDrawable) { // ensure not reclaim from ali image memory cache
            ((RecyclingBitmapDrawable) drawable).resetFreeMark();
        }

        // A recycled bitmap is removed from the LRU and reported as null, which also skips the
        // copy into the LRU below.
        if (drawable != null && drawable.getBitmap() != null && drawable.getBitmap().isRecycled()) { // recycled bitmap is unusable
            clear(url);
            drawable = null;
        }

        if (drawable != null && fromPool) {
            // hit from pool must be put into the memory cache
            set(url, drawable);
        }

        Logger.d("PHENIX.ALL", "[MemCache] get item from memory result: %b, value: %s, key: %s", drawable != null, drawable, url);
        report();
        // The callback runs on the calling thread before get returns, with null on a miss.
        callback.gotDrawable(drawable);
    }

    @Override
    public String report() {

        Logger.i("PHENIX.ALL", "[MemCache] %d/%d ,create:%d, hits:%d, evicts:%d", mMemCache.size(), mMemCache.maxSize(),
                mMemCache.createCount(), mMemCache.hitCount(), mMemCache.evictionCount());
        // Only logs size, limit, create, hit and eviction counters; the returned string is always
        // null.
        return null;
    }

    @Override
    public void set(String url, BitmapDrawable result) {
        Logger.d("PHENIX.ALL", "[MemCache] set into memory value: %s, key:%s", result, url);

        // always push drawable even it has been recycled or recycling.
        Entry entry = new Entry(result);
        // Entry measures the drawable once; LruCache charges that size, replacing any entry under
        // the same URL.
        mMemCache.put(url, entry);
    }

    @Override
    public void setBitmapPool(BitmapPool bitmapPool) { // flexible to ali image
        mBitmapPool = bitmapPool;
        // With no pool, the limit is recomputed from Phenix.getMaxAvailableSize and
        // MEM_CACHE_LIMIT_SIZE, and resize runs only if that value differs.
        if (mBitmapPool == null) { // flexible refresh size limit
            int newSize = Phenix.getMaxAvailableSize(mContext, Phenix.Builder.MEM_CACHE_LIMIT_SIZE);
            if (newSize != mMemCache.maxSize()) {
                mMemCache.resize(newSize);
                Logger.i("PHENIX.ALL", "[MemCache] re-init max memory cache size:%s", Formatter.formatFileSize(mContext, mMemCache.maxSize()));
            }
        }
    }

    @Override
    public void trimMemory(int level) {
        report();
        int currentSize = mMemCache.size();
        // Levels at or above TRIM_MEMORY_MODERATE clear everything. From TRIM_MEMORY_BACKGROUND up
        // to that, the cache trims to half its current bytes, e.g. 8 MB to 4 MB. Lower levels
        // change nothing.
        int suggestSize = currentSize / 2;
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            mMemCache.evictAll();
            Logger.w("PHENIX.ALL", "[MemCache] evict all on critical memory!");
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            mMemCache.trimToSize(suggestSize);
            Logger.w("PHENIX.ALL", "[MemCache] trim to size %d on critical memory!", suggestSize);
        }
    }

    /**
     * item
     */
    static class Entry {
        BitmapDrawable mBitmapDrawable;
        /**
         * Byte size fixed at construction; it is 0 for a null drawable or bitmap.
         */
        int mSize = 0;

        Entry(BitmapDrawable drawable) {
            mBitmapDrawable = drawable;
            mSize = drawableSizeof(mBitmapDrawable);
        }

        BitmapDrawable getBitmapDrawable() {
            return mBitmapDrawable;
        }


        int getSize() {
            return mSize;
        }
    }

    /**
     * LRU cache sized by bitmap bytes
     */
    class LruImageCache extends LruCache<String, Entry> {
        public LruImageCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Runs on eviction, removal and replacement: the old RecyclingBitmapDrawable is released
         * from the cache, and on eviction it is given its key first.
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, Entry oldValue, Entry newValue) {
            Logger.d("PHENIX.ALL", "[MemCache] entryRemoved:%s, oldValue=%s", key, oldValue);
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (oldValue != null && oldValue.getBitmapDrawable() instanceof RecyclingBitmapDrawable) {
                RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) oldValue.getBitmapDrawable();
                if (evicted) {
                    drawable.setKey(key);
                }
                drawable.releaseFromCache();
            }
        }

        /**
         * Using the stored byte size makes maxSize a byte budget rather than an entry count.
         */
        @Override
        protected int sizeOf(String key, Entry drawable) {
            return drawable.getSize();
        }
    }
}
