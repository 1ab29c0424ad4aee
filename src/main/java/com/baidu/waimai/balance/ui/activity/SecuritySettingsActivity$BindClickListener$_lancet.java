/*
 * Runs the bind-card listener's clicks through a hook that calls a.b with the clicked view first
 * and only then runs the listener's own click body.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

/**
 * Click hook for BindClickListener: calls a.b(v) first, then the listener's own click body.
 */
class SecuritySettingsActivity$BindClickListener$_lancet {
    private SecuritySettingsActivity$BindClickListener$_lancet() {
    }

    /**
     * The listener's onClick calls this static hook directly, and any Throwable raised here goes
     * back to that onClick, which rethrows it.
     */
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(SecuritySettingsActivity.BindClickListener listener, View v) throws Throwable {
        a.b(v);
        listener.onClick$___twin___(v);
    }
}
