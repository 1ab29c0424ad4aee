package ipc.base;

import android.graphics.drawable.Drawable;

import app.collections.LruMemoryCache;

/**
 * Memory cache with untyped keys and Drawable values, built with size 0.
 */
public final class DrawableResource extends LruMemoryCache<Object, Drawable> {
    protected DrawableResource() {
        super(0);
    }
}
