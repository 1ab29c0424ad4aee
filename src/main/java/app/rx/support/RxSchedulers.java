/*
 * Keeps one lazily created set of RxJava computation, IO and new-thread schedulers. Each scheduler
 * comes from the registered RxJavaSchedulersHook, or from the hook's default factory when the hook
 * returns null. The static getters create the set on first use. On every call they pass the stored
 * scheduler through RxJavaHooks, so installed hook functions can still replace it.
 * createExecutorScheduler does not use the shared set; it wraps any Executor in a new
 * ExecutorScheduler.
 */
package app.rx.support;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.internal.schedulers.ExecutorScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

public final class RxSchedulers {
    /**
     * Null until the first getter call wins the compareAndSet in getInstance; after that it holds
     * the one shared instance.
     */
    private static final AtomicReference<RxSchedulers> INSTANCE;
    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    static {
        INSTANCE = new AtomicReference();
    }

    private RxSchedulers() {
        RxJavaSchedulersHook schedulersHook = RxJavaPlugins.getInstance().getSchedulersHook();
        Scheduler scheduler = schedulersHook.getComputationScheduler();
        if (scheduler != null) {
            this.computationScheduler = scheduler;
        } else {
            this.computationScheduler = RxJavaSchedulersHook.createComputationScheduler();
        }

        scheduler = schedulersHook.getIOScheduler();
        if (scheduler != null) {
            this.ioScheduler = scheduler;
        } else {
            this.ioScheduler = RxJavaSchedulersHook.createIoScheduler();
        }

        scheduler = schedulersHook.getNewThreadScheduler();
        if (scheduler != null) {
            this.newThreadScheduler = scheduler;
        } else {
            this.newThreadScheduler = RxJavaSchedulersHook.createNewThreadScheduler();
        }

    }

    /**
     * Several threads may build an instance at the same time. Only the one whose compareAndSet
     * from null succeeds is kept. Each losing thread shuts down the schedulers it just created,
     * then loops to read the winner.
     */
    private static RxSchedulers getInstance() {
        while (true) {
            AtomicReference reference = INSTANCE;
            RxSchedulers current = (RxSchedulers) reference.get();
            if (current != null) {
                return current;
            }

            current = new RxSchedulers();
            if (reference.compareAndSet(null, current)) {
                return current;
            }

            current.shutdown();
        }
    }

    /**
     * Only schedulers that implement SchedulerLifecycle are stopped; any other scheduler is left
     * running.
     */
    synchronized void shutdown() {
        if (computationScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) computationScheduler).shutdown();
        }

        if (ioScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) ioScheduler).shutdown();
        }

        if (newThreadScheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) newThreadScheduler).shutdown();
        }
    }

    public static Scheduler getComputationScheduler() {
        return RxJavaHooks.onComputationScheduler(getInstance().computationScheduler);
    }

    public static Scheduler createExecutorScheduler(Executor executor) {
        return new ExecutorScheduler(executor);
    }

    public static Scheduler getIoScheduler() {
        return RxJavaHooks.onIOScheduler(getInstance().ioScheduler);
    }
}
