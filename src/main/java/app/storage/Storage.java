/*
 * Key-value store contract: put reports success, load returns the stored object, and remove
 * deletes a key.
 */
package app.storage;

public interface Storage {
    void remove(String key);
    boolean put(String key, Object value);
    Object load(String key);
}
