package com.baidu.waimai.balance.ui.widge;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class WheelPopWindow$DismissClickListener$_lancet {
    private WheelPopWindow$DismissClickListener$_lancet() {
    }

    /**
     * Inserted into onClick of WheelPopWindow.DismissClickListener. It runs a.b on the clicked view, then the
     * listener's own handling in onClick$___twin___.
     */
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(WheelPopWindow.DismissClickListener listener,
                                                        View view) throws Throwable {
        a.b(view);
        listener.onClick$___twin___(view);
    }
}
