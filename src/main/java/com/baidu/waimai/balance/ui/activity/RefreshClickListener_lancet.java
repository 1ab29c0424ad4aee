/*
 * Holds the lancet-annotated onClick hook for RefreshClickListener. It calls a.b with the tapped
 * view and then the listener's handleClick, which reloads the account.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class RefreshClickListener_lancet {

   private RefreshClickListener_lancet() {
   }

   @ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
   @Insert(value = "onClick")
   static void me_ele_trojan_lancet_LancetHook_onClick(RefreshClickListener listener, View view) throws Throwable {
       a.b(view);
       listener.handleClick(view);
   }

}
