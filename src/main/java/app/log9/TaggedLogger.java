package app.log9;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Logger implementation that passes each message, together with an optional
 * per-thread tag, to all registered sinks.
 */
public class TaggedLogger implements LogDelegate {

    private final ThreadLocal<String> tag = new ThreadLocal<>();
    private final List<LogSink> sinks = new ArrayList<>();

    /**
     * Construct an instance of this TaggedLogger.
     */
    TaggedLogger() {
    }

    
    @Nullable
    private String takeTag() {
        // The tag is consumed on read, so it applies to one message on this thread only.
        String localTag = tag.get();
        if (localTag != null) {
            tag.remove();
            return localTag;
        }
        return localTag;
    }

    /**
     * Log a message using all bound Sinks.
     *
     * @param priority The priority of the entry.
     * @param t An optional Throwable for logging entries with exceptions; may be null.
     * @param message The message to log.
     * @param args Optional arguments for replacing specific parts of the message.
     */
    private synchronized void log(int priority,
                                  @Nullable Throwable t,
                                  @NonNull String message,
                                  @Nullable Object... args) {
        // A null message fails here, before any sink is called.
        ToastUtil.checkNotNull(message);

        // With no args, message is sent unchanged, so a literal '%' is safe.
        emit(priority, takeTag(), format(message, args), t);
    }

    /**
     * Shares the instance lock with log, so sinks never run concurrently for one logger.
     */
    public synchronized void emit(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable t) {
        // Stack trace is appended after " : ", or used alone when there is no message.
        if (t != null && message != null) {
            message += " : " + ToastUtil.stackTraceToString(t);
        }
        if (t != null && message == null) {
            message = ToastUtil.stackTraceToString(t);
        }
        // Sinks never receive an empty message; it becomes a fixed placeholder.
        if (ToastUtil.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        for (LogSink sink : sinks) {
            // Each sink filters by priority and tag independently.
            if (sink.isLoggable(priority, tag)) {
                sink.log(priority, tag, message);
            }
        }
    }

    

    /**
     * Formats a log message with optional arguments.
     *
     * @param message Message that may have %d (digit) or %s (string) placeholders.
     * @param args Arguments supplied to replace the placeholders.
     *
     * @return The formatted string based on the supplied details.
     */
    @NonNull
    private String format(@NonNull String message, @Nullable Object... args) {
        // With args, a placeholder mismatch makes String.format throw.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    

    

    @Override
    public void debug(@Nullable Object obj) {
        log(Log.DEBUG, null, ToastUtil.toDebugString(obj));
    }

    

    

    @Override
    public void error(@Nullable Throwable t, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, t, message, args);
    }

    

}
