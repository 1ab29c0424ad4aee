/*
 * Serializes tasks on one normal-priority thread behind a lazily created shared instance, so tasks
 * run one at a time in the order they were submitted.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleExecutor implements Executor {

    /**
     * With one thread and an unbounded queue, a slow task delays everything queued after it.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactoryBuilder().setNameFormat("single-pool-%d").build());

    private SingleExecutor() {
    }

    public static SingleExecutor getInstance() {
        return SingleExecutorHolder.instance;
    }

    /**
     * Class loading of this holder creates the instance on the first getInstance call, and the JVM
     * keeps it to exactly one.
     */
    private static class SingleExecutorHolder {
        private static SingleExecutor instance = new SingleExecutor();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
