/*
 * Runs a two-stage password change for the signed-in account. The screen opens on a verification
 * panel that offers SMS or email verification, depending on the cached user type. Both buttons
 * pass the cached account name to the inherited requestVerifyCode. When onVerifySuccess receives a
 * reset token, the panel gives way to the new-password form. submitPassword then checks both
 * entries and the network, and sends the account name, trimmed password and token to
 * MerchantApi.resetPassword. On success it leaves through goBack.
 */
package me.ele.shopcenter.account.activity.account;

import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.resources.LayoutIds;
import app.resources.StringIds;

import app.lifecycle2.ApplicationHolder;

import app.http.HttpCallBack;

import app.widget2.EditTextUtils;

import app.merchant.api.MerchantApi;

import merchant.account.AccountCache;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.PasswordEditView;

/**
 * 修改密码
 */
@Route(path = "/account/account/modify_pwd")
public class ModifyPwdActivity extends VerifyCodeActivity {

    @BindView(R2.id.change_password_container)
    protected LinearLayout modifyContainer;
    @BindView(R2.id.change_password_input)
    protected PasswordEditView passwordInput;
    @BindView(R2.id.change_password_input_again)
    protected PasswordEditView passwordInputAgain;
    @BindView(R2.id.change_password_check_container)
    protected LinearLayout passwordCheckContainer;
    @BindView(R2.id.change_password_check_hint)
    protected TextView checkHint;
    @BindView(R2.id.change_password_check_info)
    protected TextView checkInfo;
    @BindView(R2.id.change_password_email)
    protected Button mBtnPwd;
    @BindView(R2.id.change_password_sms)
    protected Button mBtnSms;
    /**
     * Null until onVerifySuccess stores it; submitPassword sends whatever value it holds at that
     * moment.
     */
    private String resetToken;

    @Override
    protected void onVerifySuccess(String resetToken) {
        // Swaps the verification panel for the password form, and the title changes to 重置密码 for
        // this stage.
        passwordCheckContainer.setVisibility(View.GONE);
        modifyContainer.setVisibility(View.VISIBLE);
        this.setTitle("重置密码");
        this.resetToken = resetToken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_layout_change_password);
        // The bound fields are used right after attachContentLayout, so they must already be bound
        // by then. The screen always starts in the verification stage with the form hidden.
        modifyContainer.setVisibility(View.GONE);
        passwordCheckContainer.setVisibility(View.VISIBLE);
        showAccountHint();
    }

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "修改登录密码";
    }

    private void showAccountHint() {

        // User type 1 verifies by phone: the hint names 手机号 and shows the account name with the
        // SMS button. Type 2 names 邮箱 and shows the cached email with the email button. Any other
        // type leaves hint, info and buttons as the layout defines them.
        if (AccountCache.getInstance().getUserType() == 1) {
            checkHint.setText(String.format(ResourceUtils.getString(StringIds.ac_change_password_hint), "手机号"));
            checkInfo.setText(AccountCache.getInstance().getAccountName());
            mBtnSms.setVisibility(View.VISIBLE);
            mBtnPwd.setVisibility(View.GONE);
        } else if (AccountCache.getInstance().getUserType() == 2) {
            checkHint.setText(String.format(ResourceUtils.getString(StringIds.ac_change_password_hint), "邮箱"));
            checkInfo.setText(AccountCache.getInstance().getEmail());
            mBtnSms.setVisibility(View.GONE);
            mBtnPwd.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R2.id.change_password_email)
    protected void emailClick() {
        // Sends the account name, not the cached email, as the verification target, the same as
        // smsClick.
        requestVerifyCode(AccountCache.getInstance().getAccountName());
    }

    @OnClick(R2.id.change_password_sms)
    protected void smsClick() {
        requestVerifyCode(AccountCache.getInstance().getAccountName());
    }

    @OnClick(R2.id.change_password_input_submit)
    protected void submitClick() {
        submitPassword();
    }

    private void submitPassword() {
        // Both checks look at untrimmed text, so entries of only spaces pass here. The request,
        // however, carries the trimmed first entry.
        if (TextUtils.isEmpty(passwordInput.getText()) || TextUtils.isEmpty(passwordInputAgain.getText())) {
            ToastHelper.showLong("密码不能为空");
        } else if (!passwordInput.getText().toString().equals(passwordInputAgain.getText().toString())) {
            ToastHelper.showLong("两次输入密码不一致");
        } else {
            if (!NetworkUtil.isNetworkConnected()) {
                ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
                return;
            }
            MerchantApi.resetPassword(AccountCache.getInstance().getAccountName(), EditTextUtils.getTrimmedText(passwordInput), resetToken, new HttpCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    goBack();
                }

                @Override
                public void handleError(int statusCode, String msg) {
                    super.handleError(statusCode, msg);
                    ToastHelper.showLong(msg);
                }
            });
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyPwdActivity.class));
    }

}
