/*
 * Receiver for the tag and message pairs that LogDispatcher.dispatch fans out.
 */
package app.log3;

import androidx.annotation.Nullable;

public interface LogListener {
    void onLog(@Nullable String tag, @Nullable String msg);
}
