package location;

import app.callback2.BaseCallback;

/**
 * Watches the device location for the page engine (registered with it as a service); pages that
 * wait for a location are told through the engine's message center.
 */
public interface LocationObserver extends BaseCallback {

    void startObserving();
}
