package app.webview4.callback;

/**
 * Told how a page's load goes: started, progress, finished or failed.
 */
public interface PageListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    default void onProgressChanged(int progress) {
        onLoadProgress(progress);
    }

    default void onLoadProgress(int progress) {
    }
}
