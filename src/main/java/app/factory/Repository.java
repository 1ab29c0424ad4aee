/*
 * Store that saves single objects and returns those of a given class, filtered by a callback and
 * ordered by a comparator.
 */
package app.factory;

import java.util.Comparator;
import java.util.List;

import app.filter.FilterUpdateCallback;

public interface Repository {
    <T> List<T> query(Class<T> clazz, FilterUpdateCallback<T> condition, Comparator<T> comparator);
    <T> void store(T data);
}
