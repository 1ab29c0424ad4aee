/*
 * Wraps a CalendarView in a full-width PopupWindow that drops down below an anchor view. The
 * content is inflated once, in the constructor, and the setters forward the theme, selected date,
 * enabled range and selection listener to the CalendarView. Tapping the background area, or
 * calling dismiss, closes the popup and then calls CalendarView.dismiss, which swaps in a fresh
 * calendar adapter and returns to page 500.
 */
package com.baidu.lbs.uilib.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.lbs.uilib.R;

public class CalendarPopWindow {
    private Context mContext;
    private View mAnchor;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private View mClickBgView;
    private CalendarView mCalendarView;

    public CalendarPopWindow(Context context, View anchor) {
        this.mContext = context;
        this.mAnchor = anchor;
        init();
    }

    private void init(){
        initUI();
    }

    private void initUI() {
        // Width matches the parent, and height wraps the calendar content.
        mPopupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Focusable and outside-touchable, so the popup takes focus and can be closed by touches
        // outside it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mContentView = View.inflate(mContext, R.layout.calendar_pop, null);
        mPopupWindow.setContentView(mContentView);
        // The calendar_pop layout must contain calendar_pop_bg, whose clicks close the popup
        // through BackgroundDismissListener.
        mClickBgView = mContentView.findViewById(R.id.calendar_pop_bg);
        mClickBgView.setOnClickListener(mOnClickListener);
        mCalendarView = (CalendarView) mContentView.findViewById(R.id.calendar_pop_calendar);
    }

    /**
     * Set before init runs, because field initializers run before the constructor body.
     */
    private View.OnClickListener mOnClickListener = new BackgroundDismissListener(this);

    public void show(){
        try {
            // Shown under mAnchor with no offset. Any exception is printed and swallowed, so
            // callers see no error.
            mPopupWindow.showAsDropDown(mAnchor, 0, 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // The popup closes first, and if that throws, the calendar reset below is skipped.
            // Closings done by the PopupWindow itself, such as an outside touch, do not come
            // through here, so they do not reset the calendar.
            mPopupWindow.dismiss();
            mCalendarView.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isShowing(){
        return mPopupWindow.isShowing();
    }

    public void setThemeResid(int highLightResid, int defaultDateResid) {
        mCalendarView.setThemeResid(highLightResid, defaultDateResid);
    }

    public void setSelectedDate(int year, int month, int day) {
        mCalendarView.setSelectedDate(year, month, day);
    }

    public void setEnableDateBucket(long startTime, long endTime) {
        mCalendarView.setEnableDateBucket(startTime, endTime);
    }

    public void setOnCalendarSelectedListener(CalendarAdapter.OnCalendarSelectedListener onCalendarSelectedListener) {
        // Replaces rather than adds: after this call only the given listener is registered.
        mCalendarView.removeAllOnCalendarSelectedListener();
        mCalendarView.addOnCalendarSelectedListener(onCalendarSelectedListener);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        // The listener fires for every close of the PopupWindow, including closes that bypass
        // dismiss above.
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void setAnimationStyle(int id) {
        mPopupWindow.setAnimationStyle(id);
    }

    static class BackgroundDismissListener implements View.OnClickListener {
        final CalendarPopWindow popWindow;

        BackgroundDismissListener(CalendarPopWindow calendarpopwindow) {
            popWindow = calendarpopwindow;
        }

        // Actual click handling; onClick reaches it through the lancet hook.
        final void onClick$___twin___(View v) {
            // Goes through CalendarPopWindow.dismiss, so the calendar is reset as well.
            popWindow.dismiss();
        }

        @Override
        public void onClick(View v) {
            try {
                CalendarPopWindow$BackgroundDismissListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // The unchecked, erased cast lets checked throwables from the hook leave onClick
            // unwrapped.
            throw (T) throwable;
        }
    }
}
