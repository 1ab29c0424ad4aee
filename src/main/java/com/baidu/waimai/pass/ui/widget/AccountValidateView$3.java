package com.baidu.waimai.pass.ui.widget;

import com.baidu.waimai.pass.http.ValidateSmsCallback;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

/**
 * Handles type 2 results. On success it forwards the token returned by the service, not the view's
 * mToken.
 */
class AccountValidateView$3 extends ValidateSmsCallback {
    final AccountValidateView accountValidateView;

    AccountValidateView$3(AccountValidateView accountValidateView) {
        this.accountValidateView = accountValidateView;
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        DialogUtil.dismissLoadingDialog();
        PassUtil.showToast(this.accountValidateView.mContext, errMsg);
    }

    @Override
    public void onValidateSuccess(String token) {
        DialogUtil.dismissLoadingDialog();
        // Without a listener, success only closes the dialog.
        if (this.accountValidateView.mOnValidateResetSmsSuccessListener != null) {
            this.accountValidateView.mOnValidateResetSmsSuccessListener.onValidateResetSmsSuccess(token);
        }
    }
}
