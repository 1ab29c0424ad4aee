package captureimage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paths of the screenshots taken since the last flush; flushing (the page pausing)
 * drops them.
 */
public class DefaultImageSaver implements ImageSaver {

    private final List<String> paths = new ArrayList<>();

    @Override
    public synchronized void save(String path) {
        if (path != null && !paths.contains(path)) {
            paths.add(path);
        }
    }

    @Override
    public synchronized void flush() {
        paths.clear();
    }
}
