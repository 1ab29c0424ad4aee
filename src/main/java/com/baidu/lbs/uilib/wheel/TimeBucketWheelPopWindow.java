/*
 * Builds a popup with four wheels for a time range: start hour, start minute, end hour and end
 * minute. Each wheel is backed by a TimeWheelAdapter whose item index equals the number it shows.
 * The constructor inflates and wires everything once through initUI, so setters and getters can be
 * used right after construction. A single DismissClickListener, created by a field initializer,
 * closes the window when the cancel view or the background view is clicked. What the OK button
 * does is left to the caller through setOnOkClickListener.
 */
package com.baidu.lbs.uilib.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

import kankan.wheel.widget.WheelView;

public class TimeBucketWheelPopWindow {
    private PopupWindow mPopupWindow;
    protected Context mContext;
    protected View mAnchor;
    private WheelView mFromHourView;
    private WheelView mFromMinuteView;
    private WheelView mToHourView;
    private WheelView mToMinuteView;

    /**
     * Package-visible so DismissClickListener can compare the clicked view against these two
     * views.
     */
    View mClickBg;
    View mCancelView;
    private TextView mTitleView;
    private TextView mOkView;

    public TimeBucketWheelPopWindow(Context context, View anchor) {
        mContext = context;
        mAnchor = anchor;
        init();
    }

    public void show() {
        try {
            // Any exception from showing, or from dismissing below, is printed and swallowed
            // instead of reaching the caller.
            mPopupWindow.showAtLocation(mAnchor, Gravity.LEFT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indices map one-to-one to values because every wheel's adapter starts at 0 with step 1, so
     * passing hour 9 selects the item labelled 09.
     */
    public void setFromHour(int hour) {
        mFromHourView.setCurrentItem(hour);
    }

    public void setFromMinute(int minute) {
        mFromMinuteView.setCurrentItem(minute);
    }

    public void setToHour(int hour) {
        mToHourView.setCurrentItem(hour);
    }

    public void setToMinute(int minute) {
        mToMinuteView.setCurrentItem(minute);
    }

    public int getFromHour() {
        return mFromHourView.getCurrentItem();
    }

    public int getFromMinute() {
        return  mFromMinuteView.getCurrentItem();
    }

    public int getToHour() {
        return mToHourView.getCurrentItem();
    }

    public int getToMinute() {
        return mToMinuteView.getCurrentItem();
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOkTextColor(int color) {
        mOkView.setTextColor(color);
    }

    /**
     * This only sets OK's handler and does not dismiss the window, so the caller's listener must
     * call dismiss itself.
     */
    public void setOnOkClickListener(View.OnClickListener l) {
        mOkView.setOnClickListener(l);
    }

    private void init() {
        initUI();
    }

    private void initUI() {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black backdrop; with the focusable and outside-touchable flags set,
        // touches outside the content close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        View view = View.inflate(mContext, R.layout.wheel_time_bucket, null);
        mPopupWindow.setContentView(view);
        // Attaches the pull-up animation to the content view so it plays when the popup appears.
        view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_pull_up));

        mClickBg = view.findViewById(R.id.click_bg);
        mClickBg.setOnClickListener(mOnClickListener);

        mTitleView = (TextView) view.findViewById(R.id.title);
        mTitleView.setText(R.string.wheel_select_time_bucket);

        mCancelView = view.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(mOnClickListener);

        mOkView = (TextView) view.findViewById(R.id.ok);

        mFromHourView = (WheelView) view.findViewById(R.id.from_hour);
        mFromMinuteView = (WheelView) view.findViewById(R.id.from_minute);
        mToHourView = (WheelView) view.findViewById(R.id.to_hour);
        mToMinuteView = (WheelView) view.findViewById(R.id.to_minute);

        // Hours span 0..23 and minutes 0..59 as two-digit labels; the getters return each wheel's
        // index as is, without comparing start with end.
        mFromHourView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 23, 0, 1));
        mFromMinuteView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 59, 0, 1));
        mToHourView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 23, 0, 1));
        mToMinuteView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 59, 0, 1));
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it to the views.
     */
    private View.OnClickListener mOnClickListener = new DismissClickListener(this);

    static class DismissClickListener implements View.OnClickListener {
        final TimeBucketWheelPopWindow popWindow;

        DismissClickListener(TimeBucketWheelPopWindow timeBucketWheelPopWindow) {
            this.popWindow = timeBucketWheelPopWindow;
        }

        /**
         * Matches by identity against the cancel and background views; a click on any other view
         * does nothing.
         */
        final void onClick$___twin___(View view) {
            if (view == this.popWindow.mCancelView) {
                this.popWindow.dismiss();
            } else if (view == this.popWindow.mClickBg) {
                this.popWindow.dismiss();
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            try {
                TimeBucketWheelPopWindow$DismissClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows any throwable without wrapping it in a checked exception
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
