/*
 * Verifies the current account holder before the phone number can be changed. It shows the bound
 * phone in grouped form. Either button asks the server whether the account may proceed, and only
 * an account status of 0 continues. The SMS path sends a code and opens a code dialog; the
 * password path opens a password dialog that can switch to SMS. Confirming either dialog runs
 * preverifyAccount, and on success ChangePhoneActivity opens with the returned verify token.
 * Delayed UI work is posted through the shared handler, which is cleared in onDestroy.
 */
package me.ele.shopcenter.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.LogUtil;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.BaseTitleActivity;
import me.ele.shopcenter.model.AccountDisableModel;
import me.ele.shopcenter.model.AccountPreverifyModel;
import me.ele.shopcenter.model.AccountValidModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.CountDownButton;
import me.ele.shopcenter.widge.PassWordLayout;

public class ChangeAccountActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView titleView2;
    private ImageView firstIcon;
    private TextView firstText;
    private ImageView secondIcon;
    private TextView secondText;
    private ImageView thirdIcon;
    private TextView thirdText;
    private TextView bindPhoneView;
    private Button smsButton;
    private Button pwdButton;

    /**
     * Holds the formatted number after initTitleView; for example, "12345678901" becomes "123 4567
     * 8901". The SMS dialog receives this spaced form.
     */
    String phoneNumber = "";
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_change_account);
        initTitleView();
    }


    private void initTitleView() {
        titleView2 = (TextView) findViewById(R.id.tv_title);
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        firstText = (TextView) findViewById(R.id.tv_first);
        secondIcon = (ImageView) findViewById(R.id.iv_second);
        secondText = (TextView) findViewById(R.id.tv_second);
        thirdIcon = (ImageView) findViewById(R.id.iv_third);
        thirdText = (TextView) findViewById(R.id.tv_third);
        bindPhoneView = (TextView) findViewById(R.id.tv_bind_phone);
        smsButton = (Button) findViewById(R.id.btn_sms);
        smsButton.setOnClickListener(this);
        pwdButton = (Button) findViewById(R.id.btn_pwd);
        pwdButton.setOnClickListener(this);
        // getUserInfo is dereferenced directly, so user info must already be loaded when this
        // screen opens.
        phoneNumber = AccountManager.getInstance().getUserInfo().getPhone();

        // 手机号按 3-4-4 分组显示
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 7) {
            phoneNumber = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, phoneNumber.length());
        }

        bindPhoneView.setText(phoneNumber);
    }


    @Override
    protected String getTitleText() {
        return "更换个人账号";
    }

    @Override
    public void onClick(View view) {
        onButtonClick(view);
    }

    private void onButtonClick(View view) {
        // Only the two buttons register this listener; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_sms:
                verifyAccount(true);
                break;
            case R.id.btn_pwd:
                verifyAccount(false);
                break;
        }
    }


    private void verifyAccount(boolean isSms) {
        boolean smsType = isSms;
        getNetInterface().checkAccountValid(isSms, new ResponseCallback<AccountValidModel>(ChangeAccountActivity.this) {
            @Override
            public void onResultFailure(int code, String message) {
                LogUtil.i(" requestSendRegistSms onResultFailure message : " + message);
                ToastUtil.show((Object) message);
            }

            @Override
            public void onResultSuccess(AccountValidModel value) {
                LogUtil.i(" requestSendRegistSms onResultSuccess data : " + value);
                // Any other status ends the flow silently, because the failure toast is shown only
                // by onResultFailure.
                if (value.getAccount_status() == 0) {
                    if (smsType) {
                        applyTitleStyle();
                    } else {
                        setupTitleBar();
                    }
                }
            }
        });
    }

    private void setupTitleBar() {
        DialogHelper.showPasswordDialog(this, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog, String pwd, ProgressBar progressBar, ImageView resultImage, TextView statusText, ImageView confirmImage, RelativeLayout resultLayout, QuickDelEditView quickDelEditView) {
                // Disabled first so a second tap cannot start another request; verifyPreaccount
                // re-enables it on failure or after a rejected attempt.
                confirmImage.setEnabled(false);
                // The password path passes an empty verify code and no countdown button or
                // password layout. Only the edit view is passed, so the keyboard can be reopened
                // on retry.
                verifyPreaccount(dialog, pwd, "", progressBar, resultImage, statusText, confirmImage, resultLayout, null, quickDelEditView, null);
            }

            @Override
            public void onSwitchToSms(Dialog dialog) {
                dialog.dismiss();
                // The password dialog is dismissed before the SMS flow sends a code and opens its
                // own dialog.
                applyTitleStyle();
            }
        });

    }

    private void applyTitleStyle() {
        // The SMS request goes out before the dialog is shown, and onResend repeats the same
        // request.
        updateTitleVisibility();
        DialogHelper.showSmsDialog(this, phoneNumber, new DialogHelper.DialogCountdownCallback() {
            @Override
            public void onResend() {
                updateTitleVisibility();
            }

            @Override
            public void onConfirm(Dialog dialog, String verifyCode, ProgressBar progressBar, ImageView resultImage, TextView statusText, ImageView confirmImage, RelativeLayout resultLayout, CountDownButton countDownButton, PassWordLayout mPasswordLayout) {
                confirmImage.setEnabled(false);
                // The SMS path passes an empty password; after a rejected code the countdown
                // button is reset and the password layout is clicked.
                verifyPreaccount(dialog, "", verifyCode, progressBar, resultImage, statusText, confirmImage, resultLayout, countDownButton, null, mPasswordLayout);
            }
        });
    }

    /**
     * Shows a validating state, then sends the password or code. When success is 1, it shows a
     * success icon and, after 1500 ms, dismisses the dialog and starts ChangePhoneActivity. When
     * success is 0, it shows a fail icon and, after 1500 ms, restores the input views. A request
     * failure shows a toast and re-enables confirm. Null optional views are skipped.
     */
    private void verifyPreaccount(final Dialog dialog, String password, String verifyCode, final ProgressBar progressBar, final ImageView resultImage,
                                  final TextView statusText, final ImageView confirmImage, final RelativeLayout resultLayout, final CountDownButton countDownButton, final QuickDelEditView quickDelEditView,
                                  final PassWordLayout mPasswordLayout) {

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.validing));
        progressBar.setVisibility(View.VISIBLE);
        getNetInterface().preverifyAccount(password, verifyCode, new ResponseCallback<AccountPreverifyModel>(this) {
            @Override
            public void onResultSuccess(final AccountPreverifyModel value) {
                progressBar.setVisibility(View.GONE);
                resultImage.setVisibility(View.VISIBLE);
                // The input area is hidden while the result icon shows; when success is 0 it
                // returns after the delay.
                resultLayout.setVisibility(View.GONE);
                if (value.getSuccess() == 1) {
                    resultImage.setImageResource(R.drawable.ic_logout_success);
                    // Keeps the success icon on screen for 1500 ms before the dialog closes and
                    // the next screen opens.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Intent intent = new Intent(ChangeAccountActivity.this, ChangePhoneActivity.class);
                            // ChangePhoneActivity later sends this server token with the change
                            // request.
                            intent.putExtra(ChangePhoneActivity.EXTRA_TOKEN, value.getVerify_token());
                            ChangeAccountActivity.this.startActivity(intent);
                        }
                    }, 1500);

                } else if (value.getSuccess() == 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            confirmImage.setEnabled(true);
                            resultLayout.setVisibility(View.VISIBLE);
                            resultImage.setVisibility(View.INVISIBLE);
                            statusText.setVisibility(View.GONE);
                            if (countDownButton != null) {
                                countDownButton.reset();
                            }

                            if (quickDelEditView != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) ChangeAccountActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(quickDelEditView, 0);
                            }

                            if (mPasswordLayout != null) {
                                mPasswordLayout.performClick();
                            }

                            // An extra of "1" closes the dialog after the rejected attempt instead
                            // of leaving it open for a retry.
                            if ("1".equals(value.getExtra())) {
                                dialog.dismiss();
                            }
                        }
                    }, 1500);

                    // The fail icon is set at once, while restoring the input waits 1500 ms.
                    resultImage.setImageResource(R.drawable.ic_logout_fail);
                }
                // Runs for every success response, so the server message replaces the validating
                // text before any delayed runnable fires.
                statusText.setText(value.getMsg());
            }

            @Override
            public void onResultFailure(int code, String message) {
                LogUtil.i(" requestSendRegistSms onResultFailure message : " + message);
                ToastUtil.show((Object) message);
                // Only confirm is re-enabled; the status text and progress bar keep their
                // validating state.
                confirmImage.setEnabled(true);
            }
        });
    }

    /**
     * Requests a verification SMS without passing a phone number; only failures are reported to
     * the user, as a toast.
     */
    private void updateTitleVisibility() {
        getNetInterface().sendVerifySms(new ResponseCallback<AccountDisableModel>(ChangeAccountActivity.this) {
            @Override
            public void onResultFailure(int code, String message) {
                LogUtil.i(" requestSendRegistSms onResultFailure message : " + message);
                ToastUtil.show((Object) message);
            }

            @Override
            public void onResultSuccess(AccountDisableModel value) {
                LogUtil.i(" requestSendRegistSms onResultSuccess data : " + value);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed runnables so they cannot dismiss dialogs or start an activity
        // after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
