/*
 * Generic filter with a count per index and two tests on an item, one for exclusion and one for
 * matching.
 */
package filter;

public interface ItemFilter<T> {
    int countAt(int index);

    boolean isExcluded(T item);

    boolean matches(T item);
}
