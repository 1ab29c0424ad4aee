package hybrid;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * An action that needs only a Context, such as opening a route.
 */
public interface ContextAction {

    void handle(@NonNull Context context);
}
