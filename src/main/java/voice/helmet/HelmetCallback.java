package voice.helmet;

/**
 * Outcome of a helmet task: the task started waiting (onOccur), the helmet button was pressed
 * (onClick), or the wait ran out (onTimeout).
 */
public interface HelmetCallback {
    void onOccur();

    void onClick();

    void onTimeout();
}
