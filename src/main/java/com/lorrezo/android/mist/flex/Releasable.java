/*
 * Declares a single release hook for objects that free resources.
 */
package com.lorrezo.android.mist.flex;

public interface Releasable {
    public void release();
}
