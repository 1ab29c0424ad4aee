/*
 * HashMap of string headers whose put, putAll and get fold String keys to lower case with
 * Locale.ROOT, so lookups ignore case, for example get("Content-Type") finds a value stored as
 * content-type. Null keys pass through unchanged. Methods that are not overridden, such as
 * containsKey and remove, see the stored keys exactly as they are.
 */
package me.ele.android.network.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LowerCaseHeaderMap extends HashMap<String, String> {

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        if (map != null) {
            Set<? extends String> set = map.keySet();
            // Keys are lowered into a temporary map first, so source keys that differ only in case
            // collapse to one entry before super.putAll runs.
            Map<String, String> _map = new HashMap<>();
            for (String key : set) {
                _map.put(key == null ? null : key.toLowerCase(Locale.ROOT), map.get(key));
            }
            super.putAll(_map);
        }
    }

    @Override
    public String get(Object key) {
        if (key instanceof String) {
            return super.get(key.toString().toLowerCase(Locale.ROOT));
        }
        return super.get(key);
    }

    @Override
    public String put(String key, String value) {
        return super.put(key == null ? null : key.toLowerCase(Locale.ROOT), value);
    }

}
