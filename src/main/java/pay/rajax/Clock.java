/*
 * Gives a millisecond counter whose absolute value has no meaning; subtract two readings to get
 * elapsed time.
 */
package pay.rajax;

import java.util.concurrent.TimeUnit;

public class Clock {

    // monotonic milliseconds from System.nanoTime(), not wall-clock time
    public static long currentMillis() {
        return TimeUnit.MILLISECONDS.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
    }
}
