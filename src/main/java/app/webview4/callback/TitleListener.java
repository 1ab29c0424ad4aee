package app.webview4.callback;

/**
 * Told of the title a page sets.
 */
public interface TitleListener {

    void onReceivedTitle(String title);
}
