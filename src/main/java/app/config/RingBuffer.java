/*
 * Fixed-capacity FIFO queue over an array: offer writes at head and advances it, overwriting and
 * returning the oldest element once full, and poll removes the oldest element, which sits size
 * slots behind head.
 */
package app.config;

public class RingBuffer<T> {
    private final Object[] items;
    private final int capacity;
    private int head = 0;
    private int size = 0;

    public RingBuffer(int cap) {
        super();
        items = new Object[cap];
        capacity = cap;
    }

    /**
     * @return the dequeued element
     */
    @SuppressWarnings("unchecked")
    public T poll() {
        if (isEmpty()) {
            return null;
        }

        // Example: capacity 3 after offering a and b gives head 2 and size 2, so idx is (2-2+3)%3
        // = 0 and a is returned.
        int idx = ((head - size) + capacity) % capacity;
        T ret = (T) items[idx];
        items[idx] = null;

        size--;
        return ret;
    }

    /**
     * @param item the item to be pushed.
     * @return the overriden element
     */
    @SuppressWarnings("unchecked")
    public T offer(T item) {
        T ret = (T) items[head];
        items[head] = item;

        head++;
        head %= capacity;

        // Once full, size stays at capacity and the slot at head holds the oldest element.
        if (size < capacity) {
            size++;
        }

        return ret;
    }

    /**
     * @return if is empty
     */
    public boolean isEmpty() {
        return size == 0;
    }
}
