/*
 * Runs a code-verification flow for one account address inside an activity. startVerification
 * picks a dialog title from the cached verify type. showVerifyDialog then stores the address,
 * requests a code and opens the code-entry dialog. An entered code is stored and passed to
 * submitVerifyCode, which shows a verifying state and calls the preverify API with a
 * VerifyCallback. That callback later posts a task on the shared handler that either dismisses the
 * dialog and calls onVerified, or resets the dialog views. The address must be set by
 * showVerifyDialog before submitVerifyCode runs, because preverify reads it.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.account.cache.AccountCache;
import me.ele.shopcenter.account.model.AccountDisableModel;
import me.ele.shopcenter.account.net.AccountApi;
import me.ele.shopcenter.account.utils.AccountHelper;
import me.ele.shopcenter.account.view.PassWordLayout;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.utils.UiHandler;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

 public abstract class BaseCheckIdActivity extends BaseTitleActivity {

     /**
      * Shared with VerifyCallback, which posts its delayed result tasks here; onDestroy clears
      * every callback and message queued on it, so result tasks still waiting out their delay are
      * dropped.
      */
     UiHandler handler = new UiHandler();
     /**
      * Address the code was sent to; set by showVerifyDialog and read by submitVerifyCode, so it
      * stays null until a dialog has been shown with a non-empty address.
      */
     private String address;
     /**
      * Most recently entered code; it is kept even when verification of that code fails.
      */
     private String inputCode;

     /**
      * Returns null until the user has entered a code in the dialog.
      */
     public String getInputCode() {
         return inputCode;
     }

     /**
      * 开始验证
      */
     protected void startVerification(String account) {
         // 2 表示绑定邮箱验证
         if (AccountCache.getInstance().getVerifyType() == 2) {
             // Only the title depends on the type; the cached type value is passed on unchanged to
             // the send request.
             showVerifyDialog("验证码已经发送至绑定邮箱", account, AccountCache.getInstance().getVerifyType());
         } else {
             showVerifyDialog("验证码已经发送至绑定手机", account, AccountCache.getInstance().getVerifyType());
         }
     }

     /**
      * 验证回调
      */
     protected abstract void onVerified(String inputCode);

     /**
      * A null or empty address shows an error toast and returns before any request or dialog,
      * leaving the previous address in place.
      */
     private void showVerifyDialog(String title, final String value, final int type) {
         if (TextUtils.isEmpty(value)) {
             ToastUtils.showText("验证地址有错误");
             return;
         }
         address = value;
         // The code is requested before the dialog opens, and the resend button repeats the same
         // request with the same address and type.
         sendVerifyCode(value, type);
         AccountHelper.showCodeDialog(this, title, value, new AccountHelper.VerifyDialogListener() {
             @Override
             public void onResendClick() {
                 // 重新获取验证码
                 sendVerifyCode(value, type);
             }

             @Override
             public void onCodeEntered(Dialog d, String inputCode, ProgressBar progressBar, ImageView returnIcon,
                           TextView returnText, ImageView confirmIcon, RelativeLayout inputLayout, CountDownButton getCodeButton,
                           PassWordLayout passWordLayout) {
                 // 等待验证结果期间禁用确认按钮
                 confirmIcon.setEnabled(false);
                 // Stored on the activity before submitting, so getInputCode already returns the
                 // code being checked.
                 BaseCheckIdActivity.this.inputCode = inputCode;
                 // Passes an empty reset code and a null input field; submitVerifyCode does not
                 // send the reset code, and the null field makes ResetViewsTask skip showing the
                 // soft keyboard.
                 submitVerifyCode(d, "", inputCode, progressBar, returnIcon, returnText, confirmIcon, inputLayout, getCodeButton, null, passWordLayout);
             }
         });
     }

     private void sendVerifyCode(String address, int type) {
         AccountApi.sendVerifyCode(address, type, new ResponseCallback<AccountDisableModel>() {
             @Override
             public void onFailure(int errorCode, String errorMessage) {
                 // Only failures reach the user, as a toast with the server message; the success
                 // result is not read.
                 ToastUtils.show(errorMessage);
             }

             @Override
             public void onSuccess(AccountDisableModel data) {
             }
         });
     }

     /**
      * 提交验证码到服务器，等待验证结果，用户不可操作
      */
     protected void submitVerifyCode(Dialog dialog, String inputResetCode, String inputCode, ProgressBar progressBar,
                                     ImageView returnIcon, TextView returnText, ImageView confirmIcon,
                                     RelativeLayout inputLayout, CountDownButton getCodeButton, QuickDelEditView inputEditText,
                                     PassWordLayout passwordLayout
     ) {
         // The spinner and "verifying" text stay visible until VerifyCallback receives the
         // response and replaces them.
         returnText.setVisibility(View.VISIBLE);
         returnText.setText(getString(AccountResIds.AccountStringIds.verifying));
         progressBar.setVisibility(View.VISIBLE);
         // The request uses the stored address, not a parameter, so showVerifyDialog must have run
         // first; inputResetCode is not sent.
         AccountApi.preverify(address, inputCode, new VerifyCallback(
                 this, progressBar, returnIcon, inputLayout, confirmIcon,
                 returnText, getCodeButton, inputEditText, passwordLayout,
                 dialog, inputCode
         ));
     }

     @Override
     protected int statusBarStyle() {
         return 0;
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
     }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         handler.removeCallbacksAndMessages(null);
     }
 }
