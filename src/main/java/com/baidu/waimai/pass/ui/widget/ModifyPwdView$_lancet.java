/*
 * Holds the static click hook for ModifyPwdView. It hands the clicked view to a.b and then runs
 * the view's own click handling through handleClick.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class ModifyPwdView$_lancet {
  private ModifyPwdView$_lancet() {
  }

  @ImplementedInterface(
      scope = Scope.LEAF,
      value = "android.view.View$OnClickListener"
  )
  @Insert("onClick")
  static void me_ele_trojan_lancet_LancetHook_onClick(ModifyPwdView host, View v) throws Throwable {
    // a.b runs before handleClick, so it sees each click even when the handler later throws.
    a.b(v);
    host.handleClick(v);
  }
}
