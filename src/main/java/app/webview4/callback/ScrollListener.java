package app.webview4.callback;

/**
 * Told when a web page scrolls, with the new and the old offsets.
 */
public interface ScrollListener {

    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
