/*
 * Sends each click on a CollectMoneySubmitListener to a.b with the clicked view, and then to the
 * listener's onClick$___twin___, which does the real click work.
 */
package com.baidu.waimai.rider.base.utils;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class CollectMoneySubmitListener$_lancet {
    private CollectMoneySubmitListener$_lancet() {
    }

    /**
     * If a.b throws, the listener body does not run.
     */
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(CollectMoneySubmitListener listener, View view) throws Throwable {
        a.b(view);
        listener.onClick$___twin___(view);
    }
}
