/*
 * Drives a PagingView forward or backward on a timer, using a Handler bound to the constructing
 * thread's looper. start posts scrollTask after the interval. Each run moves one page and then
 * reposts itself while running is still true, so pages advance every intervalMillis until stop
 * clears the flag. release removes the attach listener and stops.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.util.LogUtil;

public class AutoScroller implements View.OnAttachStateChangeListener {
    /**
     * Looper.myLooper() is the calling thread's looper, so the constructor must run on a thread
     * that has one, and every scroll then runs on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Delay between pages in milliseconds; the default of 3000 gives one scroll every three
     * seconds.
     */
    private long intervalMillis = 3000L;
    private PagingView pagingView;
    private boolean running = true;
    private boolean reverse = false;
    private Runnable scrollTask = new Runnable() {

        @Override
        public void run() {
            if (AutoScroller.this.running) {
                if (MistCore.getInstance().isDebugMode()) {
                    LogUtil.debug("AutoRunner autoScrollToNext. current:" + AutoScroller.this.pagingView.getCurrentPage());
                }
                if (AutoScroller.this.reverse) {
                    AutoScroller.this.pagingView.scrollToPrevious();
                } else {
                    AutoScroller.this.pagingView.scrollToNext();
                }
                // Removing any queued copy before reposting leaves exactly one pending run.
                // running is read again after the scroll so that a stop made during it is
                // honoured.
                AutoScroller.this.handler.removeCallbacks(this);
                if (AutoScroller.this.running) {
                    AutoScroller.this.handler.postAtTime(this, SystemClock.uptimeMillis() + AutoScroller.this.intervalMillis);
                }
            }
        }
    };

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
    }

    public AutoScroller(PagingView pagingView) {
        this.pagingView = pagingView;
        ((View) pagingView).addOnAttachStateChangeListener(this);
    }

    public void release() {
        ((View) this.pagingView).removeOnAttachStateChangeListener(this);
        stop();
    }

    public void start() {
        this.running = true;
        this.handler.removeCallbacks(this.scrollTask);
        this.handler.postAtTime(this.scrollTask, this, SystemClock.uptimeMillis() + this.intervalMillis);
    }

    public void stop() {
        // Clearing the flag makes any run that is still queued return without scrolling.
        this.running = false;
        this.handler.removeCallbacks(this.scrollTask, this);
    }

    public AutoScroller setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
