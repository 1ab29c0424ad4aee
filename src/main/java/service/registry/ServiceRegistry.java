/*
 * Contract for registering service factories and creating a service by name. A null result means
 * no registered factory produced a service.
 */
package service.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public interface ServiceRegistry {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Nullable
    Service2 createService(@Nullable String name, Object... args);

    void register(@NonNull ServiceFactory<? extends Service2> factory);
}
