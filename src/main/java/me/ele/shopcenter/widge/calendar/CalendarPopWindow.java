package me.ele.shopcenter.widge.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import me.ele.shopcenter.R;

/**
 * The month calendar in a full-width pop-up; a tap on the backdrop closes it.
 */
public class CalendarPopWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RiderCalendarView mCalendarView;
    private RiderCalendarAdapter.OnCalendarChangeListener mListener;

    public CalendarPopWindow(Context context, View anchor) {
        mContext = context;
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        View contentView = View.inflate(mContext, R.layout.widge_calendar_pop, null);
        mPopupWindow.setContentView(contentView);
        contentView.findViewById(R.id.calendar_pop_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCalendarView = (RiderCalendarView) contentView.findViewById(R.id.calendar_pop_calendar);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /** Month is 1-based. */
    public void setSelectedDate(int year, int month, int day) {
        mCalendarView.setInitDate(year, month, day);
    }

    /** Epoch milliseconds, both ends inclusive. */
    public void setDateRange(long minDate, long maxDate) {
        mCalendarView.setRange(minDate, maxDate);
    }

    /** Replaces the listener set before. */
    public void setOnCalendarChangeListener(RiderCalendarAdapter.OnCalendarChangeListener listener) {
        if (mListener != null) {
            mCalendarView.removeItem(mListener);
        }
        mListener = listener;
        mCalendarView.addItem(listener);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }
}
