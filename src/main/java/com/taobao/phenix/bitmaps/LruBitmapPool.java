/*
 * Pools reusable bitmaps through a LruPoolStrategy and measures the pool in strategy.getSize
 * units. currentSize is the running total and maxSize is the limit. put adds a bitmap and then
 * evicts down to maxSize, while getDirty and trimToSize subtract what leaves the pool. A weak map
 * from cache key to drawable lets a drawable stored with a key be fetched back by get(String), and
 * that mapping is removed whenever the drawable leaves the pool. The strategy, currentSize and the
 * weak map are changed by the shown methods inside synchronized(strategy). asyncPut instead queues
 * drawables for an AsyncPutDispatcher thread, which calls put.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 缓存两种Bitmap
 * 一是提供Phenix框架根据图片Url缓存的Bitmap,
 * 二是提供Bitmap重用技术的Bitmap
 */
public class LruBitmapPool implements BitmapPool {
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private final LruPoolStrategy strategy;
    private final Set<Bitmap.Config> allowedConfigs;
    private final int initialMaxSize;
    private final BitmapTracker tracker;
    /**
     * A WeakHashMap holds its String keys weakly, so an entry may disappear once nothing else
     * refers to the key string.
     */
    private final Map<String, RecyclingBitmapDrawable> mWeakHashMapBmp = new WeakHashMap<>(100);
    private int maxSize;
    /**
     * Sum of strategy.getSize over pooled bitmaps; every change to it happens while holding the
     * strategy lock.
     */
    private int currentSize;
    private int hits;
    private int misses;
    private int puts;
    private int evictions;
    private AsyncPutDispatcher mAsyncPutDispatcher;
    private BlockingQueue<RecyclingBitmapDrawable> mAsyncPutQueue;

    LruBitmapPool(int maxSize, LruPoolStrategy strategy, Set<Bitmap.Config> allowedConfigs
            ) {
        this.initialMaxSize = maxSize;
        this.maxSize = maxSize;
        this.strategy = strategy;
        this.allowedConfigs = allowedConfigs;
        // The tracker is always NullBitmapTracker here, so the tracker calls in this class have no
        // effect.
        this.tracker = new NullBitmapTracker();
    }

    public LruBitmapPool(int maxSize) {
        this(maxSize, getDefaultStrategy(), getDefaultAllowedConfigs());
    }

    public LruBitmapPool(int size, Set<Bitmap.Config> allowedConfigs) {
        this(size, getDefaultStrategy(), allowedConfigs);
    }

    @Override
    public synchronized void setSizeMultiplier(float sizeMultiplier) {
        // Example: an initialMaxSize of 1000 and a multiplier of 0.5 give a maxSize of 500, and
        // evict then trims the pool down to it.
        maxSize = Math.round(initialMaxSize * sizeMultiplier);
        evict();
    }

    private void dump() {
        Logger.i("PHENIX.ALL", "[BitmapPool] Hits=%d, misses=%d, puts=%d, evictions=%d, currentSize=%d, maxSize=%d", hits, misses, puts, evictions, currentSize, maxSize);
        Logger.d("PHENIX.ALL", "[BitmapPool] Detail %s", strategy);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // getDirty locks on strategy, so a null strategy is turned into a plain miss here.
        if(strategy == null) {
            return null;
        }
        Bitmap result = null;
        // The drawable is taken out of the pool and its bitmap is cleared to transparent before it
        // is returned; a miss returns null.
        BitmapDrawable recyclingBitmapDrawable = getDirty(width, height, config, null);
        if(recyclingBitmapDrawable != null) {
            result = recyclingBitmapDrawable.getBitmap();
            result.eraseColor(Color.TRANSPARENT);
        }
        return result;
    }

    @Override
    public RecyclingBitmapDrawable get(String cacheKey) {
        RecyclingBitmapDrawable result = null;
        if(mWeakHashMapBmp != null && strategy != null) {
            synchronized (strategy) {
                // The keyed drawable is removed from the map and then passed to getDirty as
                // oldBitmap. Only getDirty's effect on the strategy and on currentSize matters
                // here, not its return value.
                result = mWeakHashMapBmp.remove(cacheKey);
                if(result != null) {
                    Logger.i("PHENIX.ALL", "[BitmapPool] success get drawable for cache key:%s", cacheKey);
                    Bitmap bitmap = result.getBitmap();
                    if(bitmap != null && !bitmap.isRecycled()) {
                        getDirty(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig(), result);
                    }
                }
            }
            if(result != null) {
                // This runs after the strategy lock is released, and only when a drawable was
                // found.
                result.reUseDrawable();
            }
        }
        return result;
    }

