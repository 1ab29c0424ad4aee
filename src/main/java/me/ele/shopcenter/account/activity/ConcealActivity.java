package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import session.UserSession;

/**
 * The privacy centre (lpd://privacyCenter): the app's system permissions and the privacy policy.
 */
public class ConcealActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConcealActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_conceal);
        findViewById(ViewIds.conceal_permission_manager_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.webRouter().openPermissionSettings();
            }
        });
        findViewById(ViewIds.conceal_protocal_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.webRouter().openPrivacyPolicy();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "隐私中心";
    }
}
