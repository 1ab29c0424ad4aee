/*
 * The store that LruBitmapPool delegates to. It offers put, get by dimensions and config
 * (optionally naming an existing drawable), and removeLast, which the pool uses for eviction. It
 * also gives a per-bitmap size in the same units as maxSize, plus log strings.
 */
package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

/**
 * Strategy for a bitmap pool.
 */
interface LruPoolStrategy {

    boolean put(RecyclingBitmapDrawable bitmap);

    RecyclingBitmapDrawable get(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable oldBitmap);

    RecyclingBitmapDrawable removeLast();

    String logBitmap(Bitmap bitmap);

    String logBitmap(int width, int height, Bitmap.Config config);

    Poolable getKey(Bitmap bitmap);

    int getSize(Bitmap bitmap);
}
