/*
 * Process-wide counter shared by all callers; each nextId call takes the next value atomically.
 */
package app.util4;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates sequential ids and joined keys.
 */
public class IdGenerator {

    private static AtomicInteger counter = new AtomicInteger(0);

    public static String nextId(String prefix) {
        StringBuilder builder = new StringBuilder(16);
        if (prefix != null) {
            builder.append(prefix).append('.');
        }
        int value = counter.incrementAndGet();
        // After the counter overflows to negative, the mask clears the sign bit: MIN_VALUE becomes
        // 0. With prefix "req", the first call gives "req.1"; a null prefix gives "1".
        builder.append(value & Integer.MAX_VALUE);
        return builder.toString();
    }

    public static String join(String prefix, String name) {
        return prefix + "|" + name;
    }
}
