/*
 * Runs a seconds countdown on the main thread for a text view used as a resend button, keeping it
 * disabled until the count ends. The view is enabled only when both a caller-set public flag and a
 * private flag are true; the countdown clears the private flag and restores it at the end. The end
 * time is kept on the elapsed-realtime clock. After stopCountDown removes pending ticks,
 * resumeCountDown can recompute what is left or finish at once.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 获取验证码按钮
 */
public class CountDownButton extends TextView {

    private int remainingSeconds;
    private CountDownFinishListener finishListener;
    private boolean publicEnabled = true;
    private boolean privateEnabled = true;

    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setPublicEnableFlag(boolean enableFlag) {
        publicEnabled = enableFlag;
        // Enabling here does not enable the view while a countdown holds the private flag false;
        // updateEnabled then forces it disabled.
        updateEnabled(enableFlag);
    }

    private void setPrivateEnableFlag(boolean enableFlag) {
        privateEnabled = enableFlag;
        updateEnabled(enableFlag);
    }

    public void updateEnabled(boolean enableFlag) {
        // When called from the two setters, enableFlag equals the flag just set, so this branch
        // enables; called directly with false it can still disable the view.
        if (publicEnabled && privateEnabled) {
            if (enableFlag) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        } else {
            setEnabled(false);
        }
    }

    private String defaultStr = "获取验证码";
    private String restartStr = "获取验证码";

    public interface CountDownFinishListener {
        public void onFinish();
    }

    private void init() {
    }

    private long endTimeMillis = 0;

    public void startCountDown(int seconds) {
        // Zero or negative counts are ignored and leave the button unchanged.
        if (seconds > 0) {
            remainingSeconds = seconds;
            endTimeMillis = SystemClock.elapsedRealtime() + remainingSeconds * 1000;
            setPrivateEnableFlag(false);
            // running gates the finish listener, so onFinish fires only once a countdown has been
            // started.
            running = true;
            handler.post(tickRunnable);
        }
    }

    public void stopCountDown() {
        handler.removeCallbacksAndMessages(null);
    }

    public void resumeCountDown() {
        if (SystemClock.elapsedRealtime() > endTimeMillis) {
            setPrivateEnableFlag(true);
            setText(restartStr);
            if (running && finishListener != null) {
                finishListener.onFinish();
            }
        } else {
            // Integer division truncates: with 4700 ms left the count resumes at 4 seconds.
            remainingSeconds = (int) ((endTimeMillis - SystemClock.elapsedRealtime()) / 1000);
            handler.post(tickRunnable);
        }
    }

    public void resetToDefault() {
        stopCountDown();
        setPrivateEnableFlag(true);
        setText(defaultStr);
        if (running && finishListener != null) {
            finishListener.onFinish();
        }
    }

    private boolean running = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the count before decrementing: starting at 3 it shows 3, 2 and 1 a second
            // apart. On the 0 run it shows 0 and at once replaces it with restartStr.
            setText("重新获取(" + remainingSeconds + "s)");
            // Dropping other queued ticks keeps a single chain alive if the runnable was posted
            // twice, for example by resumeCountDown while still running.
            handler.removeCallbacks(tickRunnable);
            if (remainingSeconds > 0) {
                remainingSeconds--;
                handler.postDelayed(tickRunnable, 1000);
            } else {
                setPrivateEnableFlag(true);
                setText(restartStr);
                if (running && finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    };

    public void setOnCountDownFinishListener(CountDownFinishListener countDownFinishListener) {
        finishListener = countDownFinishListener;
    }

    public String getDefaultStr() {
        return defaultStr;
    }

    public void setDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    public String getRestartStr() {
        return restartStr;
    }

    public void setRestartStr(String restartStr) {
        this.restartStr = restartStr;
    }
}
