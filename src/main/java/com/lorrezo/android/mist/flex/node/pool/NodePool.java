package com.lorrezo.android.mist.flex.node.pool;

import android.content.Context;

/**
 * Entry point to the content pools: obtain (or acquire) takes a pooled instance of the kind the
 * key names, or null when none is left.
 */
public final class NodePool {
    private NodePool() {
    }

    public static Object obtain(Context context, BasePool key) {
        return key != null ? key.acquire() : null;
    }

    public static Object acquire(Context context, BasePool key) {
        return obtain(context, key);
    }

    /**
     * Empties every content pool, when the window that showed pooled content goes away.
     */
    public static void clear(Context context) {
        PoolKeys.nodeBackground().clear();
        PoolKeys.textDrawable().clear();
        PoolKeys.getImageDrawableKey().clear();
        PoolKeys.clipDrawableKey().clear();
    }

    public static boolean release(BasePool key, Object content) {
        return key != null && content != null && key.release(content);
    }
}
