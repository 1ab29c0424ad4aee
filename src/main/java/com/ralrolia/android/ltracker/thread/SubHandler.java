/*
 * Gives each caller its own background thread with a message loop. The private constructor starts
 * a HandlerThread at background priority and binds a Handler to its Looper, and the static get
 * methods are the only way to create one. Tasks are then posted, run or cancelled through that
 * Handler. Two static counters track how many instances are live and how many were ever made, and
 * quit or quitSafely ends the loop once and lowers the live count.
 */
package com.ralrolia.android.ltracker.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 子线程Handler
 */
public class SubHandler {

    private static final String TAG = "SubLooper";

    /**
     * Counts every instance ever created and is only ever increased. It makes thread names unique.
     */
    private static final AtomicInteger sequenceNumber = new AtomicInteger(0);
    /**
     * Counts live instances: the constructor raises it and the first quit call on an instance
     * lowers it.
     */
    private static final AtomicInteger instances = new AtomicInteger(0);
    /**
     * Guards against counting one instance's shutdown twice.
     */
    private final AtomicBoolean quit = new AtomicBoolean(false);

    private final Handler handler;

    /**************************** 创建 ********************************/
    private SubHandler(@NonNull String tag, Handler.Callback callback) {
        instances.incrementAndGet();
        // For example, the third SubHandler created with the tag "io" runs on the thread
        // "SubLooper.3.io".
        HandlerThread thread = new HandlerThread("SubLooper." + sequenceNumber.incrementAndGet() + "." + tag,
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper is called, because getLooper waits until the
        // loop exists.
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
    }

    public static SubHandler get() {
        return get("");
    }

    public static SubHandler get(@NonNull String tag) {
        return get(tag, null);
    }

    public static SubHandler getDefault() {
        return DefaultHolder.INSTANCE;
    }

    /**
     * This holder class makes the shared instance get built only on the first getDefault call.
     */
    private static final class DefaultHolder {
        private static final SubHandler INSTANCE = get("__ltracker_default__");
    }

    /**************************** 基本 ********************************/

    public static int instances() {
        return instances.get();
    }

    public static int sn() {
        return sequenceNumber.get();
    }

    public void quit() {
        // getAndSet returns the old flag, so only the first call to quit or quitSafely has any
        // effect. quit drops pending messages, while quitSafely first lets messages that are
        // already due run.
        if (quit.getAndSet(true)) return;
        instances.decrementAndGet();
        handler.getLooper().quit();
    }

    public void quitSafely() {
        if (quit.getAndSet(true)) return;
        instances.decrementAndGet();
        handler.getLooper().quitSafely();
    }

    /**************************** 公开方法 ********************************/

    public void post(@NonNull Runnable tasker) {
        handler.post(tasker);
    }

    public void post(@NonNull Runnable tasker, long delay) {
        handler.postDelayed(tasker, delay);
    }

    public void run(@NonNull Runnable tasker) {
        // On the handler's own thread the task runs at once and synchronously; from any other
        // thread it is queued.
        if (self()) {
            tasker.run();
        } else {
            post(tasker);
        }
    }

    public void cancel(@NonNull Runnable tasker) {
        handler.removeCallbacks(tasker);
    }

    public void clear() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean self() {
        return handler.getLooper().getThread() == Thread.currentThread();
    }

    public static SubHandler get(@NonNull String tag, Handler.Callback callback) {
        return new SubHandler(tag, callback);
    }

}
