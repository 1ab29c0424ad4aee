package functional;

import io.reactivex.annotations.NonNull;

/**
 * Functional interface for 1st order operations.
 */
public interface Function2<T, R> {

    /**
     * Executes this operation.
     *
     * @param t the input
     * @return the result
     */
    R apply(@NonNull T t) throws Exception;
}
