/*
 * A Dialog whose content is a LoadingLayoutView, with the view's animation tied to the dialog's
 * visibility. createDialog applies the CustomProgressDialog style and runs initDialog. The public
 * show, hide and dismiss each pass through a hook, which calls back into the twin methods here.
 * Show starts the animation after super.show(), dismiss stops it before super.dismiss(), and hide
 * leaves it as it is.
 */
package com.baidu.waimai.logisticslib.view.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.waimai.logisticslib.R;

public class CustomProgressDialog extends Dialog {

    private Context mContext;
    private LoadingLayoutView mLoadingView;

    public CustomProgressDialog(Context context){
        super(context);
        this.mContext = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Must run before show() for any animation to play; a dialog built with a constructor alone
     * has no loading view and shows empty.
     */
    public void initDialog() {
        mLoadingView = new LoadingLayoutView(mContext);
        this.setContentView(mLoadingView);
        this.setCancelable(true);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Removes the dim that dialogs apply behind their window, so the screen beneath stays at
        // full brightness.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    public static CustomProgressDialog createDialog(Context context){
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.initDialog();
        return customProgressDialog;
    }

    /**
     * Calling show() here would loop forever through the hook, so the twins call the superclass
     * directly.
     */
    final void show$___twin___() {
        super.show();
        // Null when initDialog was never called.
        if(mLoadingView != null) {
            mLoadingView.startLoading();
        }
    }

    final void dismiss$___twin___() {
        if(mLoadingView != null) {
            mLoadingView.stopLoading();
        }
        super.dismiss();
    }

    final void hide$___twin___() {
        super.hide();
    }

    // show, hide and dismiss are routed through the dialog tracing hooks
    @Override
    public void show() {
        CustomProgressDialog$_lancet.me_ele_trojan_lancet_LancetHook_showDialog(this);
    }

    @Override
    public void hide() {
        CustomProgressDialog$_lancet.me_ele_trojan_lancet_LancetHook_hideDialog(this);
    }

    @Override
    public void dismiss() {
        CustomProgressDialog$_lancet.me_ele_trojan_lancet_LancetHook_dismissDialog(this);
    }
}
