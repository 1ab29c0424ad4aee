/*
 * Splits a server-sent event stream into lines and turns data, id, event and retry fields into
 * Listener callbacks. Each readEvent call finds the next newline, picks the field by its first
 * byte and lets a helper consume the name, separator, value and line end; a blank line dispatches
 * the collected event. The last dispatched id carries over to later events that lack an id line.
 */
package eventsource;

import androidx.annotation.Nullable;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class EventStreamParser {
    private static final ByteString NEWLINE = ByteString.encodeUtf8("\n");

    private static final ByteString DATA = ByteString.encodeUtf8("data");

    private static final ByteString ID = ByteString.encodeUtf8("id");

    private static final ByteString EVENT = ByteString.encodeUtf8("event");

    private static final ByteString RETRY = ByteString.encodeUtf8("retry");



    private final BufferedSource source;

    private final Listener callback;

    private String lastEventId = null;

    public EventStreamParser(BufferedSource source, Listener callback) {
        this.source = source;
        this.callback = callback;
    }

    /**
     * Runs on the blank line that ends an event: it consumes that line end, and reports the event
     * and records its id only if some data line was read. Example: data lines "a" and "b" leave
     * the buffer as "\na\nb", and dropping the leading newline gives "a\nb".
     */
    private void dispatchEvent(String id, String type, Buffer buffer) throws IOException {
        skipEol();
        if (buffer.size() == 0) {
            return;
        }

        lastEventId = id;

        // ignore leading character <\n>
        buffer.skip(1);
        callback.onEvent(id, type, buffer.readUtf8());
    }

    /**
     * True only when the field name is followed by ':', '\r' or '\n', so a line such as "dataX: 1"
     * is not taken as data.
     */
    private boolean startsWithField(ByteString field) throws IOException {
        if (source.rangeEquals(0, field)) {
            byte fieldSeparator = source.getBuffer().getByte(field.size());

            return  fieldSeparator == ':' || fieldSeparator == '\r' || fieldSeparator == '\n';
        }
        return false;
    }

    /**
     * byteCount is the line length before its newline, and each value gets a leading newline so
     * that several lines join. Example: "data: hi" gives byteCount 8 and separator 6, so 2 bytes
     * are read.
     */
    private void readData(Buffer buffer, long byteCount) throws IOException {
        buffer.writeByte('\n');
        long realByteCount = byteCount - skipFieldSeparator(4);
        source.readFully(buffer, realByteCount);
        skipEol();
    }

    private String readEventType(long byteCount) throws IOException {
        long realByteCount = byteCount - skipFieldSeparator(5);

        String type = null;
        if (realByteCount != 0) {
            type = source.readUtf8(realByteCount);
        }

        skipEol();

        return type;
    }

    /**
     * As with the event type, an empty value gives null rather than an empty string.
     */
    private String readId(long byteCount) throws IOException {
        long realByteCount = byteCount - skipFieldSeparator(2);
        String id = null;
        if (realByteCount != 0) {
             id = source.readUtf8(realByteCount);
        }

        skipEol();

        return id;
    }

    /**
     * A value that is not a whole number is dropped without a callback; since -1 marks failure, a
     * literal -1 is dropped too.
     */
    private void readRetry(long byteCount) throws IOException {
        long realByteCount = byteCount - skipFieldSeparator(5);
        String text = source.readUtf8(realByteCount);

        long retryMs;
        try {
            retryMs = Long.parseLong(text);
        } catch (NumberFormatException e) {
            retryMs = -1;
        }

        if (retryMs != -1) {
            callback.onRetryChange(retryMs);
        }

        skipEol();
    }

    /**
     * Consumes the line terminator just reached and treats "\r\n" as one; request may block to see
     * the byte after '\r'.
     */
    private void skipEol() throws IOException {
        // skip <\r\n>
        if ((source.readByte() & 0xff) == '\r' && source.request(1) && source.getBuffer().getByte(0) == '\n') {
            source.skip(1);
        }
    }
    /**
     * Skips a field name of pastByteCount bytes plus an optional ':' and one space, and returns
     * the bytes used. Example: "id:7" gives 3, "id: 7" gives 4.
     */
    private long skipFieldSeparator(long pastByteCount) throws IOException {
        source.skip(pastByteCount);

        if (source.getBuffer().getByte(0) == ':') {
            // skip ':'
            source.skip(1);
            pastByteCount++;

            // one space char allowed after ":"
            if (source.getBuffer().getByte(0) == ' ') {
                // skip space
                source.skip(1);
                pastByteCount++;
            }
        }

        return pastByteCount;
    }

    /**
     * Returns false if the stream ends before another newline, and true once one event is
     * dispatched; the type starts as null for every event.
     */
    boolean readEvent() throws IOException {
        String type = null;
        String currentLastEventId = this.lastEventId;
        Buffer buffer = new Buffer();

        long byteCount;
        for (byteCount = source.indexOfElement(NEWLINE); ; byteCount = source.indexOfElement(NEWLINE)) {
            if (byteCount == -1) {
                return false;
            }

            switch (source.getBuffer().getByte(0)) {
                case '\n':
                case '\r':
                    dispatchEvent(currentLastEventId, type, buffer);
                    return true;
                case 'd':
                    if (startsWithField(DATA)) {
                        readData(buffer, byteCount);
                        continue;
                    }
                    break;
                case 'i':
                    if (startsWithField(ID)) {
                        currentLastEventId = readId(byteCount);
                        continue;
                    }
                    break;
                case 'e':
                    if (startsWithField(EVENT)) {
                        type = readEventType(byteCount);
                        continue;
                    }
                    break;
                case 'r':
                    if (startsWithField(RETRY)) {
                        readRetry(byteCount);
                        continue;
                    }
                    break;
                // Unknown fields and comment lines that start with ':' fall through and are
                // skipped whole.
                default:
                    break;
            }

            // Not a valid field: ignored
            source.skip(byteCount);
            skipEol();
        }
    }

    public interface Listener {
        void onRetryChange(long retryMs);
        void onEvent(@Nullable String id, @Nullable String type, String data);
    }
}
