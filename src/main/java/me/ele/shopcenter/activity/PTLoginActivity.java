/*
 * Hosts the login, registration and forgot-password screens as fragments in one container. The
 * login fragment is added first without a back-stack entry. Registration and forgot-password each
 * replace it, set the title and push a back-stack entry. The back arrow and the back key both
 * clear the title, then either pop one entry or fall through to the default back behaviour. A
 * result for request 1100 with RESULT_OK runs the permission callback, fetches user info and
 * closes the activity.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.ele.shopcenter.R;
import me.ele.shopcenter.fragment.PTForgetFragment;
import me.ele.shopcenter.fragment.PTLoginFragment;
import me.ele.shopcenter.fragment.PTRegistFragment;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.PermissionUtil;

/**
 * 登录注册页
 */
@Route(path = "/account/login")
public class PTLoginActivity extends BaseActivity {
    LinearLayout registLayout;
    private TextView titleView;
    private ImageView backView;

    /**
     * Each field holds the most recently created instance of its fragment. The show methods create
     * a new one on every call.
     */
    public PTLoginFragment loginFragment = null;
    public PTRegistFragment registFragment = null;
    public PTForgetFragment forgetFragment = null;
    private FragmentManager fragmentManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_login);
        Analytics.trackEvent("105814", "login");
        initViews();
        showLoginFragment();
    }

    private void initViews() {
        registLayout = (LinearLayout) findViewById(R.id.activity_login_regist_layout);
        titleView = (TextView) findViewById(R.id.activity_login_regist_top_title);
        backView = (ImageView) findViewById(R.id.activity_login_regist_top_back_imageview);
        bindListeners();
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showLoginFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        loginFragment = new PTLoginFragment();
        // add with no back-stack entry makes login the base screen, so pressing back from it goes
        // to the default back handling.
        fragmentTransaction.add(R.id.activity_login_regist_layout, loginFragment);
        fragmentTransaction.commit();
    }

    public void showRegistFragment() {
        titleView.setText("注册用户");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        registFragment = new PTRegistFragment();
        // replace plus addToBackStack lets back restore the previous fragment. The title set above
        // is cleared on back rather than restored.
        fragmentTransaction.replace(R.id.activity_login_regist_layout, registFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void showForgetFragment() {
        titleView.setText("忘记密码");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        forgetFragment = new PTForgetFragment();
        fragmentTransaction.replace(R.id.activity_login_regist_layout, forgetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 1100 with RESULT_OK acts. getUserInfo(false) is called before finish,
            // and other requests or cancellations are ignored.
            case 1100:
                if (resultCode == RESULT_OK) {
                    PermissionUtil.onRequestResult();
                    getUserInfo(false);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The title is cleared on every back press. It then pops one entry if getFragmentManager()
        // reports any, and otherwise uses the default back behaviour.
        clearTitle();
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void clearTitle() {
        titleView.setText("");
    }
}
