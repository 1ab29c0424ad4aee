/*
 * Account security screen with three text entries: change password, change phone, and log out.
 * Each click forwards straight to the matching UserSession method, so the screen keeps no state of
 * its own. onCreate must attach the layout before initView, because the view lookups read from it.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.router.Route;
import me.ele.shopcenter.base.context.BaseTitleActivity;

import session.UserSession;

@Route
public class SafeSetActivity extends BaseTitleActivity {
    private TextView modifyPwdView;
    private TextView modifyPhoneView;
    private TextView logoutView;

    /**
     * Plain explicit-intent launch with no extras; the calling activity is not finished.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SafeSetActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        // If the id is missing from the attached layout this lookup yields null, and the
        // setOnClickListener that follows would then throw.
        modifyPwdView = (TextView) findViewById(ViewIds.tv_modify_pwd);
        modifyPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getInstance().toModifyPassword();
            }
        });

        modifyPhoneView = (TextView) findViewById(ViewIds.tv_modify_phone);
        modifyPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getInstance().toModifyPhone();
            }
        });

        logoutView = (TextView) findViewById(ViewIds.tv_logout);
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getInstance().logout();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_safe_set);
        initView();
        updateModifyPwdText();
    }

    private void updateModifyPwdText() {
        // Fixed Chinese label meaning change login password; it replaces whatever text the layout
        // set.
        modifyPwdView.setText("修改登录密码");
    }

    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "账号安全";
    }

}
