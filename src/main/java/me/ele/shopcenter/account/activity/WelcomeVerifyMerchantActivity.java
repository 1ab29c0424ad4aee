/*
 * Intro screen shown before merchant verification begins. It offers one ready button; tapping it
 * records a tracking event on page pg_guide_merchant, asks the user session to continue
 * verification and closes this screen. start launches it with a plain Intent carrying no extras,
 * and the title uses the deep background style.
 */
package me.ele.shopcenter.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tracking.UtTracker;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import session.UserSession;

import me.ele.shopcenter.base.context.BaseTitleActivity;

/**
 * 认证准备欢迎页
 */

public class WelcomeVerifyMerchantActivity extends BaseTitleActivity{
    private static transient ISurgeon $surgeonFlag;

    public static void start(Activity context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
            return;
        }
        // Uses startActivity, so no result comes back to the caller; the follow-up happens through
        // UserSession.
        context.startActivity(new Intent(context, WelcomeVerifyMerchantActivity.class));
    }

    private TextView mReadyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_layout_welcome_verify_merchant);
        setTitleStyle(BaseTitleActivity.TitleStyle.TITLE_STYLE_DEEP_BG);
        // Looked up after attachContentLayout, since the button belongs to that layout.
        mReadyView = (TextView) findViewById(ViewIds.welcome_verify_merchant_ready);
        mReadyView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                // The tap is logged on every press before verification continues.
                UtTracker.trackPageEvent("pg_guide_merchant", "qualify_prepare_next_ck");
                UserSession.getInstance().continueVerify();
                // Closing here removes this page from the back stack once verification continues.
                finish();
            }
        });
    }

    @Override
    protected String getTitleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "认证准备";
    }
}
