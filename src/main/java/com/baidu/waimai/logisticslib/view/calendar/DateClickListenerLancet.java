/*
 * Holds the static hook that DateClickListener.onClick calls: it passes the view to a.b, then runs
 * onClickOriginal, and exceptions from either go back to onClick, which rethrows them unchecked.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class DateClickListenerLancet {

    private DateClickListenerLancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(DateClickListener _this, View v) throws Throwable {
        a.b(v);
        _this.onClickOriginal(v);
    }
}
