package com.baidu.lbs.uilib.calendar;

import android.view.View;

class CalendarView$1 implements View.OnClickListener {
    final CalendarView calendarView;

    CalendarView$1(CalendarView calendarview) {
        calendarView = calendarview;
    }

    // Actual click handling; onClick reaches it through the lancet hook.
    final void onClick$___twin___(View v) {
        // Steps one page from currentPosition, for example 500 to 499 on the left arrow. Clicks on
        // other views do nothing.
        if (v == calendarView.titleLeftWrapper) {
            calendarView.mCalendarPager.setCurrentItem(calendarView.currentPosition - 1);
        } else if (v == calendarView.titleRightWrapper) {
            calendarView.mCalendarPager.setCurrentItem(calendarView.currentPosition + 1);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // onClick cannot declare checked exceptions. rethrow passes the hook's original
            // throwable through unwrapped.
            CalendarView$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
