/*
 * Lets the logged-in merchant deactivate their account after agreeing to the logout terms. It
 * builds on VerifyCodeActivity: it calls requestVerifyCode, and the entered code returns through
 * onVerifySuccess, which passes it to disableAccount and opens LogoutSuccessActivity on success.
 * Either button runs logoutAccount, which refuses to proceed until the terms box is checked and
 * then asks checkDisableAccount for the account status. Status 0 goes straight to the code
 * request, 5 asks for confirmation first, 1 offers a route to withdraw funds, and any other status
 * only shows the server's message.
 */
package me.ele.shopcenter.account.activity.account;

import app.account.AgreementSpans;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;
import merchant.account.AccountCache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import compat.ContextColors;

import me.ele.router.Route;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.model.AccountValidModel;
import me.ele.shopcenter.base.utils.ResourceUtils;

@Route
public class LogoutActivity extends VerifyCodeActivity implements View.OnClickListener {

    /**
     * Both buttons run the same logoutAccount flow; initView shows only one of them, chosen by the
     * cached user type.
     */
    private Button pwdButton;
    private Button smsButton;

    private TextView bindPhoneText;
    private TextView bindPhoneView;
    private TextView protocolText;
    private CheckBox protocolCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_layout_logout);
        initView();
        setupProtocolText();
    }

    private void setupProtocolText() {
        // The agreement text is built around the checkbox; LinkMovementMethod is needed so
        // clickable spans in the text respond to taps, and the transparent highlight hides the tap
        // color.
        SpannableStringBuilder style = AgreementSpans.buildLogoutAgreement(protocolCheckBox);
        protocolText.setText(style);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(ContextColors.getColor(this, ColorIds.transparent));
    }

    private void initView() {
        smsButton = findViewById(ViewIds.btn_sms);
        smsButton.setOnClickListener(this);

        pwdButton = findViewById(ViewIds.btn_pwd);
        pwdButton.setOnClickListener(this);

        bindPhoneText = findViewById(ViewIds.tv_bind_phone);
        bindPhoneText.setText("将" + AccountCache.getInstance().getAccountName() + "所绑定的账号注销");

        // Points at the same view id as bindPhoneText, so both fields hold one view.
        bindPhoneView = findViewById(ViewIds.tv_bind_phone);

        // 协议
        protocolCheckBox = findViewById(ViewIds.cb_protocal);
        protocolText = findViewById(ViewIds.tv_protocal);

        // User type 1 shows only the SMS button and 2 only the password button; any other value
        // leaves both as the layout declares them.
        if (AccountCache.getInstance().getUserType() == 1) { //1 为 code，2 为 pwd
            smsButton.setVisibility(View.VISIBLE);
            pwdButton.setVisibility(View.GONE);
        } else if (AccountCache.getInstance().getUserType() == 2) {
            smsButton.setVisibility(View.GONE);
            pwdButton.setVisibility(View.VISIBLE);
        }

    }

    public static void startLogout(Activity activity) {
        Intent intent = new Intent(activity, LogoutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The VerifyCodeActivity hook that delivers the code the user entered; the code goes straight
     * to the deactivation request.
     */
    @Override
    protected void onVerifySuccess(String verification) {
        verifyLogoutCode(verification);
    }

    @Override
    protected String getTitleText() {
        return ResourceUtils.getString(StringIds.ac_logout_account);
    }

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    /**
     * 点击注销的时候，首先会调用接口检测账户状态
     */
    private void logoutAccount() {
        // Nothing is sent to the server until the terms checkbox is ticked; otherwise only a toast
        // appears.
        if (protocolCheckBox.isChecked()) {
            MerchantApi.checkDisableAccount(AccountCache.getInstance().getAccountName() + "", new HttpCallBack<AccountValidModel>() {
                @Override
                public void onSuccess(AccountValidModel accountValidModel) {
                    // A null status model ends the flow with a check-failed toast.
                    if (accountValidModel == null) {
                        ToastHelper.showCenteredLong("帐号检测失败");
                    } else {
                        // Status 0 needs no confirmation, so the verification code is requested at
                        // once for the cached account name.
                        if (accountValidModel.getAccount_status() == 0) {
                            requestVerifyCode(AccountCache.getInstance().getAccountName());
                        } else if (accountValidModel.getAccount_status() == 5) {
                            new TwoButtonDialog(LogoutActivity.this)
                                    .setTitle(accountValidModel.getTitle())
                                    .setContent(accountValidModel.getContent())
                                    .setLeftButton(ResourceUtils.getString(StringIds.ac_not_logout), new TwoButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog baseDialog) {
                                            baseDialog.dismiss();
                                        }
                                    })
                                    .setRightButton(ResourceUtils.getString(StringIds.ac_still_logout), new TwoButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog baseDialog) {
                                            baseDialog.dismiss();
                                            requestVerifyCode(AccountCache.getInstance().getAccountName());
                                        }
                                    })
                                    .show();
                        } else if (accountValidModel.getAccount_status() == 1) { //未提现
                            new TwoButtonDialog(LogoutActivity.this)
                                    .setTitle(accountValidModel.getTitle())
                                    .setContent(accountValidModel.getContent())
                                    .setLeftButton(ResourceUtils.getString(StringIds.ac_not_logout), new TwoButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog baseDialog) {
                                            baseDialog.dismiss();
                                        }
                                    })
                                    .setRightButton("申请提现", new TwoButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog baseDialog) {
                                            baseDialog.dismiss();
                                            RouteRequest.newBuilder(LogoutActivity.this, "lpd://recharge")
                                                    .open();
                                        }
                                    })
                                    .show();
                        } else { //账号其它异常状态原因
                            new OneButtonDialog(activity)
                                    .setTitle(accountValidModel.getTitle())
                                    .setContent(accountValidModel.getContent())
                                    .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog baseDialog) {
                                            baseDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }

                }

                @Override
                public void handleError(int status, String message) {
                    ToastHelper.showShort(message);
                }
            });
        } else {
            ToastHelper.showCenteredLong("请先同意协议");
        }
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Both ids lead to the same flow; the check exists only because either button may be the
        // visible one.
        if (id == ViewIds.btn_sms) {
            logoutAccount();
        } else if (id == ViewIds.btn_pwd) {
            logoutAccount();
        }
    }

    /**
     * On success the success screen opens; on error the message is toasted and the user stays here
     * to retry.
     */
    private void verifyLogoutCode(String verification) {
        MerchantApi.disableAccount(verification, new HttpCallBack<AccountValidModel>() {
            @Override
            public void handleError(int status, String message) {
                ToastHelper.showShort(message);
            }

            @Override
            public void onSuccess(AccountValidModel accountValidModel) {
                LogoutSuccessActivity.start(LogoutActivity.this);
            }

        });
    }

}
