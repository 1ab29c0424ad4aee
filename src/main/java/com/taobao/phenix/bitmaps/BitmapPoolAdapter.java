package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

/**
 *
 * Simple class that can be inherited to avoid having to implement all methods in an interface.
 * @see BitmapPool
 */
public class BitmapPoolAdapter implements BitmapPool {

    /**
     * Every method is a no-op: gets return null, put returns false and getMaxSize returns 0. A
     * subclass that overrides nothing acts as a pool that never holds anything.
     */
    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
        // Do nothing.
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public RecyclingBitmapDrawable get(String cacheKey) {
        return null;
    }

    @Override
    public boolean put(RecyclingBitmapDrawable recyclingBitmapDrawable) {
        // false tells callers the drawable was not pooled.
        return false;
    }

    @Override
    public void asyncPut(RecyclingBitmapDrawable recyclingBitmapDrawable) {

    }

    @Override
    public RecyclingBitmapDrawable getDrawable(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public RecyclingBitmapDrawable getDirty(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable oldRecyclingBitmapDrawable) {
        return null;
    }

    @Override
    public void clearMemory() {
        // Do nothing.
    }

    @Override
    public void trimMemory(int level) {
        // Do nothing.
    }

    @Override
    public void stopAsyncPutDispatcher() {
        //Do nothing
    }

    @Override
    public int getMaxSize() {
        return 0;
    }
}
