package card.callback;

import app.callback2.BaseCallback;

/**
 * Handles a page's cards for the app (ObleVelBuilder.registerComponent).
 */
public interface CardHandler extends BaseCallback {
}
