/*
 * Shows a popup with hour, minute and second wheels, labelled 00..23 and 00..59, where each
 * wheel's selected index is the time value itself. All views are inflated and wired once from the
 * constructor, so the setters, getters and isShowing work right after construction. One
 * DismissClickListener instance handles both the cancel button and the background view and closes
 * the window for either. The OK button does nothing until the caller supplies a listener.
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

public class TimeWheelPopWindow {
    private PopupWindow mPopupWindow;
    protected Context mContext;
    protected View mAnchor;
    private WheelView mHourView;
    private WheelView mMinuteView;
    private WheelView mSecondView;

    /**
     * Package-visible so the dismiss listener can check clicked views against these two views.
     */
    View mClickBg;
    View mCancelView;
    private TextView mTitleView;
    private TextView mOkView;

    public TimeWheelPopWindow(Context context, View anchor) {
        mContext = context;
        mAnchor = anchor;
        init();
    }

    public void show() {
        try {
            // Shown in the anchor's window with Gravity.LEFT and zero offsets; any exception is
            // printed and not thrown.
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

    public boolean isShowing() {
        // Reflects the PopupWindow state, so it becomes false again after dismiss or an outside
        // touch.
        return mPopupWindow.isShowing();
    }

    /**
     * Since each adapter starts at 0 with step 1, passing 30 selects the item labelled 30.
     */
    public void setHour(int hour) {
        mHourView.setCurrentItem(hour);
    }

    public void setMinute(int minute) {
        mMinuteView.setCurrentItem(minute);
    }

    public void setSecond(int second) {
        mSecondView.setCurrentItem(second);
    }

    public int getHour() {
        return mHourView.getCurrentItem();
    }

    public int getMinute() {
        return  mMinuteView.getCurrentItem();
    }

    public int getSecond() {
        return mSecondView.getCurrentItem();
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
     * Replaces only OK's handler; dismissing after OK is up to the caller.
     */
    public void setOnOkClickListener(View.OnClickListener l) {
        mOkView.setOnClickListener(l);
    }

    private void init() {
        initUI();
    }

    private void initUI() {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent dim background; together with the focus and outside-touch flags it lets
        // a tap outside the content close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        View view = View.inflate(mContext, R.layout.wheel_time, null);
        mPopupWindow.setContentView(view);
        view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_pull_up));

        mClickBg = view.findViewById(R.id.click_bg);
        mClickBg.setOnClickListener(mOnClickListener);

        mTitleView = (TextView) view.findViewById(R.id.title);
        // Default title, which setTitle can replace later.
        mTitleView.setText(R.string.wheel_select_time);

        mCancelView = view.findViewById(R.id.cancel);
        mCancelView.setOnClickListener(mOnClickListener);

        mOkView = (TextView) view.findViewById(R.id.ok);

        mHourView = (WheelView) view.findViewById(R.id.hour);
        mMinuteView = (WheelView) view.findViewById(R.id.minute);
        mSecondView = (WheelView) view.findViewById(R.id.second);

        // Minutes and seconds both use the range 0..59.
        mHourView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 23, 0, 1));
        mMinuteView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 59, 0, 1));
        mSecondView.setViewAdapter(new TimeWheelAdapter(mContext, 0, 59, 0, 1));
    }

    /**
     * Created by a field initializer, which runs before the constructor body calls init, so it is
     * non-null when initUI attaches it.
     */
    private View.OnClickListener mOnClickListener = new DismissClickListener(this);

    static class DismissClickListener implements View.OnClickListener {
        final TimeWheelPopWindow popWindow;

        DismissClickListener(TimeWheelPopWindow timeWheelPopWindow) {
            this.popWindow = timeWheelPopWindow;
        }

        /**
         * Identity checks against the two package-visible views; a click from any other view is
         * ignored.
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
                TimeWheelPopWindow$DismissClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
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
