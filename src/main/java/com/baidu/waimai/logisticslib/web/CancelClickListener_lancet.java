/*
 * Wraps CancelClickListener clicks: the view is passed to a.b first, and then onClickImpl
 * dismisses the dialog and answers pending callbacks.
 */
package com.baidu.waimai.logisticslib.web;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class CancelClickListener_lancet {

	private CancelClickListener_lancet() {

	}

	/**
	 * The Lancet annotations mark this method as an insert into onClick of listener
	 * implementations.
	 */
	@ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
	@Insert(value = "onClick")
	static void me_ele_trojan_lancet_LancetHook_onClick(CancelClickListener cancelClickListener, View view) throws Throwable {
		a.b(view);
		cancelClickListener.onClickImpl(view);
	}

}
