/*
 * Supplies the onClick body for TitleActionBar.CancelClickListener: the clicked view goes to a.b
 * first, then handleClick runs, so if a.b throws the Activity is not finished.
 */
package com.baidu.waimai.rider.base.widge;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class TitleActionBar$CancelClickListener$_lancet {
  private TitleActionBar$CancelClickListener$_lancet() {}

  @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
  @Insert("onClick")
  static void me_ele_trojan_lancet_LancetHook_onClick(TitleActionBar.CancelClickListener _this, View view) throws Throwable {
    a.b(view);
    _this.handleClick(view);
  }
}
