/*
 * Base for config holders that keeps the loader subclasses call to produce values; the current
 * value itself is supplied through ValueSupplier.get.
 */
package app.network.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ConfigHolder<T> implements ValueSupplier<T> {

    @NonNull
    protected final ValueGetter<T> loader;

    ConfigHolder(@NonNull ValueGetter<T> loader) {
        this.loader = loader;
    }

}
