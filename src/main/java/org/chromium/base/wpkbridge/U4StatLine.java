/*
 * A pooled parameter map for one statistics record. obtain() draws from a shared ObjectPool built
 * on the public no-argument constructor, applyTo() hands the map to a callback, and recycle()
 * returns it. ConcurrentHashMap's clear() fulfils Recyclable, so recycling empties the map.
 */
package org.chromium.base.wpkbridge;

import android.webkit.ValueCallback;

import org.chromium.base.annotations.UsedByReflection;

public class U4StatLine extends ParamMap implements Recyclable {
    private static ObjectPool POOL = new ObjectPool(U4StatLine.class, new Class[0], new Object[0]);

    public static U4StatLine obtain() {
        return (U4StatLine) POOL.obtain();
    }

    public final U4StatLine applyTo(ValueCallback mapCallback) {
        if (mapCallback != null) {
            mapCallback.onReceiveValue(this);
        }
        return this;
    }

    @UsedByReflection
    public U4StatLine() {
    }

    /**
     * The map is emptied here and obtain() may hand it to another user, so callers must not keep
     * using it afterwards.
     */
    public final void recycle() {
        POOL.recycle(this);
    }
}
