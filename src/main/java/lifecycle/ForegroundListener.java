package lifecycle;

/**
 * The foreground listener.
 */
public interface ForegroundListener {
    /**
     * Called when the first tracked activity starts.
     */
    void onForeground();

    /**
     * Called after the last tracked activity stops.
     */
    void onBackground();
}
