/*
 * Watches files as one ScreenshotSource, keeping its state in three lists for keys, paths and
 * FileObserver instances. All three lists exist before the constructor runs d() and then e(), and
 * every behavior method is native.
 */
package me.ele.paganini.utils.screenshot.observer;

import android.os.FileObserver;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import loader.NativeLibLoader;

/**
 * 文件观察者
 */
public class FileScreenshotObserver implements ScreenshotSource {
    private final static String TAG = "FileObserver";
    private static final String LOG_TAG = "FileObserver";
    private ScreenshotCallback2 callback;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread and throws if that
     * thread has none.
     */
    private Handler handler = new Handler();
    private List<Integer> watchedKeys = new ArrayList<>();
    private List<String> watchedPaths = new ArrayList<>();
    private List<FileObserver> observers = new ArrayList<FileObserver>();

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public FileScreenshotObserver() {
        // Field initializers have already run at this point, so the lists and the handler exist
        // before d() and e() are called.
        this.d();
        this.e();
    }

    @Override
    public native void a();

    public native void a(int event);

    public native void a(String path);

    @Override
    public native void a(ScreenshotCallback2 callback);

    @Override
    public native void b();

    private native void d();

    private native void e();

    public native List<String> c();

    private native String b(int event);
}
