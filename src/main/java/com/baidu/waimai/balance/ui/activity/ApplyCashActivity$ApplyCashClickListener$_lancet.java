/*
 * Static hook that the annotations attach to onClick of View.OnClickListener leaf classes. It
 * hands the clicked view to a.b first, then runs the withdrawal listener's own click logic through
 * onClick$___twin___.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ApplyCashActivity$ApplyCashClickListener$_lancet {
    private ApplyCashActivity$ApplyCashClickListener$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(ApplyCashActivity.ApplyCashClickListener applyCashClickListener, View view) throws Throwable {
        a.b(view);
        applyCashClickListener.onClick$___twin___(view);
    }
}
