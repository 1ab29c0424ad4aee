/*
 * Converts a value of one type into another.
 */
package transport.event;

public interface Transformer<T, U> {
    U apply(T t);
}
