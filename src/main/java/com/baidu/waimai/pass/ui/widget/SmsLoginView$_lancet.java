/*
 * Forwards SmsLoginView clicks through a static hook, which first hands the clicked view to a.b
 * and then runs the view's own click body, onClick$___twin___.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class SmsLoginView$_lancet {
    private SmsLoginView$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(SmsLoginView target, View clickedView) throws Throwable {
        a.b(clickedView);
        // This runs after a.b, so that call happens before any SMS request or login.
        target.onClick$___twin___(clickedView);
    }
}
