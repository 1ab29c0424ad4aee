/*
 * Lancet hook inserted into onClick of CustomDialogBuilder.PositiveClickListener. The clicked view
 * goes to a.b first, then onClickImpl does the listener's own work. Any Throwable from either call
 * reaches the caller.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class CustomDialogBuilder$PositiveClickListener$_lancet {
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(CustomDialogBuilder.PositiveClickListener positiveClickListener, View view) throws Throwable {
        a.b(view);
        positiveClickListener.onClickImpl(view);
    }

    private CustomDialogBuilder$PositiveClickListener$_lancet() {
    }
}
