package captureimage;

/**
 * Keeps the screenshots taken on the current page until the page is left.
 */
public interface ImageSaver {

    void save(String path);

    void flush();
}
