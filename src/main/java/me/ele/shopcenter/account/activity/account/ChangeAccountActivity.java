/*
 * Shows which phone or email the current account is bound to and starts verification of it. When
 * the parent's verify-code flow reports success, it passes the transfer code on to the account
 * type selection screen. If the cached user type is 2, it shows the email layout with only the
 * password button; any other type shows only the SMS button. Both buttons request a code for the
 * same cached account name.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.resources.DrawableIds;
import app.resources.LayoutIds;

import merchant.account.AccountCache;

@Route(path = "/account/account/change_account")
public class ChangeAccountActivity extends VerifyCodeActivity {
    public static void launch(Activity activity) {
        Intent newIntent = new Intent(activity, ChangeAccountActivity.class);
        activity.startActivity(newIntent);
    }

    @BindView(4539)
    protected Button mBtnSms;
    @BindView(4535)
    protected Button mBtnPwd;
    @BindView(4607)
    protected ImageView bindInfoImage;
    @BindView(4605)
    protected TextView bindInfoHintText;
    @BindView(4606)
    protected TextView bindInfoText;

    /**
     * Called from onCreate after attachContentLayout, because it writes to the bound views.
     */
    private void initView() {
        if (AccountCache.getInstance().getUserType() == 2) {
            bindInfoImage.setImageResource(DrawableIds.st_ic_bind_email);
            bindInfoHintText.setText("当前帐号绑定邮箱");
            bindInfoText.setText(AccountCache.getInstance().getAccountName());
            mBtnSms.setVisibility(View.GONE);
            mBtnPwd.setVisibility(View.VISIBLE);
        } else {
            bindInfoImage.setImageResource(DrawableIds.st_ic_bind_phone);
            bindInfoHintText.setText("当前帐号绑定手机");
            bindInfoText.setText(AccountCache.getInstance().getAccountName());
            mBtnSms.setVisibility(View.VISIBLE);
            mBtnPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVerifySuccess(String pre_transfer_code) {
        // Opens the account type selection with the code that passed the check, then leaves this
        // screen.
        BindAccountTypeSelectActivity.launch(this, pre_transfer_code);
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_layout_change_account);
        initView();
    }

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "更换个人账号";
    }

    /**
     * Both handlers send the same request, and only the visible button differs by account type.
     */
    @OnClick(4535)
    protected void emailClick() {
        requestVerifyCode(AccountCache.getInstance().getAccountName());
    }

    @OnClick(4539)
    protected void smsClick() {
        requestVerifyCode(AccountCache.getInstance().getAccountName());
    }
}
