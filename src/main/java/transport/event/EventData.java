/*
 * Concrete immutable Event with null checks, value equality and matching hash. The constructor
 * checks payload before priority, so passing both as null reports "Null payload"; code alone may
 * be null.
 */
package transport.event;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

final class EventData<T> extends Event<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    EventData(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload != null) {
            this.payload = payload;
            if (priority != null) {
                this.priority = priority;
            } else {
                throw new NullPointerException("Null priority");
            }
        } else {
            throw new NullPointerException("Null payload");
        }
    }

    @Nullable
    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }

    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        // Compares against any Event through its getters, so another Event implementation with the
        // same values is equal.
        if (!(o instanceof Event)) {
            return false;
        }
        Event event = (Event) o;
        Integer num = this.code;
        // The code is compared null-safely: two null codes match, but null and 0 do not.
        if ((num != null ? !num.equals(event.getCode()) : event.getCode() != null) || !this.payload.equals(event.getPayload()) || !this.priority.equals(event.getPriority())) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        Integer num = this.code;
        // Folds the three fields with the multiplier 1000003, letting int overflow wrap; a null
        // code contributes 0, so the first term is 1000003 times 1000003.
        return (((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }
}
