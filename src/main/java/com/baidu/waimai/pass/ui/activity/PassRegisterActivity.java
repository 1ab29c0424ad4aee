/*
 * Shows the registration screen and, once the register view reports success, closes after a short
 * toast; the account passed to the listener is not used here. Pause and resume are forwarded to
 * the view.
 */
package com.baidu.waimai.pass.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.widget.RegisterView;

/**
 * 账号注册界面
 */
public class PassRegisterActivity extends Activity {

    private RegisterView mRegisterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookup.
        setContentView(R.layout.wmpass_activity_register);
        initView();
        initAction();
    }

    private void initView() {

    }

    private void initAction() {
        mRegisterView.setOnRegisterSuccessListener(new RegisterView.OnRegisterSuccessListener() {
            @Override
            public void onRegisterSuccess(PassAccount account) {
                // 注册成功
                Toast.makeText(PassRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                PassRegisterActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRegisterView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRegisterView.onResume();
    }

}
