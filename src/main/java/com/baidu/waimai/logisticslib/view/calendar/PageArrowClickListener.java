/*
 * Turns taps on the calendar's title arrows into page moves: the hook in
 * PageArrowClickListenerLancet calls a.b and then onClickOriginal, which compares the clicked view
 * with RiderCalendarView's two wrappers.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.view.View;

class PageArrowClickListener implements View.OnClickListener {
    final RiderCalendarView calendarView;

    PageArrowClickListener(RiderCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    final void onClickOriginal(View v) {
        // Moves start from currentPosition, which onPageSelected keeps in step; at 500 the left
        // arrow asks for page 499 and the right arrow for 501. Any other view does nothing.
        if (v == calendarView.titleLeftWrapper) {
            // 向左
            calendarView.mCalendarPager.setCurrentItem(calendarView.currentPosition - 1);
        } else if (v == calendarView.titleRightWrapper) {
            // 向右
            calendarView.mCalendarPager.setCurrentItem(calendarView.currentPosition + 1);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            PageArrowClickListenerLancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
