/*
 * Keeps one in-memory HashMap of cached preference values keyed by preference key.
 */
package org.chromium.base;

import java.util.HashMap;

final class SharedPrefsCache {
    HashMap entries;

    private SharedPrefsCache() {
        this.entries = new HashMap();
    }

    SharedPrefsCache(int i) {
        this();
    }
}
