/*
 * Callback interface whose one method receives a DeferredResult holding a value of type T.
 */
package callback;

import com.google.firebase.annotations.DeferredApi;

/**
 * Callback that receives a {@link DeferredResult}.
 *
 * @param <T> the type of the value held by the result
 */
public interface DeferredCallback<T> {
    @DeferredApi
    void accept(DeferredResult<T> result);
}
