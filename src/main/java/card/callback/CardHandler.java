package card.callback;

import app.callback2.BaseCallback;

/**
 * Handles a page's cards for the app (ObleVelBuilder.registerComponent3).
 */
public interface CardHandler extends BaseCallback {
}
