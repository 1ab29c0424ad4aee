/*
 * Generic interface with two int lookups: an item's index, and a size for a given index.
 */
package filter;

public interface IndexedItems<T> {
    int indexOf(T item);

    int sizeAt(int index);
}
