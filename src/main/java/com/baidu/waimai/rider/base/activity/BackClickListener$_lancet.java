/*
 * Holds the static hook that BackClickListener.onClick calls: it passes the clicked view to a.b,
 * then runs handleClick, letting any throwable reach onClick.
 */
package com.baidu.waimai.rider.base.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class BackClickListener$_lancet {
  private BackClickListener$_lancet() {
  }

  @ImplementedInterface(
      scope = Scope.LEAF,
      value = {"android.view.View$OnClickListener"}
  )
  @Insert("onClick")
  static void me_ele_trojan_lancet_LancetHook_onClick(BackClickListener receiver, View view) throws Throwable {
    // If a.b throws, handleClick never runs.
    a.b(view);
    receiver.handleClick(view);
  }
}
