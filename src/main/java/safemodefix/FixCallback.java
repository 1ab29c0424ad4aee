package safemodefix;

/**
 * What the app does when safe mode ends: after the fixes ran, or when the user left the safe-mode
 * screen without them.
 */
public interface FixCallback {

    void onFixed(boolean reConfig);

    void onSkipped();
}
