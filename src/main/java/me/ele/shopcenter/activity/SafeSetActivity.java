/*
 * Security settings screen with three entries: the password entry, changing the account phone, and
 * logging out. setupTitleBar must run before initTitleView, because initTitleView sets the label
 * on the text view that setupTitleBar finds.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.login.ChangeAccountActivity;
import me.ele.shopcenter.login.LogoutActivity;
import me.ele.shopcenter.login.PassSetPwdActivity;

public class SafeSetActivity extends BaseTitleActivity {

    private TextView modifyPwdText;
    private TextView modifyPhoneText;
    private TextView logoutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_safe_set);
        setupTitleBar();
        initTitleView();
    }

    /**
     * Chooses between the "set password" and "change password" labels, based on whether the
     * account still needs a password.
     */
    private void initTitleView() {
        if (AccountManager.getInstance().needSetPassword()) {
            modifyPwdText.setText("设置登录密码");
        } else {
            modifyPwdText.setText("修改登录密码");
        }
    }

    @Override
    protected String getTitleText() {
        return "安全设置";
    }

    /**
     * Finds the three entries and wires each one to open its screen.
     */
    private void setupTitleBar() {
        modifyPwdText = (TextView) findViewById(R.id.tv_modify_pwd);
        modifyPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated at click time, so the screen that opens follows the
                // account state at that moment rather than when the label was set.
                if (AccountManager.getInstance().needSetPassword()) {
                    intentTo(PassSetPwdActivity.class);
                } else {
                    intentTo(ModifyPwdActivity.class);
                }
            }
        });
        modifyPhoneText = (TextView) findViewById(R.id.tv_modify_phone);
        modifyPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentTo(ChangeAccountActivity.class);
            }
        });
        logoutText = (TextView) findViewById(R.id.tv_logout);
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentTo(LogoutActivity.class);
            }
        });
    }
}
