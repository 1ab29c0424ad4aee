package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

/**
 * 重用Bitmap对象池
 */
public interface BitmapPool {
    /**
     * Set the multiplier that is applied to the initial size of the pool.
     */
    void setSizeMultiplier(float sizeMultiplier);

    /**
     * Returns a pooled bitmap matching width, height and config, or null when none fits.
     */
    Bitmap get(int width, int height, Bitmap.Config config);

    RecyclingBitmapDrawable get(String cacheKey);

    boolean put(RecyclingBitmapDrawable recyclingBitmapDrawable);

    void asyncPut(RecyclingBitmapDrawable recyclingBitmapDrawable);

    RecyclingBitmapDrawable getDrawable(int width, int height, Bitmap.Config config);

    /**
     * When oldRecyclingBitmapDrawable is given, that exact drawable is taken out of the pool;
     * otherwise any match may be returned.
     */
    RecyclingBitmapDrawable getDirty(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable oldRecyclingBitmapDrawable);

    /**
     * Clear memory of the pool.
     */
    void clearMemory();

    /**
     * Reduce memory of the pool by amount specified on Level.
     */
    void trimMemory(int level);

    void stopAsyncPutDispatcher();

    int getMaxSize();
}
