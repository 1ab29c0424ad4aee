/*
 * Keeps one process-wide pool of recycled IconDrawable instances, created lazily through
 * double-checked locking on a volatile field.
 */
package com.lorrezo.android.mist.flex.node.icon;

import com.lorrezo.android.mist.flex.node.pool.BasePool;

/**
 * The pool of {@link IconDrawable}
 */
public class IconPool extends BasePool {

    private volatile static IconPool instance;

    public static IconPool getInstance() {
        if (instance == null) {
            synchronized (IconPool.class) {
                if (instance == null) {
                    instance = new IconPool();
                }
            }
        }
        return instance;
    }

    private IconPool() {
    }
}
