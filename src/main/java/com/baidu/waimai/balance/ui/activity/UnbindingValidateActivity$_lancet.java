/*
 * Supplies the click handling for UnbindingValidateActivity: each click passes the view to a.b
 * first, then hands it to the activity's handleClick for dispatch.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class UnbindingValidateActivity$_lancet {
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert(value = "onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(UnbindingValidateActivity xxxHook, View view) throws Throwable {
        a.b(view);
        xxxHook.handleClick(view);
    }
}
