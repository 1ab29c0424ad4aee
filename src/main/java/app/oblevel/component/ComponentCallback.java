package app.oblevel.component;

import app.callback2.BaseCallback;

/**
 * Creates the components of a page's cards (ObleVelBuilder.registerComponent).
 */
public interface ComponentCallback extends BaseCallback {
}
