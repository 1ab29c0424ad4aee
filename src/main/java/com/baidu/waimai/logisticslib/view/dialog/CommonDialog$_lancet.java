/*
 * Static hooks for CommonDialog's show, dismiss and hide. Each hook builds a two-item list of the
 * runtime class name and the method name and passes it with the tag "Dialog" to b_2.a. It then
 * calls the matching ___twin___ method, which runs the Dialog superclass method. Because the name
 * comes from getClass, a subclass reports its own class name.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import java.util.LinkedList;
import java.util.List;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import me.ele.trojan.b_2;

class CommonDialog$_lancet {
    private CommonDialog$_lancet() {
    }

    @Insert(value = "dismiss", mayCreateSuper = true)
    @TargetClass(value = "android.app.Dialog", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_dismissDialog(CommonDialog _this) {
        // A new list is built on each call. For a plain instance it holds
        // "com.baidu.waimai.logisticslib.view.dialog.CommonDialog" followed by "dismiss".
        List<String> stack = new LinkedList<>();
        stack.add(_this.getClass().getName());
        stack.add("dismiss");
        b_2.a("Dialog", stack);
        _this.dismiss$___twin___();
    }

    @Insert(value = "hide", mayCreateSuper = true)
    @TargetClass(value = "android.app.Dialog", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_hideDialog(CommonDialog _this) {
        List<String> stack = new LinkedList<>();
        stack.add(_this.getClass().getName());
        stack.add("hide");
        b_2.a("Dialog", stack);
        _this.hide$___twin___();
    }

    @Insert(value = "show", mayCreateSuper = true)
    @TargetClass(value = "android.app.Dialog", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_showDialog(CommonDialog _this) {
        List<String> stack = new LinkedList<>();
        stack.add(_this.getClass().getName());
        stack.add("show");
        b_2.a("Dialog", stack);
        _this.show$___twin___();
    }
}
