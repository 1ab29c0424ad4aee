/*
 * Receives payment outcomes and UI steps; each method is reached through a matching PayEvent.Type,
 * which casts the event data to the parameter type.
 */
package me.ele.pay;

import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PayBizCommonError;
import me.ele.pay.model.PasswordIncorrectMessage;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethod;

public interface PayCallback {

    void onSucceed(PayMethod payMethod);

    /**
     * @param data 目标地址
     */
    void onNeedSetPassword(String data);

    void onWontSetPassword();

    /**
     * @param data 目标地址
     */
    void onNeedEnterPassword(String data);

    /**
     * @param data 目标地址
     */
    void onNeedResetPassword(String data);

    void onWontResetPassword();

    /**
     * Paired with hideProgress through SHOW_PROGRESS and HIDE_PROGRESS, whose event data is
     * ignored.
     */
    void showProgress();

    void hideProgress();

    void onQueryOrderSuccess(PayDisplayInfo payResult);

    void onQueryOrderFailed(PayLabels payResult);

    void onRetryPassword(PasswordIncorrectMessage data);

    void onPasswordLocked(PasswordIncorrectMessage data);

    /**
     * TRANSACT_SUCCESS may pass null here in place of an array, so implementations have to accept
     * null data.
     */
    void onTransactSuccess(IPayInfo... data);

    void onTransactFail(PayLabels data);

    void onTransactCancel();

    void onPayFail(PayLabels data);

    void onCancelled();

    void onPayBizCommonError(PayBizCommonError error);
}
