package com.lorrezo.android.mist.flex.node.pool;

/**
 * An object kept in a pool; reset clears what its last use left behind.
 */
public interface Poolable {
    void reset();
}
