package functional;

/**
 * Functional interface for no-arg procedures.
 */
public interface Cancellable2 {
    /**
     * Executes this operation.
     */
    void cancel() throws Exception;
}
