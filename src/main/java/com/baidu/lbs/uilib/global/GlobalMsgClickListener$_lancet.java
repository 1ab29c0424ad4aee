/*
 * Static hook that GlobalMsgClickListener.onClick calls. It hands the view to a.b before
 * handleClick, so a throw from a.b skips the click's handling, and any throwable goes back to
 * onClick.
 */
package com.baidu.lbs.uilib.global;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class GlobalMsgClickListener$_lancet {
    private GlobalMsgClickListener$_lancet() {}

    // Reports the click to the tracker, then runs the original handler.
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(GlobalMsgClickListener obj, View view) throws Throwable {
        a.b(view);
        obj.handleClick(view);
    }
}
