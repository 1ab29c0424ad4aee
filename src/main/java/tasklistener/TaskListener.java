package tasklistener;

/**
 * Told how a prefetch task ended: success, or the error code and message.
 */
public interface TaskListener {

    void onResult(boolean success, int code, String message);
}
