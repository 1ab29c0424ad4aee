/*
 * Supplies the body NormalLoginView.onClick calls: it passes the clicked view to a.b, then to
 * handleClick, with lancet annotations aimed at onClick of View.OnClickListener implementations.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class NormalLoginViewHook {
    private NormalLoginViewHook() {
    }

    @Insert("onClick")
    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    static void hookOnClick(NormalLoginView hostView, View v) throws Throwable {
        a.b(v);
        hostView.handleClick(v);
    }
}
