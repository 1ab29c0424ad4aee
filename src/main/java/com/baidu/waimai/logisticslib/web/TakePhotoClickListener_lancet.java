/*
 * Wraps TakePhotoClickListener clicks: the view is passed to a.b first, and then onClickImpl
 * starts the camera.
 */
package com.baidu.waimai.logisticslib.web;

import android.view.View;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.ImplementedInterface;
import me.ele.lancet.base.annotations.Insert;
import me.ele.trojan.e.a;

class TakePhotoClickListener_lancet {

	private TakePhotoClickListener_lancet() {

	}

	/**
	 * The Lancet annotations mark this method as an insert into listener onClick methods.
	 */
	@ImplementedInterface(scope = Scope.LEAF, value = "android.view.View$OnClickListener")
	@Insert(value = "onClick")
	static void me_ele_trojan_lancet_LancetHook_onClick(TakePhotoClickListener taker, View view) throws Throwable {
		a.b(view);
		taker.onClickImpl(view);
	}

}
