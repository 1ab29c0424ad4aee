/*
 * Runs as a background-priority thread that takes drawables off a shared blocking queue, one at a
 * time, and stores each into the BitmapPool through its synchronous put. The thread is meant to be
 * started once, after the queue and pool have been supplied. quit() is the only way to stop the
 * loop.
 */
package com.taobao.phenix.bitmaps;

import android.os.Process;

import com.taobao.phenix.toolbox.Logger;

import java.util.concurrent.BlockingQueue;

/**
 * 在独立线程中处理异步入缓存的bitmap
 */
public class AsyncPutDispatcher extends Thread {
    private final BlockingQueue<RecyclingBitmapDrawable> mQueue;
    private final BitmapPool mBitmapPool;
    /**
     * Starts true, so isQuit reports true until run begins; run clears it, and quit sets it again
     * before interrupting a blocked take.
     */
    private volatile boolean mQuit = true;

    public AsyncPutDispatcher(BlockingQueue<RecyclingBitmapDrawable> queue,
                              BitmapPool bitmapPool) {
        mQueue = queue;
        mBitmapPool = bitmapPool;
        setName("AsyncPut-Bitmap-Dispatcher");
    }

    public boolean isQuit() {
        return mQuit;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        mQuit = false;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        RecyclingBitmapDrawable recyclingBitmapDrawable;
        while (true) {
            try {
                recyclingBitmapDrawable = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt arriving while mQuit is still false just resumes waiting on the
                // queue, so only quit() ends the thread.
                if (mQuit) {
                    return;
                } else {
                    continue;
                }
            }

            try {
                // A failing put is logged and that drawable is dropped, so one bad entry does not
                // stop the loop.
                mBitmapPool.put(recyclingBitmapDrawable);
            } catch (Exception e) {
                Logger.e("PHENIX.ALL", "[BitmapPool] put recycling bitmap into pool error:%s", e.getMessage());
            }
        }
    }
}
