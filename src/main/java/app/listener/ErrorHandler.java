package app.listener;

/**
 * Told when the server answers a request with a business error.
 */
public interface ErrorHandler {

    void onError();
}
