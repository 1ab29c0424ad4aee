/*
 * Routes each DayClickListener click by passing the view to a.b and then to the listener's
 * handleClick; the annotations target onClick of View.OnClickListener implementations.
 */
package com.baidu.waimai.rider.base.widge;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class DayClickListener$_lancet {
    private DayClickListener$_lancet() {
    }

    @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
    @Insert("onClick")
    static void hookOnClick(DayClickListener thiz, View view) throws Throwable {
        a.b(view);
        thiz.handleClick(view);
    }
}