    @Override
    public RecyclingBitmapDrawable getDrawable(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public RecyclingBitmapDrawable getDirty(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable oldBitmap) {
        synchronized (strategy) {
            // A null config is treated as ARGB_8888.
            RecyclingBitmapDrawable result = strategy.get(width, height, config == null ? DEFAULT_CONFIG : config, oldBitmap);
            Bitmap dirtyBitmap = null;

            if (result != null) {
                dirtyBitmap = result.getBitmap();
                if (oldBitmap == null) {
                    // A drawable fetched by size may still be mapped by its cache key, so the
                    // mapping is dropped to keep get(String) from returning it. A call with
                    // oldBitmap comes from get(String), which has already removed the key.
                    removeFromHashMapValue(result);
                }
            }

            // A missing or recycled bitmap counts as a miss and yields null, and its size is not
            // subtracted.
            if (dirtyBitmap != null && !dirtyBitmap.isRecycled()) {
                hits++;
                currentSize -= strategy.getSize(dirtyBitmap);
                tracker.remove(dirtyBitmap);
                // setHasAlpha exists only from API 12 (HONEYCOMB_MR1), hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    dirtyBitmap.setHasAlpha(true);
                }
            } else {
                misses++;
                result = null;
            }

            Logger.d("PHENIX.ALL", "[BitmapPool] getDirty result:%s", result);
            dump();
            return result;
        }
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public boolean put(RecyclingBitmapDrawable recyclingBitmapDrawable) {
        if(recyclingBitmapDrawable == null) {
            return false;
        }
        Bitmap bitmap = recyclingBitmapDrawable.getBitmap();
        if(bitmap.isRecycled()) {
            return false;
        }
        // Only mutable bitmaps that are no larger than maxSize and have an allowed config are
        // pooled; any other bitmap is refused with false.
        if (!bitmap.isMutable() || strategy.getSize(bitmap) > maxSize
                || !allowedConfigs.contains(bitmap.getConfig())) {
            Logger.i("PHENIX.ALL", "[BitmapPool] Sync Put bitmap failed mutable:%s",bitmap.isMutable());
            return false;
        }

        // Size is measured before the lock is taken, and is added to currentSize only if the
        // strategy accepted the drawable.
        final int size = strategy.getSize(bitmap);
        synchronized (strategy) {
            boolean result = strategy.put(recyclingBitmapDrawable);
            if(result) {
                String cacheKey = recyclingBitmapDrawable.getKey();
                // Drawables without a cache key are pooled for reuse by size only and cannot be
                // found through get(String).
                if(cacheKey != null) {
                    //put key-value to map
                    mWeakHashMapBmp.put(cacheKey, recyclingBitmapDrawable);
                }
                tracker.add(bitmap);
                puts++;
                currentSize += size;

                Logger.d("PHENIX.ALL", "[BitmapPool] Sync Put bitmap in pool=%s", strategy.logBitmap(bitmap));
                dump();
                //当前缓存大小大于maxSize时，通过strategy.removeLast()剔除
                evict();
            }
            return result;
        }
    }

    @Override
    public void asyncPut(RecyclingBitmapDrawable recyclingBitmapDrawable) {
        if(recyclingBitmapDrawable == null) {
            return;
        }
        Bitmap bitmap = recyclingBitmapDrawable.getBitmap();
        if(bitmap.isRecycled()) {
            return;
        }
        // The queue and the dispatcher are created lazily on the first call, and the dispatcher
        // uses this same pool as its target.
        if (mAsyncPutQueue == null) {
            mAsyncPutQueue = new LinkedBlockingQueue<>();
        }
        mAsyncPutQueue.add(recyclingBitmapDrawable);
        if (mAsyncPutDispatcher == null) {
            mAsyncPutDispatcher = new AsyncPutDispatcher(mAsyncPutQueue, this);
        }
        Thread.State state = mAsyncPutDispatcher.getState();
        // Start is attempted only in these states; a start that throws is logged and not rethrown
        // to the caller.
        if(state == Thread.State.NEW  || state == Thread.State.TERMINATED) {
            try {
                mAsyncPutDispatcher.start();
            } catch (Exception e) {
                Logger.e("PHENIX.ALL", "[BitmapPool] AsyncPutDispatcher start error:%s", e.getMessage());
            }
        }
    }

    /**
     * A linear scan that compares by identity and removes only the first matching key. A null
     * value, or a drawable with no match, leaves the map unchanged.
     */
    public void removeFromHashMapValue(Object value) {
        if(mWeakHashMapBmp != null && value != null) {
            String removeKey = null;
            for(Iterator<Map.Entry<String,RecyclingBitmapDrawable>> itor = mWeakHashMapBmp.entrySet().iterator();itor.hasNext();) {
                Map.Entry<String,RecyclingBitmapDrawable> entry = itor.next();
                if(value == entry.getValue()) {
                    removeKey = entry.getKey();
                    break;
                }
            }
            if(removeKey != null) {
                mWeakHashMapBmp.remove(removeKey);
            }
        }
    }

    @Override
    public void clearMemory() {
        Logger.i("PHENIX.ALL", "[BitmapPool] clearMemory");
        trimToSize(0);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        Logger.i("PHENIX.ALL", "[BitmapPool] trimMemory, level=%d", level);
        // Example: TRIM_MEMORY_MODERATE and above empty the pool. Levels from
        // TRIM_MEMORY_BACKGROUND up to just below MODERATE trim it to half of maxSize, for example
        // from 1000 to 500. Lower levels do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(maxSize / 2);
        }
    }

