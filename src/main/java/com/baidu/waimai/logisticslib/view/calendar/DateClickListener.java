/*
 * Handles taps on the day cells of a month grid: the hook in DateClickListenerLancet calls a.b and
 * then onClickOriginal, which reads the cell from the view's tag and forwards it to
 * RiderCalendarPageView.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.view.View;

class DateClickListener implements View.OnClickListener {
    final RiderCalendarPageView pageView;

    DateClickListener(RiderCalendarPageView pageView) {
        this.pageView = pageView;
    }

    final void onClickOriginal(View v) {
        // A view with no tag, or whose cell is not enabled, is ignored and no listener is
        // notified.
        RiderCalendarCell clickRiderCalendarCell = (RiderCalendarCell) v.getTag();
        if (clickRiderCalendarCell != null && clickRiderCalendarCell.isEnable) {
            clickRiderCalendarCell.isSelected = true;
            // 通知选中 cell 变化
            pageView.notifySelectedCell(clickRiderCalendarCell);
        }
    }

    /**
     * 日期 view 的点击事件
     */
    @Override
    public void onClick(View v) {
        try {
            DateClickListenerLancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
