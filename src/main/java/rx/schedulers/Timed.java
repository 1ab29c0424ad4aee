/*
 * Pairs a value with a time and its TimeUnit in an object whose fields cannot be reassigned, with
 * equality and hashing based on all three.
 */
package rx.schedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

/**
 * 时间和数值的组合实体类
 */
public final class Timed<T> {

    /**
     * 具体的值
     */
    final T value;

    /**
     * 时间
     */
    final long time;

    final TimeUnit unit;

    /**
     * @param value 值
     * @param time  时间
     * @param unit  时间单位
     */
    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only unit is checked at runtime, and a null unit throws with the message unit is null. A
        // null value is still accepted, and equals and hashCode both handle it.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     *
     * @return 返回具体存入对象
     */
    @NonNull
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when value, time and unit all match, so 1 SECONDS and 1000 MILLISECONDS are
        // not equal.
        if (other instanceof Timed) {
            Timed<?> v = (Timed<?>)other;

            return ObjectHelper.equals(value, v.value)
                    && time == v.time
                    && ObjectHelper.equals(unit, v.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        T v = value;
        int result = (v != null ? v.hashCode() : 0);
        // Folds value, time and unit together using the multiplier 31.
        result = result * 31 + (int)((time >>> 31) ^ time);
        result = result * 31 + unit.hashCode();
        return result;
    }

    /**
     * 拿取时间
     */
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
