/*
 * Handles payment result intents in an activity that finishes itself once each intent is
 * processed. onCreate and onNewIntent both route to handleIntent. handleIntent offers the intent
 * to an optional static interceptor first, and otherwise passes it to the WeixinPayApi handler
 * obtained at construction. Each method first asks InstrumentAPI whether the ISurgeon hook
 * supports its id, and if so forwards the receiver and arguments to surgeon$dispatch instead of
 * running its own body.
 */
package me.ele.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.pay.PayBaseActivity;

import pay.rajax.AppLog;

import pay2.WeixinPayApi;

public class WXPayEntryActivity extends PayBaseActivity {
    private static transient ISurgeon $surgeonFlag;
    private static IntentInterceptor interceptor;
    protected WeixinPayApi payResultHandler;

    public WXPayEntryActivity() {
        this.payResultHandler = WeixinPayApi.getInstance();
    }

    private void handleIntent() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            IntentInterceptor activeInterceptor = interceptor;
            // A true result from the interceptor consumes the intent, so the handler never sees
            // it; the activity finishes on both paths.
            if (activeInterceptor == null || !activeInterceptor.intercept(getIntent())) {
                try {
                    this.payResultHandler.handleIntent(getIntent());
                } catch (Exception e) {
                    // Handler failures are logged and swallowed so that finish() still runs.
                    AppLog.warnWithThrowable("WXPayEntryActivity", e);
                }
                finish();
                return;
            }
            finish();
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            super.onCreate(savedInstanceState);
            handleIntent();
            return;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            super.onNewIntent(intent);
            // setIntent must come before handleIntent, which reads getIntent(); without it the
            // original launch intent would be handled again.
            setIntent(intent);
            handleIntent();
            return;
        }
        surgeon.surgeon$dispatch("4", new Object[]{this, intent});
    }

    public interface IntentInterceptor {
        boolean intercept(Intent intent);
    }
}
