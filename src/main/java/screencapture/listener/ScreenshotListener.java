package screencapture.listener;

/**
 * Told the file path of each screenshot the user takes.
 */
public interface ScreenshotListener {

    void onShot(String path);
}
