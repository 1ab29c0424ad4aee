/*
 * Holds a single lazily created cached thread pool for blocking work: it starts with no threads,
 * adds one whenever no idle thread can take a task, and lets idle threads exit after 60 seconds.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IoExecutor implements Executor {

    /**
     * The SynchronousQueue holds nothing, so each task goes straight to an idle thread or causes a
     * new one to be created.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactoryBuilder().setNameFormat("io-pool-%d").build());

    private IoExecutor() {}

    public static IoExecutor getInstance() {
        return IoExecutorHolder.instance;
    }

    /**
     * The JVM creates the instance when this holder class is first loaded, on the first
     * getInstance call.
     */
    private static class IoExecutorHolder {
        private static IoExecutor instance = new IoExecutor();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
