/*
 * Presents a screen with two login options, each allowed only once the user has accepted the
 * protocol shown in the protocol view. A click on either option first reports a tracking state for
 * the clicked view. If the protocol is already checked, the login runs at once; otherwise the
 * agreement dialog is shown and the same login runs from its agreement callback. The first option
 * opens the login-type dialog through proceedLogin, and the second hands off to the session's
 * phone login.
 */
package me.ele.shopcenter.account.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.ui2.BaseTitleActivity2;

import app.login2.LoginTypeDialog;

import me.ele.shopcenter.account.activity.account.widget.LoginProtocolView;

import app.tracking2.StateChangeTrack;

import session.UserSession;

/**
 * Registers this activity under the route path so it can be opened by path through ARouter as well
 * as through start.
 */
@Route(path = "/account/account/login")
public class PTLoginTypeSelectActivity extends BaseTitleActivity2 {

    private LoginProtocolView protocolView;
    private TextView eleLoginView;
    private TextView phoneLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.ac_activity_login_type_select);
        setLeftTextBackground(0);

        protocolView = (LoginProtocolView) contentView.findViewById(ViewIds.protocol_view);
        eleLoginView = (TextView) contentView.findViewById(ViewIds.login_type_ele);
        phoneLoginView = (TextView) contentView.findViewById(ViewIds.login_type_phone);
        // Both login views get their initial tracking report here, once, before any click listener
        // is attached.
        StateChangeTrack.reportDisabled(true, phoneLoginView);
        StateChangeTrack.reportDisabled(false, eleLoginView);

        eleLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                StateChangeTrack.reportEnabled(false, v);
                // The protocol has to be accepted before logging in
                if (!protocolView.isProtocolChecked()) {
                    // Login is only reached from onAgreed, so nothing proceeds from an unchecked
                    // protocol unless the dialog reports agreement.
                    protocolView.showAgreementDialog(new LoginProtocolView.AgreementListener() {
                        @Override
                        public void onAgreed() {
                            proceedLogin();
                        }
                    });
                } else {
                    proceedLogin();
                }
            }
        });

        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                StateChangeTrack.reportEnabled(true, v);
                if (!protocolView.isProtocolChecked()) {
                    protocolView.showAgreementDialog(new LoginProtocolView.AgreementListener() {
                        @Override
                        public void onAgreed() {
                            // The phone login is started with an empty string on both the agreed
                            // and the already-checked paths.
                            UserSession.getInstance().toPhoneLogin("");
                        }
                    });
                } else {
                    UserSession.getInstance().toPhoneLogin("");
                }
            }
        });

    }

    /**
     * Both paths of the first option land here: the dialog is bound to this activity, and the
     * dismissal report follows the show call.
     */
    private void proceedLogin() {
        new LoginTypeDialog(this).show();
        StateChangeTrack.reportDismissed();
    }

    @Override
    public String getPageName() {
        return "bx1109164";
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity, such as
     * the application context.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, PTLoginTypeSelectActivity.class);
        intent.putExtra("phone", phone);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
