/*
 * Handles taps on the calendar's clear button: onClick runs the hook in ClearClickListenerLancet,
 * which passes the view to a.b and then calls onClickOriginal, so RiderCalendarView.notifyClear
 * reaches its listeners.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.view.View;

/**
 * 清空按钮
 */
class ClearClickListener implements View.OnClickListener {
    final RiderCalendarView calendarView;

    ClearClickListener(RiderCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    final void onClickOriginal(View v) {
        calendarView.notifyClear();
    }

    @Override
    public void onClick(View v) {
        try {
            ClearClickListenerLancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Rethrows the Throwable unchanged, without wrapping; T is inferred as RuntimeException at the
     * call, so checked exceptions also leave onClick.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
