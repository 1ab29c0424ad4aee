package app.log9;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides a Sink API, which is used within the `TaggedLogger` implementation
 * to write log output.
 */
public interface LogSink {

    /**
     * A request to log a specific message with the given priority and tag.
     *
     * @param priority Priority of this message.
     * @param tag Tag attached with this message.
     * @param message Actual message to be logged.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);

    /**
     * Checks if a log entry is allowed.
     *
     * @param priority The priority/type of the log message.
     * @param tag An optional message tag; may be null.
     *
     * @return `True` if it is allowed to log.
     */
    boolean isLoggable(int priority, @Nullable String tag);
}
