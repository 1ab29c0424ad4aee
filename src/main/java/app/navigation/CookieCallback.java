package app.navigation;

/**
 * Told when the cookies of a web page are set, so the page may load.
 */
public interface CookieCallback {

    void onCookieReady();
}
