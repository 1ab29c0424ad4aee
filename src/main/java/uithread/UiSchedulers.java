package uithread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The scheduler of the main (UI) thread. */
public final class UiSchedulers {

    private UiSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
