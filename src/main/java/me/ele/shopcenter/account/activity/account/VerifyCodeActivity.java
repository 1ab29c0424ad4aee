/*
 * Base screen for flows that must confirm the user with a one-time code before continuing.
 * requestVerifyCode picks a dialog title from the cached user type and starts the flow. The flow
 * asks the server to send a code, shows the code dialog, and sends the entered code to
 * MerchantApi.checkCode with a PreverifyCallback. That callback updates the dialog and, after a
 * delay on delayHandler, either restores input or calls the subclass's onVerifySuccess with the
 * code. targetAddress and verifyCode hold the current attempt between these steps.
 */
package me.ele.shopcenter.account.activity.account;

import app.toast.ToastHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.StringIds;

import app.http.HttpCallBack;

import app.account.SettleDialogs;

import merchant.account.AccountCache;

import app.merchant.api.MerchantApi;

import me.ele.shopcenter.account.model.AccountDisableModel;
import me.ele.shopcenter.account.view.PassWordLayout;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.WeakHandlerPoster;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public abstract class VerifyCodeActivity extends BaseTitleActivity {

    private String verifyCode;
    private String targetAddress;

    /**
     * Shared with PreverifyCallback, which posts its delayed follow-ups here.
     */
    WeakHandlerPoster delayHandler = new WeakHandlerPoster();

    /**
     * Called from DismissAndNextRunnable after the dialog is dismissed, with the code the server
     * accepted.
     */
    protected abstract void onVerifySuccess(String code);

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void startVerification(String title, final String address, final int userType) {
        // An empty address stops before any request or dialog, and leaves targetAddress unchanged.
        if (TextUtils.isEmpty(address)) {
            ToastHelper.showLong("验证地址有错误");
            return;
        }

        targetAddress = address;

        // The send request goes out before the dialog opens; its success is ignored, and only
        // errors surface as toasts.
        checkAccountDisabled(address, userType);

        SettleDialogs.showSmsCodeDialog(this, title, address, new SettleDialogs.SmsCodeListener() {
            @Override
            public void onCodeEntered(Dialog dialog,
                                       String code,
                                       ProgressBar progressBar,
                                       ImageView statusIcon,
                                       TextView statusText,
                                       ImageView confirmIcon,
                                       RelativeLayout loadingLayout,
                                       CountDownButton countDownButton,
                                       PassWordLayout passwordLayout) {
                // Disabling confirm blocks a second submission while this check runs;
                // RestoreInputRunnable re-enables it on failure.
                confirmIcon.setEnabled(false);
                verifyCode = code;
                // This dialog has no QuickDelEditView, so null is passed, and RestoreInputRunnable
                // skips the soft keyboard step.
                checkVerifyCode(dialog, "", code, progressBar, statusIcon, statusText, confirmIcon, loadingLayout, countDownButton, null, passwordLayout);
            }

            @Override
            public void onResend() {
                // Resending reuses the address and type captured by this listener.
                checkAccountDisabled(address, userType);
            }
        });
    }

    protected void checkVerifyCode(Dialog dialog,
                                   String address,
                                   final String code,
                                   ProgressBar progressBar,
                                   ImageView statusIcon,
                                   TextView statusText,
                                   final ImageView confirmIcon,
                                   RelativeLayout loadingLayout,
                                   CountDownButton countDownButton,
                                   QuickDelEditView codeInput,
                                   PassWordLayout passwordLayout) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getString(StringIds.ac_validing));
        progressBar.setVisibility(View.VISIBLE);

        // The code is checked against targetAddress, the value stored by startVerification, not
        // against the address argument.
        MerchantApi.checkCode(targetAddress, code
                , new PreverifyCallback(this, progressBar, statusIcon, loadingLayout, confirmIcon, statusText, countDownButton, codeInput, passwordLayout, dialog, code));
    }


    protected void requestVerifyCode(String address) {
        // Only the dialog title depends on the type: 2 gets the mailbox wording and any other
        // value gets the phone wording. Both paths pass the same type on.
        if (AccountCache.getInstance().getUserType() == 2) {
            startVerification("验证码已经发送至绑定邮箱", address, AccountCache.getInstance().getUserType());
        } else {
            startVerification("验证码已经发送至绑定手机", address, AccountCache.getInstance().getUserType());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacks(null);
    }

    @Override
    protected int getStatusBarStyle() {
        return 0;
    }

    private void checkAccountDisabled(String address, int type) {
        MerchantApi.sendCode(address, type, new HttpCallBack<AccountDisableModel>() {

            @Override
            public void onSuccess(AccountDisableModel modelByGet) {
                // do nothing
            }

            @Override
            public void handleError(int resultCode, String content) {
                ToastHelper.showShort(content);
            }
        });
    }
}
