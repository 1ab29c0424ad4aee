package platform;

/** Runs work off the calling thread, now or after a delay. */
public interface TaskExecutor {

    void execute(Runnable command);

    void delayExecute(Runnable command, int delayMillis);
}
