package me.ele.paganini.utils.screenshot;

/**
 * Receiver the native side notifies when ScreenshotManager detects a screenshot.
 */
public interface ScreenshotListener {
}
