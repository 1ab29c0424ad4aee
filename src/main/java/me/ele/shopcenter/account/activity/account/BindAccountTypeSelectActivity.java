/*
 * Lets the user pick the kind of account to bind next, and passes the transfer code it was
 * launched with on to ChangePhoneActivity, with 1 for the phone choice and 2 for the email choice.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import app.resources.LayoutIds;

import me.ele.shopcenter.base.context.BaseTitleActivity;

public class BindAccountTypeSelectActivity extends BaseTitleActivity {
    /**
     * The code travels under the extra key transfer_code, which onCreate reads back.
     */
    public static void launch(Activity activity, String verifyCode) {
        Intent newIntent = new Intent(activity, BindAccountTypeSelectActivity.class);
        newIntent.putExtra("transfer_code", verifyCode);
        activity.startActivity(newIntent);
    }

    /**
     * Null if the extra was absent; it is forwarded unchanged either way.
     */
    private String transferCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_account_type_select);
        if (getIntent() != null) {
            transferCode = getIntent().getStringExtra("transfer_code");
        }
    }

    @Override
    protected String getTitleText() {
        return "选择帐号类型";
    }

    @OnClick(4330)
    protected void phoneClick() {
        ChangePhoneActivity.startChangePhone(this, 1, transferCode);
    }

    @OnClick(4328)
    protected void emailClick() {
        ChangePhoneActivity.startChangePhone(this, 2, transferCode);
    }
}
