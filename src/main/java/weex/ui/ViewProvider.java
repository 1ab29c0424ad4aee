/*
 * Creates a View from a context and optional arguments, and may return null; also accepts
 * runnables to post.
 */
package weex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewProvider {
    void post(@NonNull Runnable runnable);

    @Nullable
    View createView(@NonNull Context context, @Nullable Bundle arguments);
}
