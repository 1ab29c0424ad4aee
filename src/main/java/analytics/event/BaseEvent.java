/*
 * Holds the fields every event shares: a generated id, a creation timestamp and a list of
 * SchemaPayload entries, set once through a generic builder. The builder makes the id and reads
 * the clock when it is created. The constructor rejects a null list or a null or empty id, and
 * subclasses call addBaseParams to put the id and timestamp into their payload.
 */
package analytics.event;

import app.analytics.payload.GenericPayload;
import app.analytics.payload.SchemaPayload;

import util.IdGenerator;
import util.Preconditions2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseEvent {

    private final List<SchemaPayload> params;
    private final long timestamp;
    private final String eventId;

    protected BaseEvent(Builder<?> builder) {
        Preconditions2.checkNotNull(builder.params);
        Preconditions2.checkNotNull(builder.eventId);
        // The isEmpty test runs only after the null check, so it never runs on a null id.
        Preconditions2.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");
        params = builder.params;
        timestamp = builder.timestamp;
        eventId = builder.eventId;
    }

    protected GenericPayload addBaseParams(GenericPayload payload) {
        payload.putString("ei", getEventId());
        // The millisecond timestamp is sent as its decimal string, e.g. 1234 becomes "1234".
        payload.putString("ts", Long.toString(getTimestamp()));
        return payload;
    }

    public String getEventId() {
        return eventId;
    }

    public List<SchemaPayload> getParams() {
        // Callers get a new ArrayList, so adding to or removing from it leaves the event's own
        // list unchanged.
        return new ArrayList<>(params);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static abstract class Builder<T extends Builder<T>> {

        private List<SchemaPayload> params = new LinkedList<>();
        /**
         * Defaults to the time the builder was created, not the time build() runs; setTimestamp
         * replaces it.
         */
        private long timestamp = System.currentTimeMillis();
        private String eventId;

        protected abstract T self();

        public Builder() {
            eventId = IdGenerator.generateId();
        }

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return self();
        }
    }
}
