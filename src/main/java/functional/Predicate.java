package functional;

import io.reactivex.annotations.NonNull;

/**
 * Functional interface for 1st order boolean operations.
 */
public interface Predicate<T> {

    /**
     * Executes this operation.
     *
     * @return the result
     */
    boolean test(@NonNull T t) throws Exception;
}
