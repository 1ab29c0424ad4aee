/*
 * Forgot-password screen that hosts a ForgetPwdView. Once the view reports a validated account,
 * the screen opens AccountValidateActivity with type 2, the phone number and the username text,
 * then closes itself.
 */
package me.ele.shopcenter.login;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.waimai.pass.ui.utils.PassUtil;
import com.baidu.waimai.pass.ui.widget.ForgetPwdView;
import com.baidu.waimai.rider.base.BaseTitleActivity;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.AccountValidateActivity;

public class ForgetPwdActivity extends BaseTitleActivity {

    private ForgetPwdView forgetPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.wmpass_activity_forget_pwd);
        // initViews must run first, since setValidateListener uses forgetPwdView and would throw
        // NullPointerException while it is null.
        initViews();
        setValidateListener();
    }

    private void initViews() {
        forgetPwdView = (ForgetPwdView) findViewById(R.id.forget_pwd_view);
    }

    @Override
    protected String getTitleName() {
        return "忘记密码";
    }

    private void setValidateListener() {
        forgetPwdView.setOnValidateAccountSuccessListener(
                new ForgetPwdView.OnValidateAccountSuccessListener() {
                    @Override
                    public void onValidateAccountSuccess(String phone) {
                        Intent intent2 = new Intent(ForgetPwdActivity.this,
                                AccountValidateActivity.class);
                        intent2.putExtra("type", 2);
                        intent2.putExtra("phone", phone);
                        intent2.putExtra("account", PassUtil.getValue(
                                forgetPwdView.getEtUsername()));
                        startActivity(intent2);
                        // Finishing removes this screen from the back stack, so Back on the next
                        // screen does not return here.
                        finish();
                    }
                });
    }
}
