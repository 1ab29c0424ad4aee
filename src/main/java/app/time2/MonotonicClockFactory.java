/*
 * Dagger factory for the @Monotonic Clock. create returns one shared factory built lazily through
 * a holder class, while get and provideMonotonicClock build a fresh MonotonicClock through
 * ClockModule on each call.
 */
package app.time2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class MonotonicClockFactory implements Factory<Clock> {

    private static final class MonotonicClockFactoryHolder {

        private static final MonotonicClockFactory INSTANCE = new MonotonicClockFactory();
    }

    public static MonotonicClockFactory create() {
        return MonotonicClockFactoryHolder.INSTANCE;
    }

    public static Clock provideMonotonicClock() {
        // checkNotNull throws a NullPointerException carrying this message if the module returns
        // null.
        return Preconditions.checkNotNull(ClockModule.provideMonotonicClock(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Clock get() {
        return provideMonotonicClock();
    }
}
