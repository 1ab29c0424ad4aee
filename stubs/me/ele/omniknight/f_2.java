package me.ele.omniknight;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the entry point of the service-locator SDK: m(type) answers the one instance of
 * the implementation that the app's generated index (me.ele.rc.RouteTable, table "ok_implements")
 * binds to that type. Like the prebuilt SDK, it reads the index by name at run time.
 */
public final class f_2 {

    private static final f_2 INSTANCE = new f_2();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private f_2() {
    }

    public static f_2 e() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T m(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Class<?> implementation = implementationOf(type);
            if (implementation == null) {
                return null;
            }
            try {
                service = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can not create " + implementation, e);
            }
            services.put(type, service);
        }
        return (T) service;
    }

    private static Class<?> implementationOf(Class<?> type) {
        if (!type.isInterface()) {
            return type;
        }
        try {
            Map<?, ?> table = (Map<?, ?>) Class.forName("me.ele.rc.RouteTable")
                    .getMethod("getRouteTable", String.class).invoke(null, "ok_implements");
            return table == null ? null : (Class<?>) table.get(type);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
