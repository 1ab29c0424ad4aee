package storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named space of cached objects by key. */
public class CacheSpace {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void remove(String key) {
        values.remove(key);
    }
}
