/*
 * Shows the confirmation screen after an account is closed, titled 注销账号. Its only exits end the
 * session: the layout's acknowledge button and the title bar's left action both go through logout,
 * which calls SessionManager. Callers open it with start, which needs a live Activity to launch
 * from.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.session2.SessionManager;

import me.ele.shopcenter.base.context.BaseTitleActivity;

public class LogoutSuccessActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutSuccessActivity.class));
    }

    private Button btnIKnow;

    private void initView() {
        btnIKnow = (Button) findViewById(ViewIds.btn_i_know);
        btnIKnow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_i_know) {
            logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_layout_logout_success);
        // initView must run after attachContentLayout, because findViewById returns null before
        // the layout exists and setting the listener would then throw.
        initView();
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        // Leaving through the title bar also logs out rather than just closing the screen.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        };
    }

    @Override
    protected String getTitleText() {
        return "注销账号";
    }

    private void logout() {
        SessionManager.getInstance().logout();
    }
}
