/*
 * Hosts the reset-password view: it reads a token from the launch intent, hands it to the view,
 * and closes with a toast when the view reports success.
 */
package com.baidu.waimai.pass.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.widget.ResetPwdView;

public class PassResetPwdActivity extends Activity {

    /**
     * Intent extra key for the token; without it, the view receives null.
     */
    public static final String TOKEN = "token";

    private ResetPwdView mResetPwdView;
    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wmpass_activity_reset_pwd);
        // initData runs first so that mToken is ready when initAction passes it to the view.
        initData();
        initView();
        initAction();
    }

    private void initData() {
        if (getIntent() != null) {
            mToken = getIntent().getStringExtra(TOKEN);
        }
    }

    private void initView() {
        mResetPwdView = (ResetPwdView) findViewById(R.id.reset_pwd_view);
    }

    private void initAction() {
        mResetPwdView.setToken(mToken);
        mResetPwdView.setOnResetPwdSuccessListener(new ResetPwdView.OnResetPwdSuccessListener() {
            @Override
            public void onResetPwdSuccess() {
                Toast.makeText(PassResetPwdActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                PassResetPwdActivity.this.finish();
            }
        });
    }
}
