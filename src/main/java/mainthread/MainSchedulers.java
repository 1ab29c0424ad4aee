package mainthread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The schedulers that run work on the main thread.
 */
public final class MainSchedulers {

    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
