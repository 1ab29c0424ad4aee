/*
 * Process-wide singleton that sends task submission and cancellation to a TaskDispatcher and sends
 * lookups to a CacheDispatcher. The private constructor builds both dispatchers once, around one
 * TaskRegistry and one DispatchStrategy, so the two dispatchers share those instances instead of
 * each keeping its own.
 */
package app.facade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import dispatch.CacheDispatcher;
import dispatch.TaskDispatcher;

import lookup.TaskEntry;

import registry.TaskRegistry;

import strategy.DispatchStrategy;

import task.Task;

public class Facade {
    private final static Facade instance = new Facade();
    private final static AtomicBoolean initialized = new AtomicBoolean(false);
    private final TaskDispatcher dispatcher;
    private final CacheDispatcher cacheDispatcher;

    private Facade() {
        // The same registry and strategy objects go to both dispatchers below, which ties their
        // state together.
        TaskRegistry dispatcherHolder = new TaskRegistry();
        DispatchStrategy strategy = new DispatchStrategy();

        dispatcher = new TaskDispatcher(dispatcherHolder, strategy);
        cacheDispatcher = new CacheDispatcher(dispatcherHolder, strategy);
    }

    public static Facade getInstance() {
        return instance;
    }

    public boolean enqueue(@NonNull Task request) {
        return dispatcher.enqueue(request);
    }

    @Nullable
    public TaskEntry find(int type, int transversal, int strategy) {
        return cacheDispatcher.find(type, transversal, strategy);
    }

    public boolean cancel(@NonNull Task request) {
        return dispatcher.cancel(request);
    }
}
