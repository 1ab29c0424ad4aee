/*
 * Immutable holder of one non-null key name, set in the constructor and read through getKey.
 */
package app.keyvalue;

import androidx.annotation.NonNull;

public class SingleKey {

    @NonNull
    private final String key;

    public SingleKey(@NonNull final String key) {
        this.key = key;
    }

    /**
     * the key's name.
     */
    @NonNull
    public String getKey() {
        return key;
    }
}
