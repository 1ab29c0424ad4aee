/*
 * An action run against a Context; openHomepage only forwards to handle, so implementers write
 * handle alone.
 */
package hybrid;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextAction {

    void handle(@NonNull Context context);

    default void openHomepage(@NonNull Context context) {
        handle(context);
    }
}
