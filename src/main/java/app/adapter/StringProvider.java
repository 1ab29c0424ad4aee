package app.adapter;

import androidx.annotation.NonNull;

/**
 * Supplies one string, which implementations must never return as null.
 */
public interface StringProvider {

    /**
     * @return the string value.
     */
    @NonNull
    String getValue();
}
