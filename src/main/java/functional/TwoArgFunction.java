package functional;

import io.reactivex.annotations.NonNull;

/**
 * Functional interface for 2nd order operations.
 */
public interface TwoArgFunction<T1, T2, R> {

    /**
     * Executes this operation.
     *
     * @param t1 the first input
     * @param t2 the second input
     * @return the result, not null
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
