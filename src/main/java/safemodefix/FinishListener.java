package safemodefix;

/**
 * Told when the safe-mode repair has ended, or has run out of time.
 */
public interface FinishListener {

    void onFinish(boolean success);
}
