/*
 * Handles the photo dialog's camera row: it starts the camera through
 * RiderWebChromeClient.takePhoto and then dismisses the dialog.
 */
package com.baidu.waimai.logisticslib.web;

import android.app.Dialog;
import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

	final RiderWebChromeClient riderWebChromeClient;

	final Dialog dialog;

	TakePhotoClickListener(RiderWebChromeClient riderWebChromeClient, Dialog dialog) {
		this.riderWebChromeClient = riderWebChromeClient;
		this.dialog = dialog;
	}

	final void onClickImpl(View view) {

		riderWebChromeClient.takePhoto();
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			// The click is routed through TakePhotoClickListener_lancet, which runs its hook
			// before onClickImpl.
			TakePhotoClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不声明受检异常直接重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
