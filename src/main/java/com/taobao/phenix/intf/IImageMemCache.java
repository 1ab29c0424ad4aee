package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.bitmaps.BitmapPool;

/**
 * interface for picture memory cache
 */
public interface IImageMemCache {
    /**
     * @param url
     * @param callback receives the result, which may be null
     */
    void get(final String url, IGotDrawable callback);

    /**
     * report the cache state
     */
    String report();

    /**
     * @param url
     * @param result
     */
    void set(final String url, final BitmapDrawable result);

    /**
     * clear the cache by specified url
     * @param url
     */
    void clear(String url);

    /**
     * trim memory by level
     * @param level
     */
    void trimMemory(int level);

    /**
     * @param bitmapPool
     */
    void setBitmapPool(BitmapPool bitmapPool);

    /**
     * PhenixMemCache calls this synchronously, before get returns, and passes null on a miss or
     * when the cached bitmap was recycled.
     */
    interface IGotDrawable {
        void gotDrawable(BitmapDrawable drawable);
    }
}
