/*
 * Holds the static click hook for MultiModeLoginView$1. It hands the clicked view to a.b and then
 * lets the listener switch tabs through handleClick.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class MultiModeLoginView$1$_lancet {
  private MultiModeLoginView$1$_lancet() {
  }

  @ImplementedInterface(
      scope = Scope.LEAF,
      value = "android.view.View$OnClickListener"
  )
  @Insert("onClick")
  static void me_ele_trojan_lancet_LancetHook_onClick(MultiModeLoginView$1 host, View view) throws Throwable {
    a.b(view);
    host.handleClick(view);
  }
}
