/*
 * Hosts a password-reset widget that receives the token passed in the intent. onCreate must read
 * the token and find the widget before applyTitleStyle hands both to it. When the widget reports
 * success, the activity posts message 5, shows a toast and finishes.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;

import com.baidu.waimai.pass.ui.widget.ResetPwdView;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;

public class ResetPwdActivity extends BaseTitleActivity {

    /**
     * Intent key for the token; if it is absent, the widget is given null.
     */
    public static final String EXTRA_TOKEN = "token";
    private ResetPwdView resetPwdView;
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_reset_pwd);
        initTitleView();
        setupTitleBar();
        applyTitleStyle();
    }

    private void initTitleView() {

        if (getIntent() != null) {
            token = getIntent().getStringExtra(EXTRA_TOKEN);
        }

    }

    private void setupTitleBar() {
        resetPwdView = (ResetPwdView) findViewById(R.id.reset_pwd_view);
    }

    @Override
    protected String getTitleText() {
        return "重置密码";
    }

    /**
     * Must run after the widget lookup, because it dereferences resetPwdView.
     */
    private void applyTitleStyle() {
        resetPwdView.setToken(token);
        resetPwdView.setOnResetPwdSuccessListener(new ResetPwdView.OnResetPwdSuccessListener() {
            @Override
            public void onResetPwdSuccess() {
                MessageManager.getInstance().notify(5);
                Util.showToast("重置密码成功");
                finish();
            }
        });
    }
}
