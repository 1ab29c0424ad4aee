/*
 * Minimal queue contract: offer takes non-null items, while poll may return null or throw.
 */
package app.reactive.fusion;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SimpleQueue<T> {

    boolean offer(@NonNull T item);

    @Nullable
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
