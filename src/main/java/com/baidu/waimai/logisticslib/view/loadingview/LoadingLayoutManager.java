/*
 * Keeps one loading dialog per Activity, built once in the constructor. Show and dismiss run
 * through Util.runSafe. Each checks isShowing first, so a repeated show or dismiss does nothing.
 */
package com.baidu.waimai.logisticslib.view.loadingview;

import android.app.Activity;

import com.baidu.waimai.logisticslib.utils.Util;

public class LoadingLayoutManager {

    private CustomProgressDialog mLoadingDialog;
    private Activity mActivity;

    public LoadingLayoutManager(Activity activity) {
        this.mActivity = activity;
        // With a null activity no dialog is built, and both methods below do nothing.
        if(mActivity != null) {
            mLoadingDialog = CustomProgressDialog.createDialog(activity);
        }
    }

    public void showLoadingDialog() {
        Util.runSafe(new Runnable() {
            @Override
            public void run() {
                try {
                    if(mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                        // Each show turns off cancel-on-outside-touch, overriding the true set by
                        // initDialog.
                        mLoadingDialog.setCanceledOnTouchOutside(false);
                        mLoadingDialog.show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        Util.runSafe(new Runnable() {
            @Override
            public void run() {
                try {
                    if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
