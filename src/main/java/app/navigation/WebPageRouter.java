/*
 * Opens in-app web pages. Each public method fills a Bundle with the page address, a title, a
 * title bar style and other display options, then starts PTWVBaseWebActivity from the activity
 * that ForegroundActivityTracker.getTopActivity() returns. openWebPage, launchWithFlags and
 * openWebPageForResult all lead into launchActivity, which does nothing when no top activity is
 * reported, so such calls are dropped with no error. Many methods first check UserSession and,
 * when the user is not logged in, call toLogin and return without opening the page. Some methods
 * build and start their Intent inline, and the create… methods only return an Intent built on
 * ForegroundActivityTracker.getCurrentContext() for the caller to start.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.lifecycle2.ForegroundActivityTracker;
import app.lifecycle2.LoginConfig;
import app.resources.AnimResources;
import app.resources.StringIds;
import app.env.AppConfig;
import app.hybird.router.HyBirdRouter;
import app.toast.ToastHelper;
import app.url.BrowserLauncher;
import app.url.H5UrlProvider;
import app.lifecycle2.ApplicationHolder;
import storage.AppPreferences;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;
import me.ele.shopcenter.base.cache.AppType;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.web.zenlarex.PTWVBaozhuWebActivity;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

import service.WebRouter;
import session.UserSession;

/**
 * The class has no fields; calls share only the static session, config and tracker state they
 * read, so one instance can serve every caller.
 */
@Singleton
@Implementation
public class WebPageRouter implements WebRouter {

