/*
 * Receives the outcome of a failed operation; the exception may be null.
 */
package transport.event;

import androidx.annotation.Nullable;

public interface ErrorCallback2 {
    void onFailure(@Nullable Exception exc);
}
