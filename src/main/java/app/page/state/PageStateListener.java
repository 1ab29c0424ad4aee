package app.page.state;

/**
 * Registered with the app's message center (AppMessageCenter.addCallback) while a Mist page is
 * shown, so the page can hear about its resources changing.
 */
public interface PageStateListener {
}
