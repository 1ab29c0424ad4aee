/*
 * Screen where the user types a new password twice and submits it. The button's click handler
 * checks that both fields are filled and equal, showing a centered toast otherwise.
 * submitNewPassword then checks connectivity and sends the password through
 * MerchantApi.setPassword. On success it calls loadUserInfo from the base class; on error it
 * toasts the server's message. Back and the left title action both just finish the screen.
 */
package me.ele.shopcenter.account.activity.account;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import app.lifecycle2.ApplicationHolder;

import app.http.HttpCallBack;

import app.merchant.api.MerchantApi;

import app.resources.StringIds;

import app.toast.ToastHelper;

import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.widge.PasswordEditView;

public class PTSettingPasswordActivity extends BaseLoginActivity {

    // ac_input_set_password
    @BindView(4263)
    PasswordEditView passwordEV;

    // ac_input_set_password_confirm
    @BindView(4264)
    PasswordEditView getPasswordConfirmEV;

    private void submitNewPassword(String password) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }
        MerchantApi.setPassword(password, new HttpCallBack<PTBaseModel>() {
            @Override
            public void onSuccess(final PTBaseModel model) {
                // The returned model is ignored; success only moves on to loading user info.
                loadUserInfo(-1, null);
            }

            @Override
            public void handleError(int resultCode, String content) {
                ToastHelper.showShort(content);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showLoading(false);
    }

    @Override
    protected String getRightText() {
        // Empty text leaves the right title action without a label, and onRightClick does nothing
        // either.
        return "";
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    @Override
    protected void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ac_activity_password_login
    @OnClick(4255)
    protected void loginClick() {
        // Either field empty stops here, so a blank password never reaches the match check or the
        // server.
        if (TextUtils.isEmpty(passwordEV.getText()) || TextUtils.isEmpty(getPasswordConfirmEV.getText())) {
            ToastHelper.showCentered("密码不能为空");
            return;
        }

        if (!passwordEV.getText().toString().equals(getPasswordConfirmEV.getText().toString())) {
            ToastHelper.showCentered("密码输入不一致");
            return;
        }
        submitNewPassword(passwordEV.getText().toString());
    }
}
