/*
 * Holds the static onClick hook for NavSecondClickListener, marked with Lancet's @Insert and
 * @ImplementedInterface annotations. The hook calls a.b with the clicked view before the
 * listener's handleClick.
 */
package com.baidu.waimai.logisticslib.web;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class NavSecondClickListener_lancet {
    private NavSecondClickListener_lancet() {
    }

    @Insert("onClick")
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    static void me_ele_trojan_lancet_LancetHook_onClick(NavSecondClickListener _this, View view) throws Throwable {
        a.b(view);
        _this.handleClick(view);
    }
}
