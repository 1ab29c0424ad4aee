/*
 * A screenless activity relays a route URL passed as an intent extra, then finishes itself.
 * createRouteIntent packs the request's string form under route_url. onCreate and onNewIntent both
 * pass the intent to handleIntent, which publishes the URL in AppRouteManager.pendingUrl and, on a
 * logged-in device, also stores it in shared preferences. With at least two tracked activities the
 * URL is routed at once through routeToUrl; otherwise SplashActivity starts and the pending URL
 * stays set.
 */
package me.ele.shopcenter.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.BaseActivity2;

import app.config4.ActivityTracker;
import app.config4.AppContext2;

import app.route2.AppRouteManager;
import app.session2.SessionManager;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.SplashActivity;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.util.SharedPreferencesUtils;

public class RouteProxyActivity extends BaseActivity2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Persists between handleIntent calls; a null intent leaves the earlier value in place, so
     * that URL is handled again.
     */
    private String routeUrl;

    public static Intent createRouteIntent(RouteRequest routeRequest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Intent) surgeon.surgeon$dispatch("2", new Object[]{routeRequest});
        }
        Intent intent = new Intent(AppContext2.getContext(), RouteProxyActivity.class);
        // The request travels as its toString form, and handleIntent reads it back as a plain
        // string under the same key.
        intent.putExtra("route_url", routeRequest.toString());
        // FLAG_ACTIVITY_NEW_TASK is required when the intent is started from a context that is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, intent});
            return;
        }
        if (intent != null) {
            String stringExtra = intent.getStringExtra("route_url");
            // Published before the routing decision, so it stays set on the splash path; only
            // routeToUrl clears it.
            this.routeUrl = stringExtra;
            AppRouteManager.pendingUrl = stringExtra;
            if (!TextUtils.isEmpty(stringExtra) && DeviceUtil2.isLoggedIn()) {
                // Saved only for a non-empty URL on a logged-in device, under a key that differs
                // from the one SchemeRouteActivity uses.
                SharedPreferencesUtils.putString("auto_route_test_jump_url", this.routeUrl);
            }
        }
        if (!TextUtils.isEmpty(this.routeUrl)) {
            // Route directly only when the app is already running, otherwise start from the splash screen
            if (ActivityTracker.getInstance().getActivityCount() >= 2) {
                // A count of 2 or more routes in place; a count of 0 or 1 starts the splash screen
                // instead.
                routeToUrl(this.routeUrl);
            } else {
                startActivity(new Intent(this, SplashActivity.class));
            }
        }
        // Runs on every path, including an empty URL, so the proxy closes right after handling
        // each intent.
        finish();
    }

    private void routeToUrl(final String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url});
            return;
        }
        // A logged-out session or an empty URL both open the login type selection screen with an
        // empty argument.
        if (!SessionManager.getInstance().isLoggedIn() || TextUtils.isEmpty(url)) {
            PTLoginTypeSelectActivity.start(AppContext2.getContext(), "");
        } else {
            AppRouteManager.route(this, url);
        }
        // Cleared after either branch, so the pending URL is dropped once this method has acted on
        // it.
        AppRouteManager.clearPendingUrl();
    }
}
