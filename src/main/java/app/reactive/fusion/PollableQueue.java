/*
 * SimpleQueue whose poll() is redeclared without the checked Exception and may return null.
 */
package app.reactive.fusion;

import io.reactivex.annotations.Nullable;

public interface PollableQueue<T> extends SimpleQueue<T> {

    @Override
    @Nullable
    T poll();
}
