/*
 * Throws ClassCastException for any non-null argument, while null passes silently.
 */
package com.uc.webkit.impl;

public abstract class CastGuard {

    public static void rejectNonNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
