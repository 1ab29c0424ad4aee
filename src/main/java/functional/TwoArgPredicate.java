package functional;

import io.reactivex.annotations.NonNull;

/**
 * Functional interface for boolean operations.
 */
public interface TwoArgPredicate<T1, T2> {

    /**
     * Executes this operation.
     *
     * @return the result
     */
    boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
