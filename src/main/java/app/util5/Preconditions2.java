package app.util5;

import androidx.annotation.Nullable;

/**
 * Static convenience methods that help a method or constructor check whether it
 * was invoked correctly.
 */
public final class Preconditions2 {

    /**
     * Ensures the truth of an expression involving the state of the calling
     * instance, but not involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkState(boolean expression, @Nullable Object errorMessage) {
        // The message is converted only when the check fails; a null errorMessage becomes the text
        // "null".
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
