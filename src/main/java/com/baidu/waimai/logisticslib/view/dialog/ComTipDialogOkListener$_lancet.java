/*
 * Holds the static hook that runs for each ComTipDialogOkListener click. It calls a.b with the
 * clicked view, then the listener's onClick$___twin___, which contains the ok handling.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ComTipDialogOkListener$_lancet {
    private ComTipDialogOkListener$_lancet() {
    }

    @Insert("onClick")
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    static void me_ele_trojan_lancet_LancetHook_onClick(ComTipDialogOkListener _this, View view) {
        a.b(view);
        _this.onClick$___twin___(view);
    }
}
