/*
 * Hooks that log and then forward the show, hide and dismiss calls of a CustomProgressDialog. Each
 * hook builds a two-entry list of the dialog's runtime class name and the action name, and passes
 * it to b_2.a with the tag "Dialog". Only after that does it call the dialog's matching twin
 * method, which does the real work. So the record is made even if the real call then throws.
 */
package com.baidu.waimai.logisticslib.view.loadingview;

import java.util.LinkedList;
import java.util.List;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import me.ele.trojan.b_2;

class CustomProgressDialog$_lancet {
    private CustomProgressDialog$_lancet() {}

    @TargetClass(value = "android.app.Dialog", scope = Scope.LEAF)
    @Insert(value = "dismiss", mayCreateSuper = true)
    static void me_ele_trojan_lancet_LancetHook_dismissDialog(CustomProgressDialog dialog) {
        List<String> stringList = new LinkedList<String>();
        // getClass() gives the runtime class, so a subclass is logged under its own name.
        String mClassName = dialog.getClass().getName();
        stringList.add(mClassName);
        stringList.add("dismiss");
        b_2.a("Dialog", stringList);
        // The twin method is called rather than dismiss(), because CustomProgressDialog.dismiss()
        // leads straight back into this hook.
        dialog.dismiss$___twin___();
    }

    @TargetClass(value = "android.app.Dialog", scope = Scope.LEAF)
    @Insert(value = "hide", mayCreateSuper = true)
    static void me_ele_trojan_lancet_LancetHook_hideDialog(CustomProgressDialog dialog) {
        List<String> stringList = new LinkedList<String>();
        String mClassName = dialog.getClass().getName();
        stringList.add(mClassName);
        stringList.add("hide");
        b_2.a("Dialog", stringList);
        dialog.hide$___twin___();
    }

    @TargetClass(value = "android.app.Dialog", scope = Scope.LEAF)
    @Insert(value = "show", mayCreateSuper = true)
    static void me_ele_trojan_lancet_LancetHook_showDialog(CustomProgressDialog dialog) {
        List<String> stringList = new LinkedList<String>();
        String mClassName = dialog.getClass().getName();
        stringList.add(mClassName);
        stringList.add("show");
        b_2.a("Dialog", stringList);
        dialog.show$___twin___();
    }
}
