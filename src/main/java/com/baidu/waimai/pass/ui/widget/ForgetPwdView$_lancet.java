/*
 * Lancet hook woven into ForgetPwdView.onClick. It passes the clicked view to a.b first, then runs
 * the view's own click handling in onClick$___twin___.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ForgetPwdView$_lancet {
    private ForgetPwdView$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(ForgetPwdView _this, View v) throws Throwable {
		a.b(v);
		
        _this.onClick$___twin___(v);
    }
}
