package com.baidu.lbs.uilib.wheel;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class TimeWheelPopWindow$1$_lancet {
    private TimeWheelPopWindow$1$_lancet() {
    }

    /**
     * Inserted into the listener's onClick: the view is passed to a.b, then onClick$___twin___
     * does the original dismissal handling.
     */
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(TimeWheelPopWindow$1 timeWheelPopWindow$1, View view) throws Throwable {
        a.b(view);
        timeWheelPopWindow$1.onClick$___twin___(view);
    }
}
