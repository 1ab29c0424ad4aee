/*
 * Receives payment and signing results delivered as a data URI, turns them into notifications,
 * then closes itself. Both onCreate and onNewIntent route into handleIntent, which switches on the
 * URI host. The pay-success and pay-cancel hosts go to PayEventDispatcher. The sign host reports
 * to one static callback, which must have been registered through setSignCallback before the URI
 * arrives.
 */
package me.ele.pay.alipayapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.pay.AlipaySignManager;
import me.ele.pay.PayBaseActivity;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.SignResult;

public class CallbackActivity extends PayBaseActivity {
    // Hotfix hook: when a patch is installed, calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared by every instance and never cleared here, so the last registered callback receives
     * each later sign result until it is replaced.
     */
    private static AlipaySignManager.ResultCallback<SignResult> signCallback;

    private void handleIntent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        Intent intent = getIntent();

        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null) {
                // Any other host passes through the switch without notifying anyone, but the
                // activity still finishes.
                switch (uri.getHost()) {
                case "SignAndPaySuccess":
                    PayEventDispatcher.notifySuccess(PayMethod.ALI_PAY);
                    break;
                case "SignAndPayCancel":
                    PayEventDispatcher.notifyCancel();
                    break;
                case "sign":
                    if (signCallback != null) {
                        // Only the exact, case-sensitive value T counts as success. A missing
                        // parameter or any other value yields FAILURE, and both outcomes are
                        // reported through onSuccess.
                        if ("T".equals(uri.getQueryParameter("is_success"))) {
                            signCallback.onSuccess(SignResult.SUCCESS);
                        } else {
                            signCallback.onSuccess(SignResult.FAILURE);
                        }
                    }
                    break;
                }
            }
        }

        // Reached on every unpatched path, including a null intent or URI, so the activity does
        // not stay open after handling.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so without this line it would reprocess the intent that
        // first created the activity.
        setIntent(intent);
        handleIntent();
    }

    public static void setSignCallback(AlipaySignManager.ResultCallback<SignResult> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{callback});
            return;
        }
        signCallback = callback;
    }
}
