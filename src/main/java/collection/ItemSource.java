/*
 * Read-only indexed access to a sized sequence of items.
 */
package collection;

public interface ItemSource<T> {

    int size();

    T getItem(int position);
}
