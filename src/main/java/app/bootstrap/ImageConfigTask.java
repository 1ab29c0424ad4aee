/*
 * Configures the image library at most once, through a lazily created single task.
 */
package app.bootstrap;

import java.util.concurrent.atomic.AtomicBoolean;

import app.launch2.DefaultLaunchTask;

/**
 * @description: image library setup
 */
public class ImageConfigTask extends DefaultLaunchTask {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * once.
     */
    private static class ImageConfigTaskHolder {
        static ImageConfigTask instance = new ImageConfigTask();
    }

    public static ImageConfigTask getInstance() {
        return ImageConfigTaskHolder.instance;
    }

    /**
     * Public shared flag: it is false until the first start call wins the compare-and-set.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);

    private ImageConfigTask() {
        // empty
    }

    public void start() {
        // Only the winning call configures the library; every later or concurrent call returns
        // without doing anything.
        if (started.compareAndSet(false, true)) {
            ImageLibrary.configureImageLibrary(application);
        }
    }
}
