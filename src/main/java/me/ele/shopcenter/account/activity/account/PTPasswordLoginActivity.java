/*
 * Signs a merchant in with an account and password, and lets the user switch to the phone-code
 * screen or open password recovery. onCreate inflates the layout, initViews binds the views and
 * click handling, and a non-empty "phone" extra then prefills the account field. A tap on the
 * login view runs loginClick, which checks both fields before loginWithPassword calls
 * MerchantApi.login. The callback either shows the error or hands the result to the base class's
 * onLoginResult, whose listener routes to the home page and finishes. The account and password
 * fields are shared by the text watcher, the shake feedback and the switch to phone login, which
 * carries the typed account over.
 */
package me.ele.shopcenter.account.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.http.HttpCallBack;
import app.lifecycle2.ApplicationHolder;
import app.merchant.api.MerchantApi;
import app.resources.AnimResources;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import dialog.MessageDialog;
import app.toast.ToastHelper;
import app.tracking2.PanelVisibilityTrack;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.widge.PasswordEditView;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTPasswordLoginActivity extends BaseLoginActivity implements View.OnClickListener {

    QuickDelEditView accountInput;
    PasswordEditView passwordInput;
    private View accountLoginButton;
    private View forgetPasswordView;
    private View phoneLoginButton;


    /**
     * With no network it shows a toast and returns early, so no request is sent and no loading
     * state is touched. The account type sent to the server is derived from the account string by
     * FormValidator.
     */
    private void loginWithPassword(final String account, String password) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }

        MerchantApi.login(account, password, FormValidator.getAccountType(account), new HttpCallBack<PTLoginResultModel>() {
            @Override
            public void handleError(int errno, String errmsg) {
                // The loading indicator is cleared first on every error path, before the code
                // picks how to show the message.
                hideLoading();
                // This one error code is shown in a modal dialog with a single confirm button,
                // because the negative text is empty, instead of a toast. The inputs are not
                // shaken.
                if (1001013 == errno) {
                    new MessageDialog(PTPasswordLoginActivity.this, "帐号临时冻结", errmsg)
                            .setIconRes(DrawableIds.base_hint_error_icon)
                            .setPositiveText("确定")
                            .setNegativeText("")
                            .show();
                } else {
                    ToastHelper.showShort(errmsg);
                    // Only positive error codes mark both fields as selected and shake them. A
                    // zero or negative code gets the toast alone.
                    if (errno > 0) {
                        shakeInvalidInputs();
                    }
                }
                // The failure is reported on both error branches, after the message is shown.
                reportLoginResult(false, 1);
            }

            @Override
            public void finishRequest() {
            }

            @Override
            public void onSuccess(PTLoginResultModel model) {
                // Success is handed to the base class. Only when its listener fires does this
                // screen open the home route with from_login set to true and then finish, which
                // removes the login page from the back stack.
                onLoginResult(1, model, new LoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        RouteRequest.newBuilder(PTPasswordLoginActivity.this, "lpd://home_page")
                                .param("from_login", Boolean.TRUE)
                                .open();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Must run after setContentLayout, since every lookup goes through contentView. A missing id
     * would make the setOnClickListener calls below throw.
     */
    private void initViews() {
        getIntent();
        accountInput = (QuickDelEditView) contentView.findViewById(ViewIds.tv_account);
        passwordInput = (PasswordEditView) contentView.findViewById(ViewIds.tv_password);
        accountLoginButton = contentView.findViewById(ViewIds.tv_account_login);
        forgetPasswordView = contentView.findViewById(ViewIds.forget_password);
        phoneLoginButton = contentView.findViewById(ViewIds.tv_phone_login);

        accountLoginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        applyButtonStyles();

        // One watcher serves both fields, so the login view's state always reflects the pair. Any
        // edit clears the highlight set by shakeInvalidInputs, and the view is dimmed to half
        // alpha and disabled while either field is empty. For example, account "abc" with an empty
        // password keeps it disabled, and typing one password character enables it at full alpha.
        QuickDelEditView.SimpleTextWatcher2 textWatcher2 = new QuickDelEditView.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable editable) {
                accountInput.setSelected(false);
                passwordInput.setSelected(false);
                String account;
                if (accountInput.getText() == null) {
                    account = "";
                } else {
                    account = accountInput.getText().toString();
                }
                String password;
                if (passwordInput.getText() == null) {
                    password = "";
                } else {
                    password = passwordInput.getText().toString();
                }
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    phoneLoginButton.setAlpha(0.5f);
                    phoneLoginButton.setEnabled(false);
                } else {
                    phoneLoginButton.setEnabled(true);
                    phoneLoginButton.setAlpha(1.0f);
                }
            }
        };
        accountInput.setOnSimpleTextWatcher(textWatcher2);
        passwordInput.setOnSimpleTextWatcher(textWatcher2);

        // Tapping blank space in the layout dismisses the soft keyboard.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputViewUtils.hideSoftInput(PTPasswordLoginActivity.this);
            }
        });
    }

    /**
     * Prefills only when the extra is present and non-empty, so a blank extra leaves the field as
     * it is.
     */
    private void fillPhoneFromIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("phone"))) {
            accountInput.setText(intent.getStringExtra("phone"));
        }
    }

    /**
     * Each field gets its own freshly loaded animation instance rather than sharing one.
     */
    private void shakeInvalidInputs() {
        accountInput.setSelected(true);
        Animation shake = AnimationUtils.loadAnimation(this, AnimResources.base_shake);
        accountInput.startAnimation(shake);
        passwordInput.setSelected(true);
        shake = AnimationUtils.loadAnimation(this, AnimResources.base_shake);
        passwordInput.startAnimation(shake);
    }

    /**
     * The phone extra is read back by fillPhoneFromIntent in onCreate.
     */
    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, PTPasswordLoginActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected String getMidText() {
        return "";
    }

    /**
     * Sends tracking calls for the three views. No styling is applied here.
     */
    private void applyButtonStyles() {
        PanelVisibilityTrack.reportPanelHidden(true, accountLoginButton);
        PanelVisibilityTrack.reportPanelHidden(false, phoneLoginButton);
        PanelVisibilityTrack.reportPanelSwiped(forgetPasswordView);
    }

    /**
     * Passes the typed account to the recovery screen, or an empty string when the field is empty
     * or null.
     */
    protected void openForgetPassword() {
        if (TextUtils.isEmpty(accountInput.getText())) {
            PTForgetPasswordActivity.start(this, "");
        } else {
            PTForgetPasswordActivity.start(this, accountInput.getText() == null ? "" : accountInput.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Switching to phone login carries the typed account over as the phone extra and finishes
        // this screen, so only one of the two login screens stays open.
        if (v == accountLoginButton) {
            PTPhoneLoginActivity.launch(
                    PTPasswordLoginActivity.this,
                    accountInput.getText() == null ? "" : accountInput.getText().toString());
            finish();

            PanelVisibilityTrack.reportPanelShown(true, v);
        } else if (v == forgetPasswordView) {
            openForgetPassword();
            PanelVisibilityTrack.reportPanelTapped(v);
        } else if (v == phoneLoginButton) {
            loginClick();
            PanelVisibilityTrack.reportPanelShown(false, v);
        }
    }

    /**
     * Reads both fields with null mapped to "", then checks the account before the password, so
     * only the first empty field is reported. Neither check shakes the inputs, and the request
     * goes out only when both are non-empty.
     */
    protected void loginClick() {
        String account;
        if (accountInput.getText() == null) {
            account = "";
        } else {
            account = accountInput.getText().toString();
        }
        String password;
        if (passwordInput.getText() == null) {
            password = "";
        } else {
            password = passwordInput.getText().toString();
        }

        if (TextUtils.isEmpty(account)) {
            ToastHelper.showCentered("账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastHelper.showCentered("密码不能为空");
            return;
        }

        loginWithPassword(account, password);
    }

    /**
     * The prefill runs after initViews because it writes to accountInput, which is null until the
     * views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.ac_activity_password_login);
        initViews();
        Intent intent = getIntent();
        fillPhoneFromIntent(intent);
    }

    public String getPageSpmCode() {
        return "bx1109252";
    }

    /**
     * Back closes this screen directly.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
