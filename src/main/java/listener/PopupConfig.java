package listener;

/**
 * How the app's popup queue behaves: whether it shows popups, the delay before the next one, and
 * whether (and up to how many characters) popups left unshown are kept for the next start.
 */
public interface PopupConfig {

    boolean isEnabled();

    int getDelayMillis();

    int getMaxCacheSize();
}
