/*
 * Static hook that MultySelectClickListener.onClick calls. It hands the view to a.b before
 * handleClick, so a throw from a.b skips the dismiss, and any throwable goes back to onClick.
 */
package com.baidu.lbs.uilib.pop;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class MultySelectClickListener$_lancet {
    private MultySelectClickListener$_lancet() {}

    // Reports the click to the tracker, then runs the original handler.
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(MultySelectClickListener obj, View view) throws Throwable {
        a.b(view);
        obj.handleClick(view);
    }
}
