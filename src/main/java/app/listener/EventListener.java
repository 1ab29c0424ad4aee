package app.listener;

/**
 * Told how a payment through one of the pay apis ended: with the pay method, the pay data and a
 * message. EventDispatcher delivers to it.
 */
public interface EventListener {

    void onSuccess(String method, String payData, String message);

    void onFailure(String method, String payData, String message);

    void onCancel(String method, String payData, String message);

}
