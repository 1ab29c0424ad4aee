/*
 * Runs posted tasks on a SubHandler named "UEFEventThread", obtained once by a lazily created
 * singleton. Each task is wrapped so that a null task is skipped and any throwable is reported
 * instead of reaching that handler.
 */
package com.ralrolia.android.uef.observer;

import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.thread.SubHandler;

/**
 * UEF callback 线程队列
 */
public class UEFEventQueue {

    private SubHandler subHandler;

    UEFEventQueue() {
        this.subHandler = SubHandler.get("UEFEventThread");
    }

    private static class SafeRunnable implements Runnable {

        private Runnable runnable;

        SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                if (null != runnable) {
                    runnable.run();
                }
            } catch (Throwable e) {
                SpmLog.reportError("UEFEventQueue", e);
            }
        }
    }//class

    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call, through the static initialization of the holder
         * class.
         */
        private static final UEFEventQueue instance = new UEFEventQueue();
    }//class

    public static UEFEventQueue getInstance() {
        return InstanceHolder.instance;
    }


    public void post(Runnable runnable) {
        this.subHandler.run(new SafeRunnable(runnable));
    }


}//class end
