/*
 * Factory that reads a Clock from its provider on each get and hands it to
 * SchedulingModule.provideSchedulerConfig, rejecting a null result.
 */
package transport.scheduling;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.time2.Clock;
import inject.Provider;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
    private final Provider<Clock> configProvider;

    public SchedulerConfigFactory(Provider<Clock> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public SchedulerConfig get() {
        return provideSchedulerConfig(configProvider.get());
    }

    public static SchedulerConfig provideSchedulerConfig(Clock clock) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // because the provides method is not marked @Nullable.
        return Preconditions.checkNotNull(
                SchedulingModule.provideSchedulerConfig(clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerConfigFactory create(Provider<Clock> configProvider) {
        return new SchedulerConfigFactory(configProvider);
    }
}
