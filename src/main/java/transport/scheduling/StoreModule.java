/*
 * Dagger module binding JobScheduler to a new JobSchedulerImpl built from the context, event store
 * and scheduler config; StoreFactory calls it and null-checks the result.
 */
package transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.Module;
import com.google.android.datatransport.runtime.dagger.Provides;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Monotonic;

import app.time2.Clock;
import transport.scheduling.jobs.JobScheduler;
import transport.scheduling.jobs.JobSchedulerImpl;
import transport.storage.EventStore;

/**
 * JobSchedulerの実装を提供するModule
 */
@Module
public abstract class StoreModule {

    @Provides
    static JobScheduler provideStore(
            Context context,
            EventStore eventStore,
            SchedulerConfig config,
            @Monotonic Clock clock) {
        return new JobSchedulerImpl(context, eventStore, config);
    }

}
