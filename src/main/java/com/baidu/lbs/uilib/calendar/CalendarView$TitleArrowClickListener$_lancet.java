/*
 * Click hook for CalendarView.TitleArrowClickListener. That listener's onClick calls it, and it
 * passes the clicked view to a.b and then to onClick$___twin___, which moves the month pager.
 */
package com.baidu.lbs.uilib.calendar;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class CalendarView$TitleArrowClickListener$_lancet {
  private CalendarView$TitleArrowClickListener$_lancet() {
  }

  @ImplementedInterface(
      scope = Scope.LEAF,
      value = "android.view.View$OnClickListener"
  )
  @Insert("onClick")
  static void me_ele_trojan_lancet_LancetHook_onClick(CalendarView.TitleArrowClickListener _this, View view) throws
      Throwable {
    // a.b runs first, so if it throws, the month page does not change.
    a.b(view);
    _this.onClick$___twin___(view);
  }
}