    @Override
    public void stopAsyncPutDispatcher() {
        if (mAsyncPutDispatcher != null) {
            mAsyncPutDispatcher.quit();
        }
    }

    private void evict() {
        trimToSize(maxSize);
    }

    private void trimToSize(int size) {
        synchronized (strategy) {
            // Evicts drawables through strategy.removeLast until currentSize is at most size; size
            // 0 empties the pool.
            while (currentSize > size) {
                //取出最久未使用的Bitmap，并从链表中移除
                RecyclingBitmapDrawable removedDrawable = strategy.removeLast();
                // The strategy has run out of drawables while the counter is still positive, so
                // the counter is reset to 0 to end the loop.
                if (removedDrawable == null) {
                    Logger.w("PHENIX.ALL", "[BitmapPool] Size mismatch, resetting");
                    dump();
                    currentSize = 0;
                    return;
                }
                removeFromHashMapValue(removedDrawable);
                Bitmap removed = removedDrawable.getBitmap();
                // The size of a missing or recycled bitmap is not subtracted, so the loop
                // continues with the next drawable.
                if(removed != null && !removed.isRecycled()) {
                    tracker.remove(removed);

                    currentSize -= strategy.getSize(removed);
                    evictions++;
                    Logger.d("PHENIX.ALL", "[BitmapPool] Evicting bitmap=%s", strategy.logBitmap(removed));
                    dump();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static Set<Bitmap.Config> getDefaultAllowedConfigs() {
        Set<Bitmap.Config> configs = new HashSet<>();
        configs.addAll(Arrays.asList(Bitmap.Config.values()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19, a null config is accepted as well, covering bitmaps whose getConfig
            // returns null.
            configs.add(null);
        }
        return Collections.unmodifiableSet(configs);
    }

    private static LruPoolStrategy getDefaultStrategy() {
        final LruPoolStrategy strategy;
        // Both branches pick AttributeStrategy, whatever the API level.
        if (Build.VERSION.SDK_INT >= 19) {
            strategy = new AttributeStrategy();
        } else {
            strategy = new AttributeStrategy();
        }
        return strategy;
    }

    private interface BitmapTracker {
        void add(Bitmap bitmap);

        void remove(Bitmap bitmap);
    }

    private static class NullBitmapTracker implements BitmapTracker {

        @Override
        public void add(Bitmap bitmap) {
            // Do nothing.
        }

        @Override
        public void remove(Bitmap bitmap) {
            // Do nothing.
        }

    }

    /**
     * Keeps a synchronized set of bitmaps and throws IllegalStateException when a bitmap is added
     * twice or when an untracked bitmap is removed.
     */
    private static class ThrowingBitmapTracker implements BitmapTracker {
        private final Set<Bitmap> bitmaps =
                Collections.synchronizedSet(new HashSet<Bitmap>());

        @Override
        public void add(Bitmap bitmap) {
            if (bitmaps.contains(bitmap)) {
                throw new IllegalStateException("Can't add already added bitmap: " + bitmap + " ["
                        + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
            }
            bitmaps.add(bitmap);
        }

        @Override
        public void remove(Bitmap bitmap) {
            if (!bitmaps.contains(bitmap)) {
                throw new IllegalStateException("Cannot remove bitmap not in tracker");
            }
            bitmaps.remove(bitmap);
        }
    }
}
