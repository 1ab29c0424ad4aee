/*
 * Contract for objects that ObjectPool resets through clear() before it keeps them for reuse.
 */
package org.chromium.base.wpkbridge;

public abstract interface Recyclable {
    public abstract void clear();
}
