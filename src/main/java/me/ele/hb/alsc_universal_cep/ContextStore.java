/*
 * Contract for storing and reading any object under a string key.
 */
package me.ele.hb.alsc_universal_cep;

public interface ContextStore {
    void put(String key, Object value);
    Object get(String key);
}
