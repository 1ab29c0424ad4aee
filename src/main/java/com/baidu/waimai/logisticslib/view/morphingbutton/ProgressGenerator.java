/*
 * Steps an IProgress through timed updates on a Handler, then tells the listener when finished.
 * There are three modes: a climb to 100 in steps of 5 at random pauses, a climb to a target in
 * steps of 1, and a fall from 100 to a target. All three use the one mProgress counter, so two
 * runs active at once change the same value.
 */
package com.baidu.waimai.logisticslib.view.morphingbutton;

import android.os.Handler;

import java.util.Random;

public class ProgressGenerator {

    private OnCompleteListener mListener;
    private int mProgress;
    private Random random = new Random();

    public interface OnCompleteListener {
        public void onComplete();
    }

    public ProgressGenerator(OnCompleteListener listener) {
        this.mListener = listener;
    }

    public void start(final IProgress button, final int delay) {
        mProgress = 0;
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one, and updates arrive on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting from 0, twenty runs give 5, 10 … 100, and the run that reaches 100
                // calls onComplete instead of posting again.
                mProgress += 5;
                button.setProgress(mProgress);
                if (mProgress < 100) {
                    handler.postDelayed(this, generateDelay());
                } else {
                    mListener.onComplete();
                }
            }
        }, delay);
    }

    public void start(final IProgress button, final int delay, final int progress) {
        mProgress = 0;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setProgress(mProgress);
                mProgress++;
                // With progress 3, the values 0, 1, 2 and 3 are set, then the counter reaches 4
                // and onComplete fires.
                if (mProgress <= progress) {
                    handler.postDelayed(this, 1);
                } else {
                    mListener.onComplete();
                }
            }
        }, delay);
    }

    public void startReverse(final IProgress button, final int delay, final int progress) {
        mProgress = 100;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setProgress(mProgress);
                mProgress--;
                // With progress 98, the values 100, 99 and 98 are set, then the counter drops to
                // 97 and onComplete fires.
                if (mProgress >= progress) {
                    handler.postDelayed(this, 1);
                } else {
                    mListener.onComplete();
                }
            }
        }, delay);
    }

    public void start(final IProgress button) {
        // Waits 500 ms before the first step.
        start(button, 500);
    }

    private int generateDelay() {
        // Returns a pause of 0 to 49 ms between steps.
        return random.nextInt(50);
    }
}
