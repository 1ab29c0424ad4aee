/*
 * Hosts the set-password view, registers a success listener on it after the layout is set and the
 * view is found, and on success shows a toast and closes.
 */
package com.baidu.waimai.pass.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.widget.SetPwdView;

public class PassSetPwdActivity extends Activity {

    private SetPwdView mSetPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wmpass_activity_set_pwd);
        // The lookup must come before initAction, which registers on the found view.
        initView();
        initAction();
    }

    private void initView() {
        mSetPwdView = (SetPwdView) findViewById(R.id.set_pwd_view);
    }

    private void initAction() {
        mSetPwdView.setOnResetPwdSuccessListener(new SetPwdView.OnResetPwdSuccessListener() {
            @Override
            public void onResetPwdSuccess() {
                Toast.makeText(PassSetPwdActivity.this, "设置密码成功", Toast.LENGTH_SHORT).show();
                PassSetPwdActivity.this.finish();
            }
        });
    }
}
