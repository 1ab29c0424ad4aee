/*
 * Holds the static click hook for PhoneValidateView. The clicked view goes first to a.b and then
 * to handleClick, which dispatches by view id.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class PhoneValidateView$_lancet {
  private PhoneValidateView$_lancet() {
  }

  @ImplementedInterface(
      scope = Scope.LEAF,
      value = "android.view.View$OnClickListener"
  )
  @Insert("onClick")
  static void me_ele_trojan_lancet_LancetHook_onClick(PhoneValidateView host, View v) throws Throwable {
    a.b(v);
    host.handleClick(v);
  }
}
