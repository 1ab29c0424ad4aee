/*
 * Hosts a ResetPwdView and hands it the token taken from the launching intent's "token" extra. On
 * success it shows a toast and closes. onCreate reads the token before finding the view and wiring
 * it.
 */
package me.ele.shopcenter.login;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.waimai.pass.ui.widget.ResetPwdView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseTitleActivity;

public class PassResetPwdActivity extends BaseTitleActivity {
    private ResetPwdView resetPwdView;
    /**
     * Intent extra key that launchers must use for the token.
     */
    public static final String tokenKey = "token";
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.wmpass_activity_reset_pwd);

        // The token is read here before applyTitleStyle passes it to the view, and setupTitleBar
        // must find the view first; changing this order would pass null.
        initTitleView();
        setupTitleBar();
        applyTitleStyle();
    }

    private void initTitleView() {
        if (getIntent() != null) {
            // Stays null if the extra is absent; that null is what the view receives.
            token = getIntent().getStringExtra(tokenKey);
        }
    }

    private void setupTitleBar() {
        resetPwdView = (ResetPwdView) findViewById(R.id.reset_pwd_view);

    }

    @Override
    protected String getTitleText() {
        return "重置密码";
    }

    private void applyTitleStyle() {
        resetPwdView.setToken(token);
        resetPwdView.setOnResetPwdSuccessListener(new ResetPwdView.OnResetPwdSuccessListener() {
            @Override
            public void onResetPwdSuccess() {
                Toast.makeText(PassResetPwdActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                // Closes right after the toast, returning to whatever launched the reset.
                finish();
            }
        });
    }
}
