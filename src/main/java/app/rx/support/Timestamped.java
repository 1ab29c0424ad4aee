/*
 * Immutable pair of a millisecond timestamp and a value, with value-based equality, hashing and a
 * readable string form.
 */
package app.rx.support;

public final class Timestamped<T> {
    private final T value;
    private final long timestampMillis;

    public Timestamped(long timestampMillis, T value) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }

    public boolean equals(Object other) {
        boolean result = true;
        boolean equal = true;
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!(other instanceof Timestamped)) {
            return false;
        } else {
            Timestamped that = (Timestamped) other;
            // Equal only when the timestamps match and the values are the same reference, both
            // null, or equal by the own value's equals; a null own value against a non-null one is
            // unequal.
            if (this.timestampMillis == that.timestampMillis) {
                Object ownValue = this.value;
                Object otherValue = that.value;
                if (ownValue != otherValue) {
                    result = equal;
                    if (ownValue == null || !ownValue.equals(otherValue)) {
                        return false;
                    }
                }

                return result;
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        int timestampHash = (int) (this.timestampMillis ^ this.timestampMillis >>> 32);
        Object ownValue = this.value;
        int valueHash = 0;
        if (ownValue != null) {
            valueHash = ownValue.hashCode();
        }

        // Mixes the folded 64-bit timestamp hash with the value hash; timestamp 1 with a null
        // value gives (1 + 31) * 31 + 0 = 992.
        return (timestampHash + 31) * 31 + valueHash;
    }

    public long getTimestampMillis() {
        return this.timestampMillis;
    }

    public T getValue() {
        return this.value;
    }

    public String toString() {
        // String.valueOf prints a null value as "null" instead of failing.
        return String.format("Timestamped(timestampMillis = %d, value = %s)", this.timestampMillis, String.valueOf(this.value));
    }
}
