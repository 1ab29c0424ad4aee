/*
 * Builds a service for the given name, or returns null when it does not handle that name.
 */
package service.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ServiceFactory<T extends Service2> {
    @Nullable
    T create(@NonNull String name, Object... args);
}
