/*
 * Turns an incoming link Intent into an in-app screen for merchant accounts. onCreate passes its
 * own Intent to route, which first asks handleSchemeAction whether the URI carries an action query
 * parameter it handles. If that returns false, the whole URI goes to ARouter, whose navigation
 * callbacks only log the resulting Postcard. The action handler reads the account type from
 * AccountManager and login state from AppConfig.isLogin, and sends logged-out users to the login
 * screen for the charge and order detail actions.
 */
package me.ele.shopcenter.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import app.url.SafeUrlChecker;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.InstaWebviewActivity;
import me.ele.shopcenter.activity.PTApplyRechargeActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.activity.order.PTOrderDetailActivity;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.util.AppLogger;

public class SchemeRouteActivity extends BaseActivity {
    private static final String ACTION_PARAM = "action";
    private static final String ACTION_OPEN_APP = "openApp";
    private static final String ACTION_CHARGE = "charge";
    private static final String ACTION_ORDER_DETAIL = "orderDetail";
    private static final String ORDER_NO_PARAM = "order_no";
    private static final String ACTION_OPEN_URL = "openUrl";
    private static final String URL_PARAM = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a merchant account runs the routing and then closes this screen; for any other
        // account neither call happens.
        if (AccountManager.getInstance().isMerchant()) {
            route(this, getIntent());
            finish();
        }
    }

    /**
     * Being static, it can route any Activity's Intent, not just this screen's; a null activity or
     * intent does nothing.
     */
    public static void route(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        // A true result means the action branch consumed the link, so ARouter is skipped even when
        // no screen was started.
        if (!SchemeRouteActivity.handleSchemeAction(activity, intent)) {
            Uri uri = intent.getData();
            if (uri != null) {
                // ARouter resolves the full URI against its registered paths; the callback only
                // logs each outcome and starts nothing further.
                ARouter.getInstance().build(uri).navigation(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        AppLogger.log("arouter", postcard.toString());
                    }

                    @Override
                    public void onFound(Postcard postcard) {
                        super.onFound(postcard);
                        AppLogger.log("arouter", postcard.toString());
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        super.onInterrupt(postcard);
                        AppLogger.log("arouter", postcard.toString());
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        AppLogger.log("arouter", postcard.toString());
                    }
                });
            }
        }
    }

    /**
     * Returns true when the link must not go on to ARouter.
     */
    private static boolean handleSchemeAction(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        boolean handle = false;
        // 判断是否有action参数，来进行内部跳转
        if (uri != null && !TextUtils.isEmpty(uri.getQuery()) && uri.getQuery().contains(ACTION_PARAM)) {
            // The check above is a substring match, so a query like "transaction=1" passes it;
            // getQueryParameter then gives null, no branch below matches, and a merchant's link
            // falls through to ARouter.
            String action = uri.getQueryParameter(ACTION_PARAM);
            // For a non-merchant account any action link is marked handled without starting a
            // screen, which keeps it from ARouter.
            if (!AccountManager.getInstance().isMerchant()) {
                handle = true;
            } else {
                // openApp starts nothing; returning true only keeps the link away from ARouter.
                if (ACTION_OPEN_APP.equals(action)) {
                    handle = true;
                } else if (ACTION_CHARGE.equals(action)) {
                    // Charge without login opens the login screen only; the recharge screen is not
                    // started afterwards by this code.
                    if (!AppConfig.isLogin) {
                        Intent intent_ = new Intent(activity, PTLoginActivity.class);
                        activity.startActivity(intent_);
                        handle = true;
                    } else {
                        Intent intent_ = new Intent(activity, PTApplyRechargeActivity.class);
                        activity.startActivity(intent_);
                        handle = true;
                    }
                } else if (ACTION_ORDER_DETAIL.equals(action)) {
                    if (!AppConfig.isLogin) {
                        Intent intent_ = new Intent(activity, PTLoginActivity.class);
                        activity.startActivity(intent_);
                        handle = true;
                    } else {
                        // If order_no is absent from the query, the detail screen gets an empty
                        // order id under the extra key "order_id".
                        String order_id = "";
                        if (uri.getQuery().contains(ORDER_NO_PARAM)) {
                            order_id = uri.getQueryParameter(ORDER_NO_PARAM);
                        }
                        Intent intent_ = new Intent(activity, PTOrderDetailActivity.class);
                        intent_.putExtra("order_id", order_id);
                        activity.startActivity(intent_);
                        handle = true;
                    }
                } else if (ACTION_OPEN_URL.equals(action)) {
                    String url = "";
                    if (uri.getQuery().contains(URL_PARAM)) {
                        url = uri.getQueryParameter(URL_PARAM);
                    }
                    Intent intent_ = new Intent(activity, InstaWebviewActivity.class);
                    intent_.putExtra(InstaWebviewActivity.URL, url);
                    // The web view starts only when SafeUrlChecker accepts the url; otherwise
                    // nothing opens, yet the link still counts as handled.
                    if (SafeUrlChecker.getInstance().isSafeUrl(url)) {
                        activity.startActivity(intent_);
                    }
                    handle = true;
                }
            }
        }
        return handle;
    }
}
