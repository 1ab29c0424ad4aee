/*
 * Hosts the change-password view. It reads an optional weak-password token from the launch intent
 * and passes it to the view. It then listens for success, which shows a toast and closes, and for
 * login expiry, which shows the message, clears the local login cache and closes.
 */
package com.baidu.waimai.pass.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.widget.ModifyPwdView;
import com.baidu.waimai.pass.ui.widget.NormalLoginView;

public class PassModifyPwdActivity extends Activity {

    /**
     * Intent extra key for the token forwarded to the view; a missing extra forwards null.
     */
    public static final String WEAK_PASS_TOKEN = "weak_pass_token";

    private ModifyPwdView mModifyPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wmpass_activity_modify_pwd);

        // The view must be found before initdata runs, since setWeakPassToken writes straight into
        // it.
        initView();
        initdata();
        initAction();
    }

    private void initdata() {
        if (getIntent() != null) {
            String weakPassToken = getIntent().getStringExtra(WEAK_PASS_TOKEN);
            setWeakPassToken(weakPassToken);
        }
    }

    private void initView() {
        mModifyPwdView = (ModifyPwdView) findViewById(R.id.modify_pwd_view);
    }

    private void initAction() {
        mModifyPwdView.setOnWMussExpireListener(new NormalLoginView.OnWMussExpireListener() {
            @Override
            public void onWMussExpire(String message) {
                Toast.makeText(PassModifyPwdActivity.this, message, Toast.LENGTH_SHORT).show();
                // App登录态过期后，清理本地登录缓存
                PassManager.getInstance().clearCache();
                PassModifyPwdActivity.this.finish();
            }
        });

        mModifyPwdView.setOnModifyPwdSuccessListener(new ModifyPwdView.OnModifyPwdSuccessListener() {
            @Override
            public void onModifyPasswordSuccess() {
                Toast.makeText(PassModifyPwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                PassModifyPwdActivity.this.finish();
            }
        });
    }

    public void setWeakPassToken(String weakPassToken) {
        mModifyPwdView.setWeakPassToken(weakPassToken);
    }
}
