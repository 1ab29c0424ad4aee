/*
 * Least-recently-used cache from arbitrary keys to Drawables; its protected constructor allows
 * construction only within this package.
 */
package ipc.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class DrawableResource extends LruCache<Object, Drawable> {
    protected DrawableResource() {
        super(0);
    }
}
