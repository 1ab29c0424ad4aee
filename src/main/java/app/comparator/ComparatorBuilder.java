package app.comparator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xiaofei.library.comparatorgenerator.Order;

/**
 * Builds a comparator over fields of T read by reflection: criteria are applied by priority (lower
 * first), each in its own order.
 */
public class ComparatorBuilder<T> {

    private final Class<T> clazz;
    private final List<Criterion> criteria = new ArrayList<>();

    private static final class Criterion {
        final int priority;
        final Field field;
        final Order order;

        Criterion(int priority, Field field, Order order) {
            this.priority = priority;
            this.field = field;
            this.order = order;
        }
    }

    public ComparatorBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public ComparatorBuilder<T> add(int priority, String fieldName, Order order) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            criteria.add(new Criterion(priority, field, order));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName(), e);
        }
        return this;
    }

    public Comparator<T> build() {
        final List<Criterion> sorted = new ArrayList<>(criteria);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.priority, b.priority));
        return (a, b) -> {
            for (Criterion c : sorted) {
                int r = compareValues(read(c.field, a), read(c.field, b));
                if (r != 0) {
                    return c.order == Order.DESCENDING ? -r : r;
                }
            }
            return 0;
        };
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
