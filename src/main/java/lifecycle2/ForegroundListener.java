/*
 * Receives calls when the app moves to the foreground or to the background.
 */
package lifecycle2;

public interface ForegroundListener {
    void onForeground();

    void onBackground();
}
