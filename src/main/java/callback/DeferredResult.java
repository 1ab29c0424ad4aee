package callback;

/**
 * A value that is handed to a {@link DeferredCallback} once it is available.
 *
 * @param <T> the type of the value
 */
public interface DeferredResult<T> {
}
