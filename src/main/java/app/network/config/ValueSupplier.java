package app.network.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo
interface ValueSupplier<T> {

    /**
     * Declared non-null. Config subclasses here return empty or default collections instead of
     * null.
     */
    @NonNull
    T get();

}
