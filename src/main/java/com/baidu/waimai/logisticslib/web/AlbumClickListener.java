/*
 * Handles the photo dialog's album row: it opens the image picker through
 * RiderWebChromeClient.chooseAlbumPic and then dismisses the dialog.
 */
package com.baidu.waimai.logisticslib.web;

import android.app.Dialog;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {

	final RiderWebChromeClient riderWebChromeClient;

	final Dialog dialog;

	AlbumClickListener(RiderWebChromeClient riderWebChromeClient, Dialog dialog) {
		this.riderWebChromeClient = riderWebChromeClient;

		this.dialog = dialog;
	}

	final void onClickImpl(View view) {
		riderWebChromeClient.chooseAlbumPic();
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			// onClick does not call onClickImpl directly; it goes through
			// AlbumClickListener_lancet, which runs its hook first.
			AlbumClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不声明受检异常直接重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The cast to T is erased, so any Throwable passes through unchanged.
		throw (T) throwable;
	}
}
