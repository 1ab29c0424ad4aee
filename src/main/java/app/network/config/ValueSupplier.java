/*
 * Read side of a config, returning the current value, declared non-null.
 */
package app.network.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ValueSupplier<T> {

    @NonNull
    T get();

}
