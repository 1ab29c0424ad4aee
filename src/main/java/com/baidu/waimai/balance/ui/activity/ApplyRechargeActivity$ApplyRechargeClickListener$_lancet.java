/*
 * Static hook that the annotations attach to onClick of View.OnClickListener leaf classes. It
 * passes the clicked view to a.b, then calls the recharge listener's onClick$___twin___, which
 * holds the real click logic.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ApplyRechargeActivity$ApplyRechargeClickListener$_lancet {
    private ApplyRechargeActivity$ApplyRechargeClickListener$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(ApplyRechargeActivity.ApplyRechargeClickListener applyRechargeClickListener, View view) throws Throwable {
        a.b(view);
        applyRechargeClickListener.onClick$___twin___(view);
    }
}
