package executor;

import java.util.concurrent.Executor;

/**
 * The executor the hybrid container runs its background work on.
 */
public class ExecutorHolder {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    private volatile Executor executor;

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
