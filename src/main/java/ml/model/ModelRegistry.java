/*
 * Maps each remote model class to the provider registered for it. The constructor walks the given
 * Registration set once and copies every class and provider pair into a HashMap.
 */
package ml.model;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import callback.DeferredResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ModelRegistry {
    /**
     * Keyed by model Class; each value is that class's provider.
     */
    private final Map providers = new HashMap();

    @KeepForSdk
    public ModelRegistry(@NonNull Set<Registration> modelProviderRegistrations) {
        Iterator it = modelProviderRegistrations.iterator();
        while (it.hasNext()) {
            Registration registration = (Registration) it.next();
            // A class registered twice keeps the provider seen last, which depends on the Set's
            // iteration order; an empty set leaves the map empty.
            this.providers.put(registration.getModelClass(), registration.getProvider());
        }
    }

    @KeepForSdk
    public static class Registration {
        private final Class modelClass;
        private final DeferredResult provider;

        @KeepForSdk
        public <RemoteT extends RemoteModel> Registration(@NonNull Class<RemoteT> modelClass, @NonNull DeferredResult<Object> provider) {
            this.modelClass = modelClass;
            this.provider = provider;
        }

        final DeferredResult getProvider() {
            return this.provider;
        }

        final Class getModelClass() {
            return this.modelClass;
        }
    }
}
