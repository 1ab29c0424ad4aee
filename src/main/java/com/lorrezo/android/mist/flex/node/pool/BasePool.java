package com.lorrezo.android.mist.flex.node.pool;

import androidx.core.util.Pools;

/**
 * A bounded pool of one kind of mount content (drawables). An empty pool answers null and the
 * caller creates a fresh instance.
 */
public class BasePool {
    private static final int MAX_SIZE = 32;

    private final Pools.SynchronizedPool<Object> pool = new Pools.SynchronizedPool<>(MAX_SIZE);

    /**
     * Creates the shared pools before the first render, so no render thread races to build them.
     */
    public static void initPools() {
        PoolKeys.nodeBackground();
        PoolKeys.textDrawable();
        PoolKeys.getImageDrawableKey();
        PoolKeys.clipDrawableKey();
    }

    public void clear() {
        while (pool.acquire() != null) {
            // drop it
        }
    }

    public Object acquire() {
        return pool.acquire();
    }

    /**
     * Hands an instance back; it is reset first, so the next user gets a clean one. Returns false
     * when the pool is full.
     */
    public boolean release(Object content) {
        if (content instanceof Poolable) {
            ((Poolable) content).reset();
        }
        try {
            return pool.release(content);
        } catch (IllegalStateException alreadyInPool) {
            return false;
        }
    }
}
