/*
 * Static entry point that forwards debug and error calls to one shared TaggedLogger; error always
 * passes a null throwable.
 */
package app.log9;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Logger2 {

    /** Current logging implementation. */
    @NonNull
    private static LogDelegate delegate = new TaggedLogger();


    public static void debug(@Nullable final Object s) {
        delegate.debug(s);
    }

    public static void error(@NonNull String s, @Nullable Object... args) {
        delegate.error(null, s, args);
    }

}
