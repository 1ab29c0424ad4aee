/*
 * Shows and dismisses one shared loading dialog kept in a static field. createLoadingDialog builds
 * a dialog from a layout, shows it and stores it, and dismissLoadingDialog closes whichever dialog
 * was stored last, so callers pair each create with one dismiss.
 */
package com.baidu.waimai.pass.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.R;

public class DialogUtil {
	/**
	 * Replaced by every createLoadingDialog call, so dismissLoadingDialog acts only on the most
	 * recent dialog.
	 */
	private static Dialog sLoadingDialog;

	// 创建加载提示框
	public static Dialog createLoadingDialog(Context context) {
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.wmpass_layout_loading_dialog, null);

			// The dialog's content is this inner ll_loading layout, not the inflated root v.
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_loading);

			TextView tvLoading = (TextView) v.findViewById(R.id.tv_loading);
			tvLoading.setText("加载中...");

			sLoadingDialog = new Dialog(context, R.style.WmpassLoadingDailog);
			sLoadingDialog.setCancelable(true);
			sLoadingDialog.setCanceledOnTouchOutside(false);
			sLoadingDialog.setContentView(layout,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			sLoadingDialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// If any step threw, this returns the dialog from an earlier call, or null if none was
		// created yet.
		return sLoadingDialog;
	}

	public static void dismissLoadingDialog() {
		try {
			if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
				sLoadingDialog.dismiss();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
