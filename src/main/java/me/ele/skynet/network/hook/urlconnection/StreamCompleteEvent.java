/*
 * Immutable event describing the end of a stream: the source object, the number of bytes it
 * carried and, if it ended in failure, the exception. isError is true exactly when that exception
 * is non-null, and the two-argument constructor produces a successful event.
 */
package me.ele.skynet.network.hook.urlconnection;

import java.util.EventObject;

public final class StreamCompleteEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final long bytes;
    private final Exception exception;

    public StreamCompleteEvent(Object source, long bytes, Exception exception) {
        super(source);
        this.bytes = bytes;
        this.exception = exception;
    }

    public StreamCompleteEvent(Object source, long length) {
        this(source, length, (Exception) null);
    }

    public long getBytes() {
        return this.bytes;
    }

    public Exception getException() {
        return this.exception;
    }

    public boolean isError() {
        return this.exception != null;
    }
}
