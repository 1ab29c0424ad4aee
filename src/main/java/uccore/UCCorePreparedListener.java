package uccore;

/**
 * Told once the web core the hybrid container renders with is ready.
 */
public interface UCCorePreparedListener {

    void onUCCorePrepared();
}
