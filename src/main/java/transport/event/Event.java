/*
 * Abstract event value holding an optional code, a payload and a priority. Both factories create
 * an EventData with a null code, at DEFAULT or VERY_LOW priority; a null payload makes EventData
 * throw.
 */
package transport.event;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {
    @Nullable
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();

    public static <T> Event<T> of(T payload) {
        return new EventData(null, payload, Priority.DEFAULT);
    }

    public static <T> Event<T> ofVeryLow(T payload) {
        return new EventData(null, payload, Priority.VERY_LOW);
    }
}
