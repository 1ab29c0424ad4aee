/*
 * Dagger factory for the @WallTime Clock. create hands out one lazily built shared factory, and
 * get delegates to provideWallClock, which makes a new WallClock through ClockModule and rejects
 * null through checkNotNull.
 */
package app.time2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class WallClockFactory implements Factory<Clock> {

    private static final class WallClockFactoryHolder {

        private static final WallClockFactory INSTANCE = new WallClockFactory();
    }

    public static WallClockFactory create() {
        return WallClockFactoryHolder.INSTANCE;
    }

    public static Clock provideWallClock() {
        return Preconditions.checkNotNull(ClockModule.provideWallClock(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Clock get() {
        return provideWallClock();
    }
}
