/*
 * A HashMap with pop, which removes a key and returns the value it held, or null if absent.
 */
package me.ele.jsbridge;

import java.util.HashMap;

public class PopHashMap<K, V> extends HashMap<K, V> {

    public V pop(K key) {
        V oldValue = null;
        if (super.containsKey(key)) {
            oldValue = super.get(key);
            super.remove(key);
        }
        return oldValue;
    }
}
