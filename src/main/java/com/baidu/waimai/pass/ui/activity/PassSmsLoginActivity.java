/*
 * Hosts the password-free SMS login view. When the view reports a successful login, it shows a
 * toast through PassUtil and closes, ignoring the returned account. Pause and resume are forwarded
 * to the view.
 */
package com.baidu.waimai.pass.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.PassUtil;
import com.baidu.waimai.pass.ui.widget.SmsLoginView;

/**
 * 免密登录
 */
public class PassSmsLoginActivity extends Activity {

    private SmsLoginView mSmsLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wmpass_activity_sms_login);
        // The view is looked up before initAction attaches the success listener to it.
        initView();
        initAction();
    }

    private void initView() {
        mSmsLoginView = (SmsLoginView) findViewById(R.id.sms_login_view);
    }

    private void initAction() {
        mSmsLoginView.setOnSmsLoginSuccessListener(new SmsLoginView.OnSmsLoginSuccessListener() {
            @Override
            public void onSmsLoginSuccess(PassAccount account) {
                PassUtil.showToast(PassSmsLoginActivity.this, "登陆成功");
                PassSmsLoginActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSmsLoginView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSmsLoginView.onResume();
    }
}
