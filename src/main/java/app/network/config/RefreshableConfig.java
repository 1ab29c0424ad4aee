/*
 * Caches a loaded value. The constructor registers with CallbackRegistry under a group id and
 * loads once, and each refresh reruns the loader and replaces the cache.
 */
package app.network.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RefreshableConfig<T> extends ConfigHolder<T> implements Refreshable {

    private T value;

    RefreshableConfig(@NonNull String competitionId, @NonNull ValueGetter<T> valueGetter) {
        super(valueGetter);
        CallbackRegistry.addListener(competitionId, this);
        value = valueGetter.get();
    }

    @Override
    public void refresh() {
        this.value = this.loader.get();
    }

    @Override
    @NonNull
    public T get() {
        // Returns the last loaded value without reloading.
        return value;
    }
}
