package registry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Installs a set of adapters (interface and implementation) into the app's adapter registry in
 * one go.
 */
public class AdapterRegistry {

    private final Map<Class<?>, Object> adapters;

    private AdapterRegistry(Map<Class<?>, Object> adapters) {
        this.adapters = adapters;
    }

    public static void install(AdapterRegistry registry) {
        for (Map.Entry<Class<?>, Object> entry : registry.adapters.entrySet()) {
            app.adapter.AdapterRegistry.getInstance().register(entry.getKey(), entry.getValue());
        }
    }

    public static class Builder {
        private final Map<Class<?>, Object> adapters = new LinkedHashMap<>();

        public <T> Builder register(Class<T> type, T adapter) {
            adapters.put(type, adapter);
            return this;
        }

        public AdapterRegistry build() {
            return new AdapterRegistry(adapters);
        }
    }
}
