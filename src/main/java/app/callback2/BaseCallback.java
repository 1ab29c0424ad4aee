package app.callback2;

/**
 * A service the page engine is configured with (ObleVelBuilder.registerComponent...) and looks up
 * by its type (ObleVelInitializer.getService).
 */
public interface BaseCallback {
}
