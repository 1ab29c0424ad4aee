/*
 * Provides the static method that TimeBucketWheelPopWindow.DismissClickListener.onClick hands
 * every click to.
 */
package com.baidu.lbs.uilib.wheel;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class TimeBucketWheelPopWindow$DismissClickListener$_lancet {
    private TimeBucketWheelPopWindow$DismissClickListener$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(TimeBucketWheelPopWindow.DismissClickListener dismissClickListener, View view) throws Throwable {
        // The clicked view goes to a.b before the cancel and background dismiss check runs; a
        // Throwable from either call returns to onClick, which rethrows it.
        a.b(view);
        dismissClickListener.onClick$___twin___(view);
    }
}
