package app.comparator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xiaofei.library.comparatorgenerator.Order;

/**
 * Builds a comparator of objects by their fields: the field with the lowest priority number
 * decides first, ties go to the next one. Fields must hold Comparable values; nulls sort first.
 */
public class ComparatorBuilder<T> {
    private final Class<T> type;
    private final List<Key> keys = new ArrayList<>();

    public ComparatorBuilder(Class<T> type) {
        this.type = type;
    }

    public ComparatorBuilder<T> add(int priority, String fieldName, Order order) {
        try {
            Field field = type.getField(fieldName);
            keys.add(new Key(priority, field, order));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + type.getName(), e);
        }
        return this;
    }

    public Comparator<T> build() {
        final List<Key> sorted = new ArrayList<>(keys);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.priority, b.priority));
        return (a, b) -> {
            for (Key key : sorted) {
                int result = key.compare(a, b);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        };
    }

    private static final class Key {
        final int priority;
        final Field field;
        final Order order;

        Key(int priority, Field field, Order order) {
            this.priority = priority;
            this.field = field;
            this.order = order;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        int compare(Object a, Object b) {
            try {
                Comparable x = (Comparable) field.get(a);
                Comparable y = (Comparable) field.get(b);
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return order == Order.DESCENDING ? -result : result;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
