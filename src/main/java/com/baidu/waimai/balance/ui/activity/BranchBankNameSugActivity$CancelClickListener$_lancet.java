package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

/**
 * This wraps the onClick of BranchBankNameSugActivity.CancelClickListener. It calls a.b with the clicked view, then
 * runs the listener's own logic in onClick$___twin___.
 */
class BranchBankNameSugActivity$CancelClickListener$_lancet {
    private BranchBankNameSugActivity$CancelClickListener$_lancet() {}

    @ImplementedInterface(
            scope = Scope.LEAF,
            value = "android.view.View$OnClickListener"
    )
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(BranchBankNameSugActivity.CancelClickListener listener, View view) throws Throwable {
        a.b(view);
        listener.onClick$___twin___(view);
    }
}
