/*
 * Dagger-style factory that builds DefaultScheduler instances from five providers. get pulls a
 * value from each provider on every call and passes them through newInstance in constructor order.
 * create only wraps the constructor. It keeps no instance, so each get yields a new scheduler even
 * when the providers return shared dependencies.
 */
package transport.scheduling;

import transport.backend.BackendRegistry;
import transport.scheduling.jobs.JobScheduler;
import transport.storage.EventStore;
import app.worker.TaskRunner;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import inject.Provider;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {
    private final Provider<Executor> executorProvider;
    private final Provider<BackendRegistry> backendRegistryProvider;
    /**
     * Supplies the JobScheduler passed third to the scheduler.
     */
    private final Provider<JobScheduler> transportContextProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<TaskRunner> guardProvider;

    public DefaultSchedulerFactory(
        Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendRegistryProvider,
            Provider<JobScheduler> transportContextProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<TaskRunner> guardProvider) {
        // Providers are only stored here; no dependency is created until get runs.
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.transportContextProvider = transportContextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public DefaultScheduler get() {
        // Arguments are obtained in constructor order: executor, backend registry, job scheduler,
        // event store, then the task runner guard.
        return newInstance(
                executorProvider.get(),
                backendRegistryProvider.get(),
                transportContextProvider.get(),
                eventStoreProvider.get(),
                guardProvider.get());
    }

    public static DefaultSchedulerFactory create(
            Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendRegistryProvider,
            Provider<JobScheduler> transportContextProvider,
            Provider<EventStore> eventStoreProvider,
            Provider<TaskRunner> guardProvider) {
        return new DefaultSchedulerFactory(
                executorProvider,
                backendRegistryProvider,
                transportContextProvider,
                eventStoreProvider,
                guardProvider);
    }

    /**
     * Builds a scheduler directly from already resolved values, the same path get uses after
     * reading its providers.
     */
    public static DefaultScheduler newInstance(
            Executor executor,
            BackendRegistry backendRegistry,
            JobScheduler jobScheduler,
            EventStore eventStore,
            TaskRunner guard) {
        return new DefaultScheduler(
                executor,
                backendRegistry,
                jobScheduler,
                eventStore,
                guard);
    }
}
