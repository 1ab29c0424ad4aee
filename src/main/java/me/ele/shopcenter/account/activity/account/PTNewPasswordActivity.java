/*
 * Lets a user set a new password for a phone number using an auth key from the caller, then sends
 * it to the merchant API. The caller opens the screen through start with both values; initViews
 * reads them from the intent, wires one watcher to both password fields, and routes the confirm
 * button to submitPassword. submitPassword checks the input and passes it to resetPassword, which
 * checks connectivity, calls forgetPassword, closes the screen on success and toasts the server
 * message on error. The back key and the left title action both go through showDiscardDialog.
 */
package me.ele.shopcenter.account.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.lifecycle2.ApplicationHolder;

import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import app.http.HttpCallBack;

import app.toast.ToastHelper;

import app.merchant.api.MerchantApi;

import app.dialog2.TwoButtonDialog;
import app.dialog2.BaseDialog;

import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.PasswordEditView;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTNewPasswordActivity extends BaseLoginActivity {

    private PasswordEditView passwordField, passwordAgainField;
    private TextView confirmButton;
    private String phone, authKey;

    /**
     * If either value is null or empty the call does nothing, so this start path never opens the
     * screen without both extras.
     */
    public static void start(Context context, String phone, String authKey) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(authKey)) {
            Intent intent = new Intent(context, PTNewPasswordActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("auth_key", authKey);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.ac_activity_new_password);
        initViews();
    }

    @Override
    protected String getRightText() {
        return null;
    }

    @Override
    protected void onLeftClick() {
        showDiscardDialog();
    }

    @Override
    protected void onRightClick() {

    }

    /**
     * Back does not call super; it always goes through the discard check, so typed passwords are
     * not dropped without confirmation.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    private void initViews() {
        Intent intent = getIntent();
        // With no intent, phone and authKey stay null and are passed on as null to resetPassword.
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            authKey = intent.getStringExtra("auth_key");
        }

        passwordField = (PasswordEditView) contentView.findViewById(ViewIds.tv_password);
        passwordAgainField = (PasswordEditView) contentView.findViewById(ViewIds.tv_password_again);
        confirmButton = (TextView) contentView.findViewById(ViewIds.tv_confirm);
        // Confirm is only enabled once both password fields are filled in
        QuickDelEditView.SimpleTextWatcher2 textWatcher = new QuickDelEditView.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(passwordField.getText()) && !TextUtils.isEmpty(passwordAgainField.getText())) {
                    confirmButton.setEnabled(true);
                    confirmButton.setAlpha(1.0F);
                } else {
                    confirmButton.setAlpha(0.5F);
                    confirmButton.setEnabled(false);
                }
            }
        };
        passwordField.setOnSimpleTextWatcher(textWatcher);
        passwordAgainField.setOnSimpleTextWatcher(textWatcher);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its own hint and stops. For "abc" and "abd",
     * both fields are non-empty, the exact case-sensitive equality check fails, the mismatch hint
     * is shown, and no request is sent.
     */
    protected void submitPassword() {
        if (TextUtils.isEmpty(passwordField.getText())) {
            ToastHelper.showCentered(ResourceUtils.getResources()
                .getString(StringIds.ac_password_hint));
            return;
        }
        if (TextUtils.isEmpty(passwordAgainField.getText())) {
            ToastHelper.showCentered(ResourceUtils.getResources()
                .getString(StringIds.ac_password_agin_hint));
            return;
        }
        if (!passwordField.getText().toString().equals(passwordAgainField.getText().toString())) {
            ToastHelper.showCentered(ResourceUtils.getResources()
                .getString(StringIds.ac_password_equal_hint));
            return;
        }

        resetPassword(phone, authKey, passwordField.getText().toString());
    }

    /**
     * The connectivity check comes before any request, so when offline only the network-error
     * toast appears and forgetPassword is never called.
     */
    private void resetPassword(final String phone, final String authKey, String password) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }
        MerchantApi.forgetPassword(phone, password, authKey, new HttpCallBack<PTLoginResultModel>() {
            @Override
            public void onSuccess(PTLoginResultModel accountAuthResultModel) {
                // On success a fixed message is shown and the screen closes; the returned model is
                // not read.
                ToastHelper.showShort("\u91cd\u7f6e\u5bc6\u7801\u6210\u529f");
                finish();
            }

            @Override
            public void handleError(int code, String msg) {
                // Errors show the message from the server as given; the code is not used.
                ToastHelper.showShort(msg);
            }
        });
    }

    /**
     * Closes at once only when both fields are empty; if either holds text, for example "a" in the
     * first and nothing in the second, the confirmation dialog is shown instead.
     */
    private void showDiscardDialog() {
        if (TextUtils.isEmpty(passwordField.getText())
            && TextUtils.isEmpty(passwordAgainField.getText())) {
            finish();
        } else {
            new TwoButtonDialog(this)
                .setContentWithGravity(ResourceUtils.getString(StringIds.ac_discard_find_password), Gravity
                    .CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setLeftButton(ResourceUtils.getResources().getString(StringIds.base_cp_cancel), new TwoButtonDialog
                    .ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // Cancel only dismisses the dialog, leaving the screen and the entered
                        // text as they were.
                        dialog.dismiss();
                    }
                })
                .setRightButton(ResourceUtils.getResources().getString(StringIds.base_confirm), new TwoButtonDialog
                    .ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // Confirm finishes the activity, discarding both entered passwords.
                        finish();
                    }
                })
                .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
