/*
 * Collects a new phone number or email address plus a verification code, and submits them to
 * replace the account's login identifier. Callers open it through startChangePhone, which passes
 * the account type and current account code as intent extras; onCreate reads them and initView
 * adapts the label, hint and keyboard to the type. Tapping send first asks checkAccountExist
 * whether the value is free, and only then requests a code and starts a 60-second countdown.
 * Tapping submit checks both fields are non-empty, calls changeAccount and logs the session out on
 * success, while text watchers keep the send and submit buttons in step with the input.
 */
package me.ele.shopcenter.account.activity.account;

import me.ele.shopcenter.account.R2;

import app.lifecycle2.ApplicationHolder;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.session2.SessionManager;
import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.OnClick;

import me.ele.shopcenter.account.model.AccountDisableModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class ChangePhoneActivity extends BaseTitleActivity {
    private TextView phoneLabel;
    private TextView codeLabel;
    private CountDownButton sendSmsButton;
    private TextView submitButton;
    private QuickDelEditView codeEdit;
    private QuickDelEditView phoneEdit;

    // 1 为手机号，其它为邮箱
    private int accountType;
    /**
     * The current account identifier from the caller, passed as the first argument to
     * changeAccount; stays null when the extra is absent.
     */
    private String accountCode;

    /**
     * The extra keys written here must match the ones onCreate reads back, or the screen falls
     * back to phone mode with a null account code.
     */
    public static void startChangePhone(Activity activity, int accountType, String accountCode) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        intent.putExtra("change_account_type", accountType);
        intent.putExtra("change_account_code", accountCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_layout_change_phone);

        // Without an intent, or without the type extra, accountType defaults to 1, so the screen
        // opens in phone mode.
        if (getIntent() != null) {
            accountType = getIntent().getIntExtra("change_account_type", 1);
            accountCode = getIntent().getStringExtra("change_account_code");
        } else {
            accountType = 1;
        }

        initView();
    }

    @Override
    protected String getTitleText() {
        return "填写新的账户信息";
    }

    @OnClick({R2.id.tv_change_phone})
    protected void changeClick() {
        // Only emptiness is checked here, not format; format rules are applied to the send button
        // by FormValidator instead.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastHelper.showCentered("手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastHelper.showCentered("验证码不能为空");
            return;
        }
        submitAccountChange();
    }

    @OnClick({R2.id.btn_send_sms})
    protected void getAuthCodeClick() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastHelper.showCentered("手机号码为空");
            return;
        }
        // Sending a code takes two requests: the existence check runs first and triggers the code
        // request only when the value is unused.
        checkPhoneRegistered(phoneEdit.getText().toString());
    }

    private void checkPhoneRegistered(final String phone) {
        MerchantApi.checkAccountExist(phone, new HttpCallBack<PTBaseModel>() {
            @Override
            public void onSuccess(PTBaseModel loginAuthModel) {
                //账号没有被占用
                if (loginAuthModel != null && loginAuthModel.isResult() != true) {
                    requestAuthCode(phone);
                } else {
                    ToastHelper.showCenteredLong("此帐号已存在");
                }
            }

            @Override
            public void handleError(int status, String message) {
                ToastHelper.showCenteredLong(message);
            }
        });
    }

    private void requestAuthCode(String phone) {
        // When offline, no request is made and the countdown never starts, so the send button
        // stays usable.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }
        // The account type is sent with the value, so the same call serves both phone and email
        // modes.
        MerchantApi.sendCode(phone, accountType, new HttpCallBack<PTBaseModel>() {
            @Override
            public void onSuccess(PTBaseModel model) {
                ToastHelper.showShort("获取验证码成功");
                // The countdown and disabling happen only on success, so a failed request leaves
                // the button free for another try.
                sendSmsButton.startCountDown(60);
                FormValidator.setButtonEnabled(sendSmsButton, false);
            }

            @Override
            public void handleError(int status, String message) {
                ToastHelper.showShort(message);
            }
        });
    }

    /**
     * Runs from the code field's watcher; the button is enabled only while both the code and the
     * new value are non-empty.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(codeEdit.getText().toString())
                && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * The send button follows the phone rule for type 1 and the email rule for any other type.
     */
    private void updateSendSmsState() {
        if (accountType == 1) {
            FormValidator.updateButtonState(phoneEdit.getText().toString(), sendSmsButton);
        } else {
            FormValidator.updateButtonStateWithEmail(phoneEdit.getText().toString(), sendSmsButton);
        }
    }

    /**
     * Sends the old account code, the new value and the verification code; on success the server
     * message is shown and the session is logged out.
     */
    private void submitAccountChange() {
        MerchantApi.changeAccount(accountCode, phoneEdit.getText().toString(),
                codeEdit.getText().toString(), new HttpCallBack<AccountDisableModel>() {
                    @Override
                    public void onSuccess(AccountDisableModel accountResultModel) {
                        super.onSuccess(accountResultModel);
                        ToastHelper.showShort(accountResultModel.getMsg());
                        SessionManager.getInstance().logout();
                    }

                    @Override
                    public void handleError(int status, String message) {
                        super.handleError(status, message);
                        ToastHelper.showCenteredLong(message);
                    }
                });

        // Runs right after the request is queued, not in a callback, so the keyboard closes
        // whatever the outcome.
        InputViewUtils.hideSoftInput(this);
    }

    private void initView() {
        phoneLabel = findViewById(ViewIds.tv_phone);
        codeLabel = findViewById(ViewIds.tv_code);
        sendSmsButton = findViewById(ViewIds.btn_send_sms);
        // The text the button shows after a countdown ends, inviting the user to send again.
        sendSmsButton.setRestartStr("重新发送");
        submitButton = findViewById(ViewIds.tv_change_phone);
        codeEdit = findViewById(ViewIds.et_code);
        phoneEdit = findViewById(ViewIds.et_phone);

        // Type 1 gets a phone keypad; any other type gets plain text input for an email address.
        if (accountType == 1) {
            phoneLabel.setText("新手机");
            phoneEdit.setHint("请输入新的手机号");
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            phoneLabel.setText("新邮箱");
            phoneEdit.setHint("请输入新邮箱地址");
            phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Each edit of the value re-runs the phone or email rule that enables the send button.
        phoneEdit.setOnSimpleTextWatcher(new QuickDelEditView.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSendSmsState();
            }
        });
        codeEdit.setOnSimpleTextWatcher(new QuickDelEditView.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Requesting a code disables the send button; when the countdown ends, its state is
        // recomputed from the current text.
        sendSmsButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                updateSendSmsState();
            }
        });
    }

}
