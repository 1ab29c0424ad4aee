/*
 * Static hook that TimeWheelPopWindow.DismissClickListener.onClick calls for every click it
 * receives.
 */
package com.baidu.lbs.uilib.wheel;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class TimeWheelPopWindow$DismissClickListener$_lancet {
    private TimeWheelPopWindow$DismissClickListener$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(TimeWheelPopWindow.DismissClickListener dismissClickListener, View view) throws Throwable {
        // Passes the clicked view to a.b first, then runs the listener's identity-based dismiss
        // check; any Throwable goes back to onClick.
        a.b(view);
        dismissClickListener.onClick$___twin___(view);
    }
}