    /**
     * Common launch path. A negative requestCode uses startActivity; zero or more uses
     * startActivityForResult, so the result returns to the top activity. For example,
     * launchWithFlags passes -1 and gets a plain start, while openCouponChooser passes 1101 and
     * gets a result. Null extras are skipped, and flags 0 adds no flags.
     */
    private void launchActivity(Class<?> activityClass, Bundle extras, int flags, int requestCode) {
        // With no top activity the launch is skipped silently; the caller gets no sign that
        // nothing opened.
        if (ForegroundActivityTracker.getTopActivity() != null) {
            Activity activity = ForegroundActivityTracker.getTopActivity();
            Intent intent = new Intent(activity, activityClass);
            if (extras != null) intent.putExtras(extras);
            intent.addFlags(flags);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /** 打开隐私政策页面 */
    @Override
    public void openPrivacyPolicy() {
        // Opens the terms address from H5UrlProvider under a fixed title with the dark title bar.
        final String privacyUrl = H5UrlProvider.getTermsUrl();
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, privacyUrl);
        extras.putString("title", "示例速递隐私权政策");
        extras.putString("title_bg_type", "dark");
        launchWithFlags(PTWVBaseWebActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openLoggedInWebPage() {
        Activity activity;
        Bundle extras;
        Intent intent;
        // Login gate: when logged out it starts login with an empty argument and returns; this
        // method does not open the page after login completes.
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            activity = ForegroundActivityTracker.getTopActivity();
            extras = new Bundle();
            extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getMessageCenterUrl());
            extras.putString("title_bg_type", "dark");
            // Built inline, but the effect matches launchWithFlags with FLAG_ACTIVITY_NEW_TASK.
            intent = new Intent(activity, PTWVBaseWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openOrderDetail(String orderNo, String accountId) {
        Bundle extras = new Bundle();
        // Query pairs are appended straight after the configured base, so that base must end where
        // a parameter can begin; values go in as given. For example, orderNo "A1" and accountId
        // "7" give base + "order_no=A1&account_id=7".
        extras.putString(PTWVBaseWebActivity.URL_KEY,
                AppConfig.getInstance().getOrderDetailUrl() + "order_no=" + orderNo + "&account_id=" + accountId);
        extras.putString("title_bg_type", "dark");
        openWebPage(extras);
    }

    @Override
    public void openShipmentPage(final boolean isLoggedIn) {
        // The login gate reads the session itself; the isLoggedIn argument only chooses the
        // address passed to getAccountDetailUrl.
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            Activity activity = ForegroundActivityTracker.getTopActivity();
            Bundle extras = new Bundle();
            extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getAccountDetailUrl(isLoggedIn));
            // Hides the page's close icon, unlike most pages opened here.
            extras.putBoolean("display_close_icon", false);
            extras.putString("title_bg_type", "dark");
            Intent intent = new Intent(activity, PTWVBaseWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openCouponChooser(String currentOrderTimestamp) {
        final Bundle extras = new Bundle();
        final String couponUrl = H5UrlProvider.getCouponUrl(currentOrderTimestamp);
        extras.putString("url", couponUrl);
        extras.putString("title", "优惠券");
        extras.putString("coupon_choose_flag", "coupon_choose_flag");
        // Flags 0 and request code 1101 make launchActivity call startActivityForResult. No
        // new-task flag is added here, since Android returns a cancelled result at once for a
        // new-task launch.
        openWebPageForResult(extras, 0, 1101);
    }

    @Override
    public void openDeliveryRules() {
        final String ruleUrl = H5UrlProvider.getDispatchRulesUrl();
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, ruleUrl);
        extras.putString("title", "配送规则");
        extras.putString("title_bg_type", "dark");
        launchWithFlags(PTWVBaseWebActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openPremiumDelivery() {
        Activity activity;
        Bundle extras;
        Intent intent;
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            activity = ForegroundActivityTracker.getTopActivity();
            extras = new Bundle();
            // The address comes from AppConfig rather than H5UrlProvider; otherwise this is the
            // same login-gated pattern.
            extras.putString(PTWVBaseWebActivity.URL_KEY, AppConfig.getInstance().getQualityDeliveryUrl());
            extras.putString("title", "开通品质达配送服务");
            extras.putString("title_bg_type", "dark");
            intent = new Intent(activity, PTWVBaseWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openNearbyStores(String longitude, String latitude,
                                 String cityId, String chainStoreId) {
        String url;
        Bundle extras;
        // The whole method is skipped when no top activity exists, even though openWebPage checks
        // again.
        if (ForegroundActivityTracker.getTopActivity() != null) {
            // A null or empty cityId leaves out city_id. For example, longitude "121.5", latitude
            // "31.2" and cityId "" give base + "ship_longitude=121.5&ship_latitude=31.2".
            if (TextUtils.isEmpty(cityId)) {
                url = AppConfig.getInstance().getNearbyStoresUrl()
                        + "ship_longitude=" + longitude + "&ship_latitude=" + latitude;
            } else {
                url = AppConfig.getInstance().getNearbyStoresUrl()
                        + "ship_longitude=" + longitude + "&ship_latitude=" + latitude
                        + "&city_id=" + cityId;
            }

            // The chain store id is added only when present; for example, "9" appends
            // "&chainstoreId=9".
            if (!TextUtils.isEmpty(chainStoreId)) {
                url += "&chainstoreId=" + chainStoreId;
            }
            extras = new Bundle();
            extras.putString(PTWVBaseWebActivity.URL_KEY, url);
            // An empty title is passed here rather than leaving the key unset.
            extras.putString("title", "");
            extras.putString("title_bg_type", "dark");
            openWebPage(extras);
        }
    }

    @Override
    public void openWebHome() {
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getCProductProtocolUrl());
        extras.putString("title", "");
        extras.putString("title_bg_type", "dark");
        openWebPage(extras);
    }

    @Override
    public void openComplaintPage(String orderId, String status, String accountId) {
        // 使用 AppConfig 获取打开订单投诉页面的 H5 地址
        Bundle extras = new Bundle();
        // Three query pairs follow the configured complaint base: order number, order status, then
        // account id, joined with "&".
        extras.putString(PTWVBaseWebActivity.URL_KEY,
                AppConfig.getInstance().getComplaintUrl() + "order_no=" + orderId + "&order_status=" + status +
                        "&account_id=" + accountId);
        extras.putString("title_bg_type", "dark");
        extras.putString("title",
                ResourceUtils.getString(StringIds.create_complaint));
        openWebPage(extras);
    }

    @Override
    public void openPermissionSettings() {
        final String permissionUrl = AppConfig.getInstance().getPermissionSettingsUrl();
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, permissionUrl);
        extras.putString("title_bg_type", "dark");
        extras.putString("title", "系统权限管理");
        // Also sets display_url_title to false, on top of the fixed title.
        extras.putBoolean("display_url_title", false);
        launchWithFlags(PTWVBaseWebActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openRechargeRules() {
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getCouponRuleUrl());
        extras.putString("title", "充值规则");
        extras.putString("title_bg_type", "dark");
        openWebPage(extras);
    }

    @Override
    public void openAgreementPage() {
        final String agreementUrl = H5UrlProvider.getBusinessLicenseUrl();
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, agreementUrl);
        extras.putString("title_bg_type", "dark");
        openWebPage(extras);
    }

    @Override
    public void openChainStore(String chainStoreId) {
        // The id is appended straight after the base from getStoreRangeUrl, so that base must end
        // where a parameter can begin.
        final String chainUrl = H5UrlProvider.getStoreRangeUrl() + "chainStoreId="+chainStoreId;
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, chainUrl);
        // Uses the white title bar style and hides the close icon.
        extras.putString("title_bg_type", "white");
        extras.putBoolean("display_close_icon", false);
        openWebPage(extras);
    }

    @Override
    public void openTransparentDialog() {
        Activity activity;
        Bundle extras;
        Intent intent;
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            activity = ForegroundActivityTracker.getTopActivity();
            extras = new Bundle();
            extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getChargeModalUrl());
            // The "dialog" style with a transparent title bar makes the page show like a modal
            // over the caller.
            extras.putString("title_bg_type", "dialog");
            extras.putBoolean("title_transparent_display", true);
            intent = new Intent(activity, PTWVBaseWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openActivityCenter() {
        String url;
        // Without a stored location the default coordinates from LoginConfig are used and city_id
        // is left out. With a location the query is "city_id=…&longitude=…&latitude=…", taken from
        // the session.
        if (!UserSession.current().hasLocation()) {
            url = H5UrlProvider.getBannerListUrl()
                    + "longitude=" + LoginConfig.defaultLongitude
                    + "&latitude=" + LoginConfig.defaultLatitude;
        } else {
            url = H5UrlProvider.getBannerListUrl()
                    + "city_id=" + UserSession.current().getCityId()
                    + "&longitude=" + UserSession.current().getLongitude()
                    + "&latitude=" + UserSession.current().getLatitude();
        }
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, url);
        extras.putString("title_bg_type", "dark");
        // Gives the page the key "pg_activitycenter".
        extras.putString("ut_key", "pg_activitycenter");
        openWebPage(extras);
    }

    @Override
    public void openRechargePage() {
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            me.ele.router.RouteRequest.newBuilder(ForegroundActivityTracker.getTopActivity(), "lpd://recharge").open();
        }
    }

    @Override
    public void openPersonalCenter() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            Activity activity = ForegroundActivityTracker.getTopActivity();
            // Stores the PERSON app type in preferences before the personal center starts.
            AppPreferences.getInstance().setAppType(AppType.PERSON);
            // Gets a bare intent through UserSession.webRouter() instead of this instance's own
            // createBaseWebIntent, then adds every extra here directly.
            Intent intent = UserSession.webRouter().createBaseWebIntent();
            intent.putExtra("url", AppConfig.getInstance().getPersonalCenterUrl());
            intent.putExtra(PTWVBaseWebActivity.HEADER_KEY, PTWVBaseWebActivity.sIntFlag);
            intent.putExtra("title_bg_type", "blue");
            intent.putExtra("reload_on_restart", false);
            // NEW_TASK with CLEAR_TASK removes the current task, so the personal center becomes
            // its root. finish() then closes the calling activity as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Called after startActivity so that the enter and static animations apply to this
            // change of screen.
            activity.overridePendingTransition(AnimResources.base_mycenter_personal_enter,
                    AnimResources.base_home_static);
            activity.finish();
        }
    }

    @Override
    public void openAnonymousTips() {
        final Bundle extras = new Bundle();
        // Records which native page led to this page.
        extras.putString("from_page_by_na", "pt_anonymous_page_to_h5");
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getAnonymousBuyUrl());
        extras.putString("title",
                ResourceUtils.getString(StringIds.web_anonymous_tips_h5_title));
        extras.putString("title_bg_type", "dark");
        openWebPage(extras);
    }

    @Override
    public Intent createDefaultWebIntent() {
        final Bundle extras = new Bundle();
        // Because the context may not be an activity, FLAG_ACTIVITY_NEW_TASK is added; Android
        // requires it when starting from a non-activity context.
        final Context context = ForegroundActivityTracker.getCurrentContext();
        final Intent intent = new Intent(context, PTWVBaseWebActivity.class);
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getMessageCenterUrl());
        extras.putString("title_bg_type", "dark");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void openPointsPage() {
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getOcrExplainUrl());
        // The header option is stored as an int extra under HEADER_KEY, as in openPersonalCenter.
        extras.putInt(PTWVBaseWebActivity.HEADER_KEY, PTWVBaseWebActivity.sIntFlag);
        extras.putString("title_bg_type", "dark");
        openWebPage(extras);
    }

