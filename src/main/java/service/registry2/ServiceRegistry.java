/*
 * Process-wide lookup of RegistryEntry objects by name, reached through a lazily created singleton
 * that uses double-checked locking on a volatile field.
 */
package service.registry2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 注册中心 */
public class ServiceRegistry {

    private static volatile ServiceRegistry instance;
    /**
     * Static and concurrent, so all callers share one map. Registering a second entry under the
     * same name replaces the first, and a null name or key throws NullPointerException.
     */
    private static final Map<String, RegistryEntry> registry = new ConcurrentHashMap<>();

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }

    private ServiceRegistry() {
    }

    public void register(RegistryEntry registryEntry) {
        registry.put(registryEntry.getName(), registryEntry);
    }

    public RegistryEntry get(String key) {
        // Returns null for a name that was never registered or has been removed.
        return registry.get(key);
    }

    public void unregister(String key) {
        registry.remove(key);
    }
}
