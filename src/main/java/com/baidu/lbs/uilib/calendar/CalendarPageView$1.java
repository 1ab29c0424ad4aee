package com.baidu.lbs.uilib.calendar;

import com.baidu.waimai.logisticslib.view.calendar.RiderCalendarCell;

import android.view.View;

class CalendarPageView$1 implements View.OnClickListener {
  final CalendarPageView pageView;

  CalendarPageView$1(CalendarPageView calendarpageview) {
    pageView = calendarpageview;
  }

  // Actual click handling; onClick reaches it through the lancet hook.
  final void onClick$___twin___(View v) {
    // The clicked view's tag must be a RiderCalendarCell. A null tag throws a NullPointerException at
    // isEnable.
    RiderCalendarCell cell = (RiderCalendarCell) v.getTag();
    // Disabled cells stay unselected, but listeners are still notified, so they must check
    // isEnable themselves. Other cells' isSelected flags are not cleared here.
    if (cell.isEnable) {
      cell.isSelected = true;
    }
    pageView.notifySelectedCell(cell);
  }

  @Override
  public void onClick(View v) {
    try {
      CalendarPageView$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
    } catch (Throwable throwable) {
      // onClick cannot declare checked exceptions. rethrow passes the hook's original throwable
      // through unwrapped.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
