package com.baidu.lbs.uilib.dialog;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class DialogOkClickListener$_lancet {

	private DialogOkClickListener$_lancet() {
	}

	/**
	 * a.b runs before the handler, so if it throws, onClick$___twin___ is never reached.
	 */
	@Insert(value = "onClick")
	@ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
	static void me_ele_trojan_lancet_LancetHook_onClick(final com.baidu.lbs.uilib.dialog.DialogOkClickListener target,
			final View view) throws Throwable {
		
		// Hands the clicked view to the click hook, then runs the original handler.
		a.b(view);
		target.onClick$___twin___(view);
	}
}
