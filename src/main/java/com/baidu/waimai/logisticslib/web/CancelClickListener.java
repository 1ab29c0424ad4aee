/*
 * Handles the dialog's cancel row: it dismisses the dialog and answers whichever file request
 * RiderWebChromeClient has pending with null, meaning no file was chosen.
 */
package com.baidu.waimai.logisticslib.web;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final RiderWebChromeClient riderWebChromeClient;

	final Dialog dialog;

	CancelClickListener(RiderWebChromeClient riderWebChromeClient, Dialog dialog) {
		this.riderWebChromeClient = riderWebChromeClient;
		this.dialog = dialog;
	}

	final void onClickImpl(View view) {
		if (null != dialog) {
			dialog.dismiss();
		}
		// Passing null ends the page's pending file request. Clearing the field afterwards keeps
		// the same callback from being invoked twice.
		if (null != riderWebChromeClient.uploadMessage) {
			riderWebChromeClient.uploadMessage.onReceiveValue(null);
			riderWebChromeClient.uploadMessage = null;
		}

		// Both slots are checked, because the request may have come through openFileChooser or
		// through onShowFileChooser.
		if (null != riderWebChromeClient.uploadMessageAboveL) {
			riderWebChromeClient.uploadMessageAboveL.onReceiveValue(null);
			riderWebChromeClient.uploadMessageAboveL = null;
		}
	}

	@Override
	public void onClick(View view) {
		try {
			CancelClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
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
