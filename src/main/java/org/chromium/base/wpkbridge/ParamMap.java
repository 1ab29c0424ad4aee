/*
 * A concurrent map with a chained helper that stores alternating key and value strings.
 */
package org.chromium.base.wpkbridge;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ParamMap extends ConcurrentHashMap {

    public final ParamMap putPairs(String... keyValues) {
        if (keyValues.length > 0) {
            // An odd count is rejected before anything is stored. A later duplicate key overwrites
            // the earlier value, and a null key or value makes ConcurrentHashMap throw.
            if (keyValues.length % 2 != 0) {
                throw new IllegalArgumentException("Number of parameters should be multiples of 2");
            }
            for (int index = 0; index < keyValues.length; index += 2) {
                String key = keyValues[index];
                String value = keyValues[index + 1];
                put(key, value);
            }
        }
        return this;
    }
}
