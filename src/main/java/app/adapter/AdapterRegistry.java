/*
 * Holds one process-wide map from a class object to the adapter registered for it, so code can
 * look up implementations by interface type. A lookup finds nothing until register has run for
 * that class. getService returns null for a missing or mismatched entry, while requireService
 * throws instead.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class AdapterRegistry {

    private static final AdapterRegistry INSTANCE = new AdapterRegistry();

    private final ConcurrentHashMap<Class<?>, Object> services;

    private AdapterRegistry() {
        this.services = new ConcurrentHashMap<>();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getService(final Class<T> clazz) {
        if (null == clazz) {
            return null;
        }
        Object r = this.services.get(clazz);
        if (null == r) {
            return null;
        }
        // Any Object can be registered under any class, so this check keeps the unchecked cast
        // from returning the wrong type.
        if (clazz.isInstance(r)) {
            return (T) r;
        }
        return null;
    }

    @NonNull
    public <T> T requireService(final Class<T> clazz) {
        T r = this.getService(clazz);
        if (null == r) {
            throw new RuntimeException("didn't find the necessary adapter for " + clazz.getName());
        }
        return r;
    }

    public void register(final Class<?> clazz,
                         final Object adapter) {
        if (null == clazz || null == adapter) {
            return;
        }
        // The first registration wins, and a later adapter for the same class is silently dropped.
        if (this.services.containsKey(clazz)) {
            return;
        }
        this.services.put(clazz, adapter);
    }

    public static AdapterRegistry getInstance() {
        return INSTANCE;
    }
}
