package safemodefix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the safe-mode repair off the main thread, one task at a time.
 */
public class TaskExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
