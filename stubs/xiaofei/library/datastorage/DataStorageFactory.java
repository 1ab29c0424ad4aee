// Stand-in for the DataStorage library's (xiaofei.library:datastorage) DataStorageFactory: one store for the process, kept in memory.
package xiaofei.library.datastorage;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xiaofei.library.datastorage.annotation.ObjectId;
import xiaofei.library.datastorage.util.Condition;

public class DataStorageFactory {
    private static final IDataStorage STORAGE = new MemoryStorage();

    public static IDataStorage getInstance(Context context, int type) {
        return STORAGE;
    }

    /** Each class's objects by the value of their @ObjectId field; an object stored again replaces the one with its id. */
    private static class MemoryStorage implements IDataStorage {
        private final Map<Class<?>, Map<String, Object>> byClass = new HashMap<>();

        private synchronized Map<String, Object> objects(Class<?> clazz) {
            Map<String, Object> objects = byClass.get(clazz);
            if (objects == null) {
                objects = new LinkedHashMap<>();
                byClass.put(clazz, objects);
            }
            return objects;
        }

        private static String idOf(Object object) {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(ObjectId.class)) {
                    try {
                        field.setAccessible(true);
                        return String.valueOf(field.get(object));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            throw new IllegalArgumentException(object.getClass() + " has no @ObjectId field");
        }

        @Override
        public synchronized <T> void storeOrUpdate(T object) {
            objects(object.getClass()).put(idOf(object), object);
        }

        @Override
        public synchronized <T> void storeOrUpdate(List<T> objects) {
            for (T object : objects) {
                storeOrUpdate(object);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T> List<T> load(Class<T> clazz, Condition<T> condition) {
            List<T> result = new ArrayList<>();
            for (Object object : objects(clazz).values()) {
                if (condition == null || condition.satisfy((T) object)) {
                    result.add((T) object);
                }
            }
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T> void delete(Class<T> clazz, Condition<T> condition) {
            for (Iterator<Object> it = objects(clazz).values().iterator(); it.hasNext(); ) {
                if (condition.satisfy((T) it.next())) {
                    it.remove();
                }
            }
        }

        @Override
        public synchronized <T> void deleteAll(Class<T> clazz) {
            objects(clazz).clear();
        }

        @Override
        public synchronized void clear() {
            byClass.clear();
        }
    }
}
