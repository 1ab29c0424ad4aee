/*
 * Sends each click on BalanceHomeActivity through a hook that first passes the clicked view to a.b
 * and then calls the activity's handleClick; BalanceHomeActivity.onClick calls hookOnClick
 * directly.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class BalanceHomeActivity$_lancet {
    private BalanceHomeActivity$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void hookOnClick(BalanceHomeActivity target, View view) throws Throwable {
        a.b(view);
        target.handleClick(view);
    }
}
