package app.errors;

/** Told of a launch task that failed. */
public interface ErrorCallback2 {
    void report(String taskId, Throwable error);
}
