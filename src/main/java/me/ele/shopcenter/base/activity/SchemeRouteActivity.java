/*
 * A screenless activity takes deep-link intents, whose data URI names the destination, and
 * finishes once it has passed the request on. onCreate and onNewIntent both call handleIntent,
 * which stores a non-null data URI in JumpUriManager.pendingUri and, on a logged-in device, saves
 * its string form in shared preferences. With two or more tracked activities the intent is routed
 * at once by routeIntent; otherwise SplashActivity starts and the pending URI stays set.
 */
package me.ele.shopcenter.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.BaseActivity2;

import app.config4.ActivityTracker;
import app.config4.AppContext2;

import app.route2.JumpUriManager;
import app.session2.SessionManager;

import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.SplashActivity;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.util.SharedPreferencesUtils;

public class SchemeRouteActivity extends BaseActivity2 {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, intent});
            return;
        }
        // The assignment to pendingUri sits inside the condition, so it happens only for a
        // non-null intent with data; otherwise any earlier pending URI is left untouched. The
        // preferences write also needs a logged-in device.
        if (!(intent == null || intent.getData() == null || (JumpUriManager.pendingUri = intent.getData()) == null || !DeviceUtil2.isLoggedIn())) {
            SharedPreferencesUtils.putString("auto_test_jump_url", JumpUriManager.pendingUri.toString());
        }
        // Route directly only when the app is already running, otherwise start from the splash screen
        if (ActivityTracker.getInstance().getActivityCount() >= 2) {
            // routeIntent receives the intent even when it is null or has no data, and checks both
            // cases itself.
            routeIntent(intent);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // Called on both branches, so this activity never stays open after handling an intent.
        finish();
    }

    private void routeIntent(final Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, intent});
            return;
        }
        // No login, a null intent or a null data URI all fall back to the login type selection
        // screen.
        if (!SessionManager.getInstance().isLoggedIn() || intent == null || intent.getData() == null) {
            PTLoginTypeSelectActivity.start(AppContext2.getContext(), "");
        } else {
            JumpUriManager.jumpToUri(this, intent.getData());
        }
        // Cleared whichever branch ran, so the pending URI is consumed here.
        JumpUriManager.clearPendingUri();
    }
}
