package app.listener;

/**
 * Receives events as category, action and label strings from EventDispatcher.
 */
public interface EventListener {

    void onPrimary(String category, String action, String label);

    void onTertiary(String category, String action, String label);

    void onSecondary(String category, String action, String label);

}
