package pay2;

import android.app.Activity;

import app.listener.EventListener;

/**
 * A pay channel. pay reports to the given listener (pages paying on their own); payByUrl is the
 * cashier's path and reports through PayEventDispatcher.
 */
public interface PayApi {

    void pay(Activity activity, String payMethodName, String payUrls, String params, EventListener callback);

    void payByUrl(Activity activity, String payMethodName, String url, String params);
}
