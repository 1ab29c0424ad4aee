/*
 * Contract for a string key-value store that can be written, read and wiped.
 */
package app.prefs;

/**
 * Config storage contract.
 */
public interface ConfigStore {
    void put(String key, String value);

    String get(String key);

    void clear();
}
