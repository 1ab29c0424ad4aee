package util;

import java.lang.reflect.Constructor;

/**
 * Creates the page engine's pluggable parts (cards, page callbacks, parsers, request handlers)
 * from their registered classes. A class with a constructor taking the page (the host passed in) gets it;
 * otherwise its no-argument constructor is used. Any failure gives null.
 */
public final class ComponentFactory {

    private ComponentFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Object host, Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && host != null && types[0].isInstance(host)) {
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(host);
                }
            }
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The class is looked up by its full name; an unknown name gives null. */
    public static Object createByName(Object host, String className) {
        try {
            return create(host, Class.forName(className));
        } catch (Throwable e) {
            return null;
        }
    }
}
