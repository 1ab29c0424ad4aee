/*
 * Read-only pair of a string key and its string value, both marked non-null and exposed only
 * through getters.
 */
package app.keyvalue;

import androidx.annotation.NonNull;

public class KeyValuePair {

    @NonNull
    private String key;

    @NonNull
    private String value;

    /**
     * the key's name.
     */
    @NonNull
    public String getKey() {
        return key;
    }

    /**
     * the key's value.
     */
    @NonNull
    public String getValue() {
        return value;
    }
}
