/*
 * Accepts an event for sending, decorates it through its registered backend, then stores it and
 * schedules a send job, all on the injected executor rather than the caller's thread. The outcome
 * is reported only through the callback. A failure passes the exception, and success passes null
 * to onFailure.
 */
package transport.scheduling;

import transport.backend.BackendRegistry;
import transport.backend.TransportBackend;
import transport.event.ErrorCallback2;
import transport.scheduling.jobs.JobScheduler;
import transport.sending.BlobCodec;
import transport.sending.EventSender;
import transport.sending.PermissionHelper;
import transport.storage.EventStore;
import app.worker.TaskRunner;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

/**
 * イベントを保存し、送信ジョブを登録するスケジューラ
 */
public class DefaultScheduler implements Scheduler {

    private static final Logger logger = Logger.getLogger(PermissionHelper.class.getName());

    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final JobScheduler jobScheduler;
    private final EventStore eventStore;
    private final TaskRunner synchronizationGuard;

    @Inject
    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            JobScheduler jobScheduler,
            EventStore eventStore,
            TaskRunner synchronizationGuard
    ) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.synchronizationGuard = synchronizationGuard;
    }

    @Override
    public void schedule(EventSender transportContext, BlobCodec eventInternal, ErrorCallback2 callback) {
        executor.execute(
                () -> {
                    try {
                        // An unknown backend name fails fast with IllegalArgumentException before
                        // anything is stored.
                        TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
                        if (backend == null) {
                            String message =
                                    String.format(
                                            "Transport backend '%s' is not registered", transportContext.getBackendName());
                            logger.warning(message);
                            callback.onFailure(new IllegalArgumentException(message));
                            return;
                        }
                        // Decoration runs outside the guard, so only the store write and job
                        // registration run inside the TaskRunner.
                        BlobCodec transformedEvent = backend.decorate(eventInternal);

                        synchronizationGuard.runTask(
                                () -> {
                                    // The event is persisted before the job is scheduled, so a job
                                    // is registered only after storage succeeds; an exception from
                                    // either step reaches the catch below.
                                    eventStore.persist(transportContext, transformedEvent);
                                    jobScheduler.schedule(transportContext, 1);
                                    return null;
                                });
                        // Null here signals success to the caller.
                        callback.onFailure(null);
                    } catch (Exception ex) {
                        // Any exception, including from decorate or the guarded task, is logged
                        // and handed to the callback instead of escaping the executor thread.
                        logger.warning("Error scheduling event " + ex.getMessage());
                        callback.onFailure(ex);
                    }
                });
    }

}
