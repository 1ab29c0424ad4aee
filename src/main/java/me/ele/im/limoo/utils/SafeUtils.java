/*
 * Returns a map value only when the map is non-empty, holds the key and maps it to non-null; {"a":
 * null} with key "a" yields the default, which is null in the one-argument form.
 */
package me.ele.im.limoo.utils;

import java.util.Map;

import me.ele.im.base.utils.CollectionUtils;

public class SafeUtils {

    public static Object getMapValue(Map map, String key) {
        return getMapValue(map, key, null);
    }

    public static Object getMapValue(Map map, String key, Object defaultValue) {
        if (CollectionUtils.isNotEmpty(map)) {
            if (map.containsKey(key)) {
                Object object = map.get(key);
                if (object != null) {
                    return object;
                }
            }
        }
        return defaultValue;
    }
}
