/*
 * Hosts the bind-phone view and reacts to its outcomes. On success it shows a toast and closes.
 * When the view reports that the app login has expired, it shows the given message, clears the
 * local login cache through PassManager and closes. Pause and resume are forwarded to the view so
 * it can follow the activity lifecycle.
 */
package com.baidu.waimai.pass.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.widget.ModifyPhoneView;
import com.baidu.waimai.pass.ui.widget.NormalLoginView;

/**
 * 修改绑定手机界面
 */
public class PassModifyPhoneActivity extends Activity {

    private ModifyPhoneView mModifyPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wmpass_activity_modify_phone);
        // initView must run after setContentView so the view exists, and before initAction, which
        // attaches listeners to it.
        initView();
        initAction();
    }

    private void initView() {
        mModifyPhoneView = (ModifyPhoneView) findViewById(R.id.modify_phone_view);
    }

    private void initAction() {
        mModifyPhoneView.setOnModifyPhoneSuccessListener(new ModifyPhoneView.OnModifyPhoneSuccessListener() {
            @Override
            public void onModifyPhoneSuccess() {
                Toast.makeText(PassModifyPhoneActivity.this, "绑定手机成功", Toast.LENGTH_SHORT).show();
                PassModifyPhoneActivity.this.finish();
            }
        });

        mModifyPhoneView.setOnWMussExpireListener(new NormalLoginView.OnWMussExpireListener() {
            @Override
            public void onWMussExpire(String message) {
                Toast.makeText(PassModifyPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                // App登录态过期后，清理本地登录缓存
                PassManager.getInstance().clearCache();
                PassModifyPhoneActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mModifyPhoneView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mModifyPhoneView.onResume();
    }
}
