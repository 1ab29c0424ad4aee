package app.oblevel.page;

import app.callback2.BaseCallback;

/**
 * Told when a page is set up (ObleVelBuilder.registerComponent).
 */
public interface PageInitCallback extends BaseCallback {
}
