package app.filter;

/**
 * Picks the items a query keeps.
 */
public interface FilterUpdateCallback<T> {

    boolean matches(T item);
}
