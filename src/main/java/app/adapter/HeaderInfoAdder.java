/*
 * Callback interface that accepts one header entry as a key and value pair.
 */
package app.adapter;

public interface HeaderInfoAdder {

    void addHeaderInfo(String key, String value);
}
