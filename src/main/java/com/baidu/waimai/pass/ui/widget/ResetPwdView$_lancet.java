/*
 * Runs ResetPwdView's click handling behind a hook: each click first passes the clicked view to
 * a.b, then calls ResetPwdView.onClick$___twin___, letting any throwable pass up to the caller.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ResetPwdView$_lancet {
    private ResetPwdView$_lancet() {
    }

    @ImplementedInterface(
        value = {"android.view.View$OnClickListener"},
        scope = Scope.LEAF
    )
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(ResetPwdView _this, View v) throws Throwable {
        a.b(v);
        _this.onClick$___twin___(v);
    }
}
