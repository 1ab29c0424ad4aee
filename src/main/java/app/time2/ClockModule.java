/*
 * Dagger module binding two Clock providers, told apart by the @WallTime and @Monotonic
 * qualifiers. Each call creates a new clock instance.
 */
package app.time2;

import com.google.android.datatransport.runtime.dagger.Module;
import com.google.android.datatransport.runtime.dagger.Provides;
import com.google.android.datatransport.runtime.time.Monotonic;
import com.google.android.datatransport.runtime.time.WallTime;

@Module
public abstract class ClockModule {

    @WallTime
    @Provides
    static Clock provideWallClock() {
        return new WallClock();
    }

    @Monotonic
    @Provides
    static Clock provideMonotonicClock() {
        return new MonotonicClock();
    }
}
