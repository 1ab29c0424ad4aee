package callback;

/**
 * Receives the pay style the user picked in PayStyleSelector.
 */
public interface PaymentCallback<T> {
    void onResult(T result);
}
