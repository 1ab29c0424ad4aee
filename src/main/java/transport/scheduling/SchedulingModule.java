/*
 * Dagger module supplying SchedulerConfig from SchedulerConfig.f applied to the
 * @WallTime-qualified Clock, so the graph must bind a Clock under that qualifier.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.dagger.Module;
import com.google.android.datatransport.runtime.dagger.Provides;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.WallTime;

import app.time2.Clock;

/**
 * スケジューラーのモジュール
 */
@Module
public abstract class SchedulingModule {

    @Provides
    static SchedulerConfig provideSchedulerConfig(@WallTime Clock clock) {
        return SchedulerConfig.f(clock);
    }
}