    @Override
    public void openMemberPage() {
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, AppConfig.getInstance().getMemberUrl());
        extras.putString("title_bg_type", "dark");
        // Login-gated like the others, but it launches through launchWithFlags, so a missing top
        // activity is handled there.
        launchWithFlags(PTWVBaseWebActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openUrl(String url) {
        // Passes only the address: no title, no title bar style and no other display option.
        final Bundle extras = new Bundle();
        extras.putString(PTWVBaseWebActivity.URL_KEY, url);
        openWebPage(extras);
    }

    @Override
    public void openMyCoupons() {
        Context context;
        Intent intent;
        Bundle extras;
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        extras = new Bundle();
        // Unlike most methods, this one starts from getCurrentContext without checking for a top
        // activity; the new-task flag lets a non-activity context start it.
        context = ForegroundActivityTracker.getCurrentContext();
        intent = new Intent(context, PTWVBaseWebActivity.class);
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getMyCouponsUrl());
        extras.putString("title", "我的优惠券");
        extras.putString("title_bg_type", "dark");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void openHelpCenter(String helpCenterUrl) {
        if (!UserSession.current().isLoggedIn()) {
            UserSession.current().toLogin("");
            return;
        }
        // A null or empty address shows a centered toast instead of opening a page.
        if (!TextUtils.isEmpty(helpCenterUrl)) {
            final Bundle extras = new Bundle();
            extras.putString(PTWVBaseWebActivity.URL_KEY, helpCenterUrl);
            extras.putString("title", ResourceUtils.getString(StringIds.web_help_center));
            extras.putString("title_bg_type", "dark");
            openWebPage(extras);
        } else {
            ToastHelper.showCentered("帮助中心的url为空");
        }
    }

    @Override
    public Intent createMyCouponsIntent() {
        final Bundle extras = new Bundle();
        final Context context = ForegroundActivityTracker.getCurrentContext();
        final Intent intent = new Intent(context, PTWVBaseWebActivity.class);
        extras.putString(PTWVBaseWebActivity.URL_KEY, H5UrlProvider.getMyCouponsUrl());
        extras.putString("title", "我的优惠券");
        extras.putString("title_bg_type", "dark");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void openExternalLink() {
        // Opens the product agreement through HyBirdRouter rather than PTWVBaseWebActivity, only
        // when a top activity exists.
        final String url = H5UrlProvider.getProductAgreementUrl();
        if (ForegroundActivityTracker.getTopActivity() != null) {
            HyBirdRouter.openUrl(ForegroundActivityTracker.getTopActivity(), url);
        }
    }

    @Override
    public void openRankPage() {
        final Bundle extras = new Bundle();
        final String rankUrl = H5UrlProvider.getLevelRightUrl();
        extras.putString(PTWVBaseWebActivity.URL_KEY, rankUrl);
        extras.putString("title", "权益中心");
        // Uses the black title bar style with a transparent title bar and the key "pg_rankhp".
        extras.putString("title_bg_type", "black");
        extras.putBoolean("title_transparent_display", true);
        extras.putString("ut_key", "pg_rankhp");
        openWebPage(extras);
    }

    /**
     * Passes -1 as the request code, so launchActivity always uses a plain startActivity here.
     */
    private void launchWithFlags(Class<?> activityClass, Bundle extras, int flags) {
        launchActivity(activityClass, extras, flags, -1);
    }

    /**
     * Public so callers can ask for a result; the requestCode must be zero or more, or
     * launchActivity falls back to a plain start.
     */
    public void openWebPageForResult(Bundle extras, int flags, int requestCode) {
        launchActivity(PTWVBaseWebActivity.class, extras, flags, requestCode);
    }

    @Override
    public Intent createBaseWebIntent() {
        // Returns a bare intent with no extras and no flags; the caller must add the address and
        // any flags it needs.
        final Context context = ForegroundActivityTracker.getCurrentContext();
        final Intent intent = new Intent(context, PTWVBaseWebActivity.class);
        return intent;
    }

    @Override
    public Intent createBaozhuWebIntent() {
        final Context context = ForegroundActivityTracker.getCurrentContext();
        // Same as createBaseWebIntent but aimed at PTWVBaozhuWebActivity.
        final Intent intent = new Intent(context, PTWVBaozhuWebActivity.class);
        return intent;
    }

    @Override
    public void openWebPage(Bundle extras) {
        // The default path: new-task flag, no request code, and silently skipped when no top
        // activity exists.
        launchWithFlags(PTWVBaseWebActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void preloadWebPage() {
        // Hands the product protocol address to BrowserLauncher with the application context, so
        // it needs no foreground activity.
        BrowserLauncher.openInBrowser(ApplicationHolder.getApplication().getApplicationContext(),
                H5UrlProvider.getCProductProtocolUrl());
    }
}
