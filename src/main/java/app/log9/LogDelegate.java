package app.log9;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * TaggedLogger implements this; Logger2 forwards its static calls to one instance.
 */
public interface LogDelegate {

    /** Log an entry at Debug level for the given object. */
    void debug(@Nullable Object obj);

    
    

    /** Log an entry at Error level with the optional throwable shown along-side the output. */
    void error(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

    
}
