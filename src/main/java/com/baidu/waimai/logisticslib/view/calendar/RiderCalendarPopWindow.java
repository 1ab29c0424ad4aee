/*
 * Wraps a RiderCalendarView in a focusable, full-width PopupWindow that drops down below an anchor
 * view. The constructors store the context, the anchor and the clear-button choice before building
 * the window, so needClear is settled before the calendar is set up. The date, range and listener
 * setters forward straight to the calendar, and tapping the background view runs
 * DismissClickListener, which calls dismiss. show and dismiss catch and print any exception
 * instead of letting it escape.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.waimai.logisticslib.R;

/**
 * <pre>
 * 日历 pop
 * </pre>
 */
public class RiderCalendarPopWindow {

    private Context mContext;
    private View mAnchor;
    // 是否需要清空按钮
    private boolean needClear = false;

    public RiderCalendarPopWindow(Context context, View anchor) {
        mContext = context;
        mAnchor = anchor;
        init();
    }

    public RiderCalendarPopWindow(Context context, View anchor, boolean isClear) {
        mContext = context;
        mAnchor = anchor;
        needClear = isClear;
        init();
    }

    public void show() {
        try {
            // With offsets of zero the window opens right below the anchor, aligned to its left
            // edge.
            popupWindow.showAsDropDown(mAnchor, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 设置初始化选择的日期
     */
    public void setSelectedDate(int year, int month, int day) {
        mRiderCalendarView.setSelectedDate(year, month, day);
    }

    /**
     * 设置初始化 server 的日期
     */
    public void setServerToday(int year, int month, int day) {
        mRiderCalendarView.setServerToday(year, month, day);
    }

    /**
     * 设置可选择的日期
     */
    public void setEnableDateBucket(long enableStartTime, long enableEndTime) {
        mRiderCalendarView.setEnableDateBucket(enableStartTime, enableEndTime);
    }

    /**
     * Each call adds one more listener instead of replacing the last; a listener already present
     * is not added twice.
     */
    public void setOnCalendarSelectedListener(RiderCalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener) {
        mRiderCalendarView.addOnCalendarSelectedListener(onCalendarSelectedListener);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 最外层的 view
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * 点击 pop 外部,使 pop 消失
     */
    private View clickBg;

    /**
     * Field initializers run before the constructor body, so this exists before init binds it to
     * the background view.
     */
    private View.OnClickListener mOnClickListener = new DismissClickListener(this);

    private RiderCalendarView mRiderCalendarView;

    private void init() {
        initUI();
    }

    private void initUI() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Alpha is 0, so the drawable itself paints nothing and only the inflated layout is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        popupWindow.setFocusable(true);
        // Touches outside the window are not delivered, so the window closes only through the
        // background view or a call to dismiss.
        popupWindow.setOutsideTouchable(false);
        contentView = View.inflate(mContext, R.layout.calendar_popup, null);
        popupWindow.setContentView(contentView);

        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        clickBg = contentView.findViewById(R.id.calendar_pop_bg);
        clickBg.setOnClickListener(mOnClickListener);
        mRiderCalendarView = (RiderCalendarView) contentView.findViewById(R.id.calendar_pop_calendar);
        mRiderCalendarView.setFocusable(true);
        // needClear was set by the constructor before init, so whether the clear button shows is
        // fixed when the window is built.
        mRiderCalendarView.setClearEnable(needClear);
    }
}
