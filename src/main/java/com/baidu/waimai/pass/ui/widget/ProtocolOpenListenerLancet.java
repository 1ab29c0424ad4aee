/*
 * Static hook that runs a ProtocolOpenListener tap. It hands the view to a.b first and then runs
 * the listener's twin method. Any throwable from either call reaches ProtocolOpenListener.onClick,
 * which rethrows it unchecked.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ProtocolOpenListenerLancet {

    private ProtocolOpenListenerLancet() {
        // utility class, should never be instantiated
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert(value = "onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(ProtocolOpenListener pol, View view) throws Throwable {
        a.b(view);
        pol.onClick$___twin___(view);
    }
}
