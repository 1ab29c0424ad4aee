/*
 * Runs work on the main thread through one shared handler, catching and logging anything the work
 * throws. Message kind 1 reruns a runnable every arg1 milliseconds with no end, and kind 2 reruns
 * a task until its remaining count reaches zero, then calls end. Both schedulers first remove
 * pending messages of their kind, so only one repeating runnable and one repeating task exist at a
 * time; a new call replaces the old one.
 */
package me.ele.shopcenter.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 安全的主线程 runnable 方法封装
 */
public class UiThreadUtil {
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Runnable runnable = (Runnable) msg.obj;
                    runSafely(runnable);
                    scheduleRunnable(runnable, msg.arg1);
                    break;
                case 2:
                    UiTask task = (UiTask) msg.obj;
                    try {
                        task.run();
                    } catch (Throwable e) {

                        Log.e("UiThreadHandler", "handleMessage", e);

                    }
                    // The count drops by one per run: a time of 3 runs the task three times, and
                    // the following call with 0 invokes end.
                    postTaskRepeat(task, msg.arg1, --msg.arg2);
                    break;
            }


        }

        public void runSafely(Runnable runnable) {
            try {
                runnable.run();
            } catch (Throwable e) {

                Log.e("UiThreadHandler", "run", e);

            }
        }

    };

    public static void scheduleRunnable(Runnable run, int ms) {
        if (mainHandler == null) return;
        mainHandler.removeMessages(1);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = run;
        message.arg1 = ms;
        mainHandler.sendMessageDelayed(message, ms);
    }

    public static void postTaskRepeat(UiTask task, int ms, int time) {
        if (mainHandler == null || task == null) return;
        mainHandler.removeMessages(2);
        // A starting count of 0 calls end at once without running the task; a negative count never
        // reaches 0 and keeps repeating.
        if (time == 0) {
            task.end();
            return;
        }

        Message message = Message.obtain();
        message.what = 2;
        message.obj = task;
        message.arg1 = ms;
        message.arg2 = time;
        mainHandler.sendMessageDelayed(message, ms);
    }


    public static final boolean postRunnable(Runnable run) {
        if (mainHandler == null) return false;
        // Wrapping in SafeRunnable logs an exception from run instead of letting it leave the main
        // loop; false means the handler refused the post.
        return mainHandler.post(new SafeRunnable(run));
    }

    public static final boolean postRunnableDelayed(Runnable run, long delayMillis) {
        if (mainHandler == null) return false;
        return mainHandler.postDelayed(new SafeRunnable(run), delayMillis);
    }

    public interface UiTask {
        void run();

        void end();
    }

    public static class SafeRunnable implements Runnable {
        private Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            if (runnable == null) return;
            try {
                runnable.run();
            } catch (Throwable e) {

                Log.e("UiThreadHandler", "run", e);

            }

        }
    }
}
