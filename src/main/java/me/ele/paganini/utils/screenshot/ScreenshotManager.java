/*
 * Sets up screenshot detection from two sources: the constructor creates a FileScreenshotObserver
 * and a MediaStoreObserver and passes each to the native a(ScreenshotSource), and the rest of the
 * behavior is in native methods.
 */
package me.ele.paganini.utils.screenshot;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import loader.NativeLibLoader;
import me.ele.paganini.utils.screenshot.observer.FileScreenshotObserver;
import me.ele.paganini.utils.screenshot.observer.MediaStoreObserver;
import me.ele.paganini.utils.screenshot.observer.ScreenshotSource;

/**
 * 截屏管理者
 * 本地方法的名字由本地库绑定，不可更改
 */
public class ScreenshotManager {
    private static final String TAG = "ScreenshotManager";
    private List<ScreenshotSource> observers = new ArrayList<ScreenshotSource>();
    private FileScreenshotObserver fileObserver;
    private ScreenshotListener listener;
    private String lastPath;

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * Constructing this also constructs FileScreenshotObserver, whose Handler binds to the current
     * thread's Looper, so call it from a thread that has one, such as the main thread.
     */
    public ScreenshotManager(Context context) {
        a(fileObserver = new FileScreenshotObserver());
        a(new MediaStoreObserver(context));
    }

    public native void a(String path);

    public native void a(ScreenshotListener listener);

    public native void a(ScreenshotSource watcher);

    public native void a();

    public native void b();

}
