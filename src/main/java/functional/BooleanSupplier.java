package functional;

/**
 * A boolean-result supplier interface.
 */
public interface BooleanSupplier {

    /**
     * Gets a result.
     *
     * @return a result
     * @throws Exception on error
     */
    boolean getAsBoolean() throws Exception;
}
