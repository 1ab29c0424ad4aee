/*
 * A text button for a verification-code countdown. startCountDown disables it, and a
 * once-per-second ticker on a main-thread handler shows the remaining seconds down to zero. Then
 * it re-enables the button, shows restartStr and notifies the finish listener. The enabled state
 * combines two flags: publicEnabled, set by callers through setPublicEnableFlag, and
 * privateEnabled, owned by the countdown. reset and cancelCountDown stop the ticker by clearing
 * the handler's queue.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CountDownButton extends TextView {
    private static transient ISurgeon $surgeonFlag;

    private OnCountDownFinishListener finishListener;
    /**
     * Caller-controlled half of the enabled state.
     */
    private boolean publicEnabled = true;
    /**
     * Countdown-controlled half; false while a countdown runs.
     */
    private boolean privateEnabled = true;
    private String defaultStr = "获取验证码";
    private String restartStr = "获取验证码";
    private int remainingSeconds;//剩余秒数
    private long endTime = 0;
    /**
     * Only ever set to true in this class, so after any countdown has started, both reset and the
     * final tick call the listener.
     */
    private boolean counting = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setPrivateEnableFlag(boolean enable) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        privateEnabled = enable;
        updateEnabled(enable);
    }

    public void updateEnabled(boolean enable) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        // The view ends up enabled only when both flags and the argument are true. For example,
        // setPublicEnableFlag(true) during a countdown still leaves it disabled because
        // privateEnabled is false.
        if (publicEnabled && privateEnabled) {
            if (enable) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        } else {
            setEnabled(false);
        }
    }

    public void reset() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Pending ticks are stopped before the default text is restored, so a queued tick cannot
        // overwrite it.
        cancelCountDown();
        setPrivateEnableFlag(true);
        setText(defaultStr);
        if (counting && finishListener != null) {
            finishListener.onFinish();
        }
    }

    public void startCountDown(int totalTimeInS) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(totalTimeInS)});
            return;
        }
        // Zero or negative totals are ignored and leave the button state unchanged.
        if (totalTimeInS > 0) {
            remainingSeconds = totalTimeInS;
            endTime = SystemClock.elapsedRealtime() + remainingSeconds * 1000;
            setPrivateEnableFlag(false);
            counting = true;
            // Posted without delay, so the first tick shows the full count at once.
            handler.post(countDownTicker);
        }
    }

    public void setPublicEnableFlag(boolean enable) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        publicEnabled = enable;
        updateEnabled(enable);
    }

    private void init() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }

    }

    public String getDefaultStr() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return defaultStr;
    }

    public String getRestartStr() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        return restartStr;
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // A null token removes every callback and message queued on this view's private handler,
        // which in this class only ever carries the ticker.
        handler.removeCallbacksAndMessages(null);
    }

    public void setDefaultStr(String defaultStr) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, defaultStr});
            return;
        }
        this.defaultStr = defaultStr;
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener onCountDownFinishListener) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, onCountDownFinishListener});
            return;
        }
        finishListener = onCountDownFinishListener;
    }

    public void setRestartStr(String restartStr) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, restartStr});
            return;
        }
        this.restartStr = restartStr;
    }

    private Runnable countDownTicker = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // The count is shown before it is decremented. Starting from 60, the ticks show 60,
            // 59, ... down to 0, and the tick that shows 0 replaces it at once with restartStr,
            // about 60 seconds after the start.
            setText("重新发送(" + remainingSeconds + "S)");
            // Removing first keeps a single pending tick even if the ticker was already queued.
            handler.removeCallbacks(countDownTicker);
            if (remainingSeconds > 0) {
                remainingSeconds--;
                handler.postDelayed(countDownTicker, 1000);
            } else {
                setPrivateEnableFlag(true);
                setText(restartStr);
                if (counting && finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
    };

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
