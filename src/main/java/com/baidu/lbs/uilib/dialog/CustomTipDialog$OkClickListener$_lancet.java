/*
 * Routes each click on a CustomTipDialog OK listener through a.b with the clicked view, then into
 * the listener's onClick$___twin___, which runs the dialog's OK callback.
 */
package com.baidu.lbs.uilib.dialog;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

/**
 * Has only static members and a private constructor, so it is never instantiated.
 */
class CustomTipDialog$OkClickListener$_lancet {
    private CustomTipDialog$OkClickListener$_lancet(){}

    @ImplementedInterface(scope = Scope.LEAF,value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void me_ele_trojan_lancet_LancetHook_onClick(CustomTipDialog.OkClickListener me, View v) throws Throwable{
        a.b(v);
        me.onClick$___twin___(v);
    }

}
