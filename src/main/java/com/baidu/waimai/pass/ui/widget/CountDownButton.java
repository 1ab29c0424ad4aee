/*
 * A button that counts down once a second on the main looper after a code is sent, shows the
 * seconds left, and re-enables itself at zero. It is enabled only when both a public flag set by
 * callers and a private flag cleared during the countdown are true. An absolute end time lets
 * resumeCountDown work out the seconds left after stopCountDown.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 发送倒计时的Button
 * 
 */
public class CountDownButton extends Button {
	// 公共的开关,为了在其他地方统一控制
	private boolean mPublicEnableFlag = true;
	// 交互的开关
	private boolean mPrivateEnableFlag = true;

	private OnCountDownFinishListener mOnCountDownFinishListener;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private int mTime;

	private long mEndTime = 0;
	private boolean mIsStart = false;

	/**
	 * Each tick shows mTime and then decrements it, so startCountDown(3) shows 3, 2, 1, 0 over
	 * about three seconds and re-enables at 0. Removing callbacks first keeps at most one tick
	 * queued.
	 */
	private Runnable mUpdateTimeRunner = new Runnable() {
		@Override
		public void run() {
			setText("重新获取(" + mTime + ")");
			mHandler.removeCallbacks(mUpdateTimeRunner);
			if (mTime > 0) {
				mTime--;
				mHandler.postDelayed(mUpdateTimeRunner, 1000);
			} else {
				setPrivateEnableFlag(true);
				setText("获取验证码");
				if (mIsStart && mOnCountDownFinishListener != null) {
					mOnCountDownFinishListener.onCountDownFinish();
				}
			}
		}
	};

	public CountDownButton(Context context) {
		super(context);
		initView();
	}

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void setPublicEnableFlag(boolean flag) {
		mPublicEnableFlag = flag;
		enableButton(mPublicEnableFlag);
	}

	private void setPrivateEnableFlag(boolean flag) {
		mPrivateEnableFlag = flag;
		enableButton(mPrivateEnableFlag);
	}

	/**
	 * flag matters only when both flags are true; otherwise the button is disabled.
	 */
	public void enableButton(boolean flag) {
		if (mPublicEnableFlag && mPrivateEnableFlag) {
			if (flag) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
		} else {
			// 其中有一个为false,则不可点击.
			this.setEnabled(false);
		}
	}

	private void initView() {
	}

	/**
	 * 开始倒计时
	 * 
	 * @param time
	 *            倒计时的时间
	 */
	public void startCountDown(int time) {
		if (time > 0) {
			mTime = time;
			// Based on elapsedRealtime, which keeps counting during sleep.
			mEndTime = SystemClock.elapsedRealtime() + mTime * 1000;
			setPrivateEnableFlag(false);
			mIsStart = true;
			mHandler.post(mUpdateTimeRunner);
		}
	}

	public void stopCountDown() {
		mHandler.removeCallbacksAndMessages(null);
	}

	public void resumeCountDown() {
		// Also reached when no countdown ever started, since mEndTime is 0. The button is then
		// reset, but the listener is not called because mIsStart is false.
		if (SystemClock.elapsedRealtime() > mEndTime) {
			setPrivateEnableFlag(true);
			setText("获取验证码");
			if (mIsStart && mOnCountDownFinishListener != null) {
				mOnCountDownFinishListener.onCountDownFinish();
			}
		} else {
			// Integer division truncates: 2.9 s left becomes 2.
			mTime = (int) ((mEndTime - SystemClock.elapsedRealtime()) / 1000);
			mHandler.post(mUpdateTimeRunner);
		}
	}

	public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
		mOnCountDownFinishListener = listener;
	}

	public interface OnCountDownFinishListener {
		public void onCountDownFinish();
	}
}
