/*
 * Holds one screen's main-thread Handler and its prompt dialogs, so an Activity can hand status
 * checks to it. While a check's condition fails, the check shows a dialog that is created on first
 * need and then reused. Once the condition holds, the check dismisses that dialog, and it returns
 * the condition. The loading dialog and Wi-Fi helper exist only if the constructor got a non-null
 * Activity. cancelAll clears posted work and the three prompts.
 */
package com.baidu.waimai.rider.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.net.RiderNetInterface;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.helper.WifiHelper;

/**
 * 将部分逻辑独立出来，减小Activity冗余逻辑
 * 
 */
public class ActivityWrapper {

	private WifiHelper mWifiHelper;
	private Activity mActivity;
	private Dialog mWifiDialog;
	private Dialog mNetworkDialog;
	private Dialog mLocationDialog;
	private Dialog mUpdateDialog;
	private Dialog mLoadingDialog;
	private Handler mHandler;

	public ActivityWrapper(Activity activity) {
		this.mActivity = activity;
		if (activity != null) {
			mWifiHelper = new WifiHelper(activity);
			mLoadingDialog = DialogUtil.createLoadingDialog(activity);
		}
	}

	/**
	 * Created on first use and bound to the main Looper, so posted Runnables run on the UI thread
	 * whichever thread posts them.
	 */
	public Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		return mHandler;
	}

	public void removeHandler() {
		if (mHandler != null) {
			// A null token removes every pending callback and message of this handler.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	public void checkUpdate() {
		checkUpdate(null, null);
	}

	public void checkUpdate(boolean ascyn, final Runnable onSuccess,
			final Runnable onFailure) {
		if (DialogUtil.isDownLoadDialogShowing()) {
			return;
		}
	}

	public void checkUpdate(final Runnable onSuccess, final Runnable onFailure) {
		if (DialogUtil.isDownLoadDialogShowing()) {
			return;
		}
	}

	public void showLoadingDialog() {
		Util.runSafe(new Runnable() {
			@Override
			public void run() {
				// The isShowing check stops repeated calls from showing the dialog twice.
				// setCancelable(false) keeps back presses from closing it, so it stays until
				// dismissLoadingDialog.
				if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
					mLoadingDialog.setCancelable(false);
					mLoadingDialog.show();
				}
			}
		});
	}

	public void dismissLoadingDialog() {
		Util.runSafe(new Runnable() {
			@Override
			public void run() {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
		});
	}

	public boolean isLoading() {
		return mLoadingDialog != null && mLoadingDialog.isShowing();
	}

	public boolean checkGps() {
		// While GPS is off, the GPS prompt is created once and reshown if hidden. Once GPS is on,
		// any earlier prompt is dismissed and true is returned.
		if (Util.isGPSEnabled()) {
			if (mLocationDialog != null) {
				mLocationDialog.dismiss();
			}
			return true;
		} else {
			if (mLocationDialog == null) {
				mLocationDialog = DialogUtil.createGPS(mActivity);
			}
			if (mLocationDialog != null && !mLocationDialog.isShowing()) {
				mLocationDialog.show();

			}
			return false;
		}
	}

	public boolean checkNet() {
		// Same pattern as checkGps, driven by Util.isNetworkConnected and the network prompt.
		if (Util.isNetworkConnected()) {
			if (mNetworkDialog != null) {
				mNetworkDialog.dismiss();
			}
			return true;
		} else {
			if (mNetworkDialog == null) {
				mNetworkDialog = DialogUtil.createNetwork(mActivity);
			}
			if (mNetworkDialog != null && !mNetworkDialog.isShowing()) {
				mNetworkDialog.show();
			}
			return false;
		}
	}

	public boolean checkWifi(String message) {
		// The message is used only when the dialog is first created. Later calls with another
		// message reuse the first dialog and its text.
		if (mWifiHelper.isWifiOpen()) {
			if (mWifiDialog != null) {
				mWifiDialog.dismiss();
			}
			return true;
		} else {
			if (mWifiDialog == null) {
				mWifiDialog = DialogUtil.createWifi(mActivity, message);
			}
			if (mWifiDialog != null && !mWifiDialog.isShowing()) {
				mWifiDialog.show();
			}
			return false;
		}
	}

	public boolean checkWifi() {
		final String messge = "蜂鸟跑腿建议您：开启wifi有助于提升定位精确度，获取更多顺路订单，提升工作效率！";
		return checkWifi(messge);
	}

	public void dismissDialog() {
		// Covers the Wi-Fi, network and GPS prompts; the loading dialog is left alone.
		if (mWifiDialog != null && mWifiDialog.isShowing()) {
			mWifiDialog.dismiss();
		}
		if (mNetworkDialog != null && mNetworkDialog.isShowing()) {
			mNetworkDialog.dismiss();
		}
		if (mLocationDialog != null && mLocationDialog.isShowing()) {
			mLocationDialog.dismiss();
		}
	}

	public RiderNetInterface getInterface() {
		return RiderNetInterface.getInstance();
	}

	/**
	 * The screen's handler of failed requests: none of them is taken over here, so each callback
	 * reports its own failure.
	 */
	public RiderCallBack.OnInterceptListener getInterceptListener() {
		return new RiderCallBack.OnInterceptListener() {
			@Override
			public boolean onIntercept(int errno, String errmsg) {
				return false;
			}
		};
	}

	/** Drops the pending work of the screen: posted callbacks and open prompts. */
	public void cancelAll() {
		removeHandler();
		dismissDialog();
	}
}
