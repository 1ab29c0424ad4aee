package functional;

/**
 * Functional interface for 1st order procedures.
 */
public interface Consumer<T> {
    /**
     * Executes this operation.
     */
    void accept(T t) throws Exception;
}
