package com.baidu.waimai.pass.ui.widget;

import com.baidu.waimai.pass.http.ValidateSimpleSmsCallback;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

/**
 * Handles type 1 results. On success the listener gets the stored token and the code read from the
 * field at callback time.
 */
class AccountValidateView$2 extends ValidateSimpleSmsCallback {
    final AccountValidateView accountValidateView;

    AccountValidateView$2(AccountValidateView accountValidateView) {
        this.accountValidateView = accountValidateView;
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // Closes the loading dialog before showing the service error.
        DialogUtil.dismissLoadingDialog();
        PassUtil.showToast(this.accountValidateView.mContext, errMsg);
    }

    @Override
    public void onValidateSuccess() {
        DialogUtil.dismissLoadingDialog();
        // Without a listener, success only closes the dialog.
        if (this.accountValidateView.mOnValidateSimpleSmsSuccessListener != null) {
            this.accountValidateView.mOnValidateSimpleSmsSuccessListener.onValidateSimpleSmsSuccess(
                    this.accountValidateView.mToken,
                    PassUtil.getValue(this.accountValidateView.mEtSmsCode));
        }
    }
}
