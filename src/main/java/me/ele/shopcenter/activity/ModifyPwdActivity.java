/*
 * Shows a password-change view built in code, padded by 20dp on each side, and closes the screen
 * after a successful change. Intent extras hand the weak-password token, verification code and
 * source page over before the listeners are attached. An expiry message is only shown as a toast.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;

import com.baidu.waimai.pass.ui.widget.NormalLoginView;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.widge.PTModifyPwdView;

/**
 * Class Note: 修改密码页面
 */
public class ModifyPwdActivity extends BaseTitleActivity {

    private PTModifyPwdView modifyPwdView;

    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyPwdView = new PTModifyPwdView(this);
        modifyPwdView.setPadding(Util.dp2px(20.0F), Util.dp2px(20.0F), Util.dp2px(20.0F), Util.dp2px(20.0F));
        attachContent(modifyPwdView);
        initTitleView();
        setupTitleBar();
    }

    private void initTitleView() {
        if (null != getIntent()) {
            // getStringExtra gives null for a missing extra, and that null is passed on to the
            // view.
            modifyPwdView.setWeakPassToken(getIntent().getStringExtra("weak_pass_token"));
            modifyPwdView.setVCode(getIntent().getStringExtra("vcode"));
            fromPage = getIntent().getStringExtra("from");
        }
    }

    private void setupTitleBar() {
        modifyPwdView.setOnWMussExpireListener(new NormalLoginView.OnWMussExpireListener() {

            @Override
            public void onWMussExpire(String message) {
                Util.showToast(message);
            }
        });

        modifyPwdView.setOnModifyPwdSuccessListener(new PTModifyPwdView.OnModifyPwdSuccessListener() {
            @Override
            public void onModifyPwdSuccess() {
                Util.showToast("密码修改成功");
                doFinish();
            }
        });
    }

    private boolean applyTitleStyle() {
        // False when fromPage is null or empty; true only when it equals the exact text
        // LoginActivity.
        return !Util.isEmpty(fromPage) && "LoginActivity".equals(fromPage);
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

}
