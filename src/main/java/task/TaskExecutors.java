/*
 * Singleton holding the shared main-thread executor and a background pool, both fetched once when
 * INSTANCE is created.
 */
package task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor mainExecutor;
    public final ExecutorService backgroundExecutor;

    public TaskExecutors() {
        this.mainExecutor = ExecutorHolder.getMainExecutor();
        // getBackgroundExecutor builds a new pool, so this pool is separate from the one
        // TaskRunner creates in ExecutorHolder.
        this.backgroundExecutor = ExecutorHolder.getBackgroundExecutor();
    }

}
