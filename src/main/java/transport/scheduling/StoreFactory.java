/*
 * Factory that produces a JobScheduler. On each get it resolves the context, event store,
 * scheduler config and clock from their providers and passes them to StoreModule.provideStore.
 * newStore adds a null check on the module's result, and create only wraps the constructor.
 * Because provideStore constructs a new object each time, every get returns a fresh JobScheduler.
 */
package transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.time2.Clock;
import inject.Provider;
import transport.scheduling.jobs.JobScheduler;
import transport.storage.EventStore;

public final class StoreFactory implements Factory<JobScheduler> {
    private final Provider<Context> contextProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<SchedulerConfig> configProvider;
    private final Provider<Clock> clockProvider;

    public StoreFactory(
            Provider<Context> contextProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<SchedulerConfig> configProvider,
            Provider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public JobScheduler get() {
        // Provider order matches newStore's parameters: context, event store, config, then clock.
        return newStore(
                contextProvider.get(), eventStoreProvider.get(), configProvider.get(), clockProvider.get());
    }

    public static StoreFactory create(
            Provider<Context> contextProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<SchedulerConfig> configProvider,
            Provider<Clock> clockProvider) {
        return new StoreFactory(
                contextProvider, eventStoreProvider, configProvider, clockProvider);
    }

    /**
     * Callable without providers when all four values are already resolved.
     */
    public static JobScheduler newStore(
            Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        // A null from provideStore throws NullPointerException with the message below instead of
        // returning null.
        return Preconditions.checkNotNull(
                StoreModule.provideStore(context, eventStore, config, clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
