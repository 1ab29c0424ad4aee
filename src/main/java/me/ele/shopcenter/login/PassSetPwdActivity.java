/*
 * Hosts a SetPwdView, relabels its button and field hints for a first-time password, and waits for
 * success. On success the user is told to log in again, marked logged out, a notification is sent
 * through MessageManager, and the login screen is opened before this one closes.
 */
package me.ele.shopcenter.login;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.ui.widget.SetPwdView;
import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.BaseTitleActivity;
import me.ele.shopcenter.activity.PTLoginActivity;

public class PassSetPwdActivity extends BaseTitleActivity {
    private SetPwdView setPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.wmpass_activity_set_pwd);
        // initTitleView assigns setPwdView, so it must run before setupTitleBar attaches the
        // listener.
        initTitleView();
        setupTitleBar();
    }

    private void initTitleView() {
        setPwdView = (SetPwdView) findViewById(R.id.set_pwd_view);
        setPwdView.getBtnReset().setText("设置密码");
        setPwdView.getEtNewPwd().setHint("请输入密码");
        setPwdView.getEtConfirmNewPwd().setHint("请再次输入密码");
    }

    @Override
    protected String getTitleText() {
        return "设置登录密码";
    }

    private void setupTitleBar() {
        setPwdView.setOnResetPwdSuccessListener(new SetPwdView.OnResetPwdSuccessListener() {
            @Override
            public void onResetPwdSuccess() {
                Toast.makeText(PassSetPwdActivity.this, "设置密码成功，请重新登录！", Toast.LENGTH_SHORT).show();
                // Marking the account logged out before opening PTLoginActivity makes the user
                // sign in with the new password.
                AccountManager.getInstance().setLoggedIn(false);
                MessageManager.getInstance().notify(2);
                intentTo(PTLoginActivity.class);
                finish();
            }
        });
    }
}
