package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ApplyCashActivity$2$_lancet {
    private ApplyCashActivity$2$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(ApplyCashActivity$2 applyCashActivity$2, View view) throws Throwable {
        a.b(view);
        // The twin method holds the real click logic.
        applyCashActivity$2.onClick$___twin___(view);
    }
}
