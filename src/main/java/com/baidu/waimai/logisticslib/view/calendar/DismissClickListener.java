/*
 * Closes the calendar popup when its background view is tapped: onClick goes through
 * DismissClickListenerLancet, which calls a.b and then onClickOriginal, and that calls
 * RiderCalendarPopWindow.dismiss.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RiderCalendarPopWindow popWindow;

    DismissClickListener(RiderCalendarPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    final void onClickOriginal(View v) {
        popWindow.dismiss();
    }

    /**
     * 在 pop 窗口外部 touch 已经设置成无效，在外部触摸根本就不会有事件监听到
     */
    @Override
    public void onClick(View v) {
        try {
            DismissClickListenerLancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Rethrows the Throwable as it is; the RuntimeException return type only lets onClick write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
