package com.baidu.lbs.uilib.calendar;

import android.view.View;

class CalendarPopWindow$1 implements View.OnClickListener {
    final CalendarPopWindow popWindow;

    CalendarPopWindow$1(CalendarPopWindow calendarpopwindow) {
        popWindow = calendarpopwindow;
    }

    // Actual click handling; onClick reaches it through the lancet hook.
    final void onClick$___twin___(View v) {
        // Goes through CalendarPopWindow.dismiss so the calendar state is reset too.
        popWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            CalendarPopWindow$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions. rethrow passes the hook's original
            // throwable through unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
