/*
 * Holds the static hook that DismissClickListener.onClick calls: it passes the view to a.b and
 * then runs onClickOriginal, so the popup is dismissed only if a.b returns without throwing.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class DismissClickListenerLancet {

    private DismissClickListenerLancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(DismissClickListener _this, View v) throws Throwable {
        a.b(v);
        _this.onClickOriginal(v);
    }
}
