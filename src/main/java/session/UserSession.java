package session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.account.AccountService;
import capacity.AggregateCapacityConfig;
import app.config4.AppContext2;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.http.HttpCallBack;
import app.lifecycle2.ForegroundActivityTracker;
import app.lifecycle2.LoginConfig;
import app.merchant.api.MerchantApi;
import app.order.api.MerchantUpgradeApi;
import app.route2.ServiceProvider;
import app.services.LocationChooser;
import app.session2.SessionManager;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import merchant.account.AccountCache;
import service.SettingsService;
import service.WebRouter;
import services.OrderService;
import storage.UserPreferences;

/**
 * The signed-in session as the screens see it: the token (UserPreferences "merchant_token"), the
 * login flag, the cached account, merchant and shop (AccountCache), and the ways to the pages that
 * depend on them. The shop of the session is the chain store the account works in.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    /** ARouter paths that open only for a logged-in user (LoginInterceptor). */
    public static final Set<String> loginRequiredPaths = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "/account/account/change_account",
            "/account/account/modify_pwd",
            "/account/balance/center",
            "/account/manager/list",
            "/account/merchant/ca",
            "/account/weex/recharge",
            "/order/detail")));

    private boolean active;

    protected UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    // The session seen from its different callers: each view is the session itself.

    public static UserSession account() { return INSTANCE; }
    public static UserSession accountService() { return INSTANCE; }
    public static UserSession userService() { return INSTANCE; }
    public static UserSession getUserService() { return INSTANCE; }
    public static UserSession current() { return INSTANCE; }
    public static UserSession getAccount() { return INSTANCE; }
    public static UserSession getCurrentUser() { return INSTANCE; }
    public static UserSession getUserInfo() { return INSTANCE; }
    public static UserSession getShopInfo() { return INSTANCE; }
    public static UserSession store() { return INSTANCE; }
    public static UserSession getLocation() { return INSTANCE; }
    public static UserSession getCurrentLocation() { return INSTANCE; }
    public static UserSession getCityInfo() { return INSTANCE; }
    public static UserSession getGoodsConfig() { return INSTANCE; }
    public static UserSession getGoodsSettings() { return INSTANCE; }
    public static UserSession getLoginHelper() { return INSTANCE; }
    public static UserSession getLoginManager() { return INSTANCE; }
    public static UserSession getSession() { return INSTANCE; }
    public static UserSession getState() { return INSTANCE; }
    public static UserSession pages() { return INSTANCE; }
    public static UserSession pageRouter() { return INSTANCE; }
    public static UserSession getPageRouter() { return INSTANCE; }
    public static UserSession getPageService() { return INSTANCE; }
    public static UserSession getPageResult() { return INSTANCE; }
    public static UserSession router() { return INSTANCE; }
    public static UserSession getRouter() { return INSTANCE; }
    public static UserSession routerService() { return INSTANCE; }
    public static UserSession getRouterService() { return INSTANCE; }
    public static UserSession getRouteService() { return INSTANCE; }
    public static UserSession getRouteNavigator() { return INSTANCE; }
    public static UserSession getRouteHelper() { return INSTANCE; }
    public static UserSession navigator() { return INSTANCE; }
    public static UserSession getNavigator() { return INSTANCE; }
    public static UserSession getVerifyNavigator() { return INSTANCE; }
    public static UserSession getIntentProvider() { return INSTANCE; }
    public static UserSession getIntentHelper() { return INSTANCE; }
    public static UserSession web() { return INSTANCE; }
    public static UserSession getWebService() { return INSTANCE; }
    public static UserSession orderRouter() { return INSTANCE; }
    public static UserSession orderService() { return INSTANCE; }
    public static UserSession getOrderHelper() { return INSTANCE; }
    public static UserSession getOrderNavigator() { return INSTANCE; }
    public static UserSession orderModule() { return INSTANCE; }
    public static UserSession sendOrderService() { return INSTANCE; }
    public static UserSession getSendOrderRouter() { return INSTANCE; }
    public static UserSession settingService() { return INSTANCE; }
    public static UserSession shieldModule() { return INSTANCE; }
    public static UserSession mapService() { return INSTANCE; }
    public static UserSession getMapService() { return INSTANCE; }
    public static UserSession getDeliveryAreaService() { return INSTANCE; }
    public static UserSession getUpgradeService() { return INSTANCE; }
    public static UserSession getCapacityService() { return INSTANCE; }
    public static UserSession getPayApi() { return INSTANCE; }
    public static UserSession dialogService() { return INSTANCE; }
    public static UserSession getDialogService() { return INSTANCE; }
    public static UserSession getDialogManager() { return INSTANCE; }
    public static UserSession getGuideHelper() { return INSTANCE; }
    public static UserSession getOcrHelper() { return INSTANCE; }

    /** The account service of the route table's service map (account.service.AccountServiceImpl). */
    public static AccountService getAccountService() {
        return ServiceProvider.getImplementation(AccountService.class);
    }

    /** The app's web page navigator (app.navigation.WebPageRouter in the service map). */
    public static WebRouter webRouter() {
        return ServiceProvider.getImplementation(WebRouter.class);
    }

    private static AccountCache cache() {
        return AccountCache.getInstance();
    }

    // ---------------------------------------------------------------- login state

    /** Logged in: the login flag is set and a token is held. */
    public boolean isLoggedIn() {
        return LoginConfig.isLoginFlag() && !TextUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getToken() {
        return UserPreferences.getInstance().getMerchantToken();
    }

    public String getUserToken() {
        return getToken();
    }

    public String getAccessToken() {
        return getToken();
    }

    public String getSessionKey() {
        return getToken();
    }

    /**
     * Keeps the token. An empty token ends the session: its state is cleared and the login type
     * screen opens, with the expiry notice only where a session was there to expire.
     */
    public void setToken(String token) {
        if (TextUtils.isEmpty(token) && !isLoggedIn()) {
            clearLoginInfo();
            toLogin("");
        } else if (TextUtils.isEmpty(token)) {
            logout();
        } else {
            UserPreferences.getInstance().setMerchantToken(token);
        }
    }

    /** Only the login flag; clearLoginInfo drops the cached account. */
    public void setLoggedIn(boolean loggedIn) {
        LoginConfig.setLoginFlag(loggedIn);
    }

    public void clearLoginInfo() {
        cache().clearUserInfo();
        UserPreferences.getInstance().clear();
    }

    /** Ends the session: listeners, login flag, cached account and tokens; then the login screen. */
    public void logout() {
        SessionManager.getInstance().logout();
    }

    /** The server no longer accepts the session. */
    public void clear() {
        logout();
    }

    public void setRefresh(boolean refresh) {
        if (!refresh) {
            logout();
        }
    }

    /** Loads the account again and tells the session listeners. */
    public void refresh() {
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel data) {
                super.onSuccess(data);
                SessionManager.getInstance().refresh(AppContext2.getContext());
            }
        });
    }

    public void refreshUserInfo() {
        refresh();
    }

    public void refreshState() {
        refresh();
    }

    public void invalidate() {
        refresh();
    }

    public void requestUserInfo(HttpCallBack callBack) {
        MerchantApi.getAccountInfo(callBack);
    }

    public void syncUserState(Context context) {
        SessionManager.getInstance().refresh(context);
    }

    /** A user who is logged in enters the app: the home page opens. */
    public void setActive(boolean active) {
        this.active = active;
        openHomePage();
    }

    /** After a login flow has loaded the account: the login screens close. */
    public void onLoginSuccess() {
        AccountService service = getAccountService();
        if (service != null) {
            service.finishLoginActivities();
        }
    }

    public void onLoginComplete() {
        onLoginSuccess();
    }

    public void onUserInfoLoaded() {
        onLoginSuccess();
    }

    public void onUserInfoUpdated() {
        onLoginSuccess();
    }

    /** A platform login that created the merchant and its store goes straight home. */
    public void handleAutoCreate() {
        onLoginSuccess();
        openHomePage();
    }

    public void handleAutoCreated() {
        handleAutoCreate();
    }

    public void onAutoCreateSuccess() {
        handleAutoCreate();
    }

    // ---------------------------------------------------------------- account, merchant, shop

    public String getUserId() {
        return cache().getAccountId() + "";
    }

    public String getAccountId() {
        return getUserId();
    }

    public String getAccountName() {
        return cache().getAccountName();
    }

    public String getAccountInfo() {
        return getAccountName();
    }

    public String getMobile() {
        return cache().getPhone();
    }

    public String getMerchantId() {
        return cache().getMerchantId() + "";
    }

    public String getDistrictId() {
        return cache().getDistrictId() + "";
    }

    public long getMerchantLevel() {
        return cache().getMerchantLevel();
    }

    public boolean isMerchantUnverified() {
        return cache().getVerifyStatus() != MerchantStatus.VERIFIED;
    }

    public String getShopId() {
        return cache().getChainstoreId();
    }

    public String getChainStoreId() {
        return getShopId();
    }

    public String getChainstoreId() {
        return getShopId();
    }

    public String getSendOrderShopId() {
        return getShopId();
    }

    public String getRequestedShopId() {
        return getShopId();
    }

    public String getSubShopId() {
        return getShopId();
    }

    public String getSourceShopId() {
        return getShopId();
    }

    public boolean hasShopInfo() {
        return cache().hasChainstoreInfo();
    }

    public boolean isValid() {
        return hasShopInfo();
    }

    public boolean hasSelectedShop() {
        return hasShopInfo();
    }

    public int getShopCount() {
        return cache().getShopNum();
    }

    public int getAddressCount() {
        return getShopCount();
    }

    public String getName() {
        return cache().getName();
    }

    public String getShopName() {
        return getName();
    }

    public String getChainstoreName() {
        return getName();
    }

    public String getPhone() {
        return cache().getContactPhone();
    }

    public String getShopPhone() {
        return getPhone();
    }

    public String getContactPhone() {
        return getPhone();
    }

    public String getAddress() {
        return cache().getAddress();
    }

    public String getShopAddress() {
        return getAddress();
    }

    public String getSendAddress() {
        return getAddress();
    }

    public String getChainstoreAddress() {
        return getAddress();
    }

    public String getDetailAddress() {
        return cache().getExtraAddress();
    }

    public String getShopDetailAddress() {
        return getDetailAddress();
    }

    public boolean hasDefaultAddress() {
        return !TextUtils.isEmpty(getAddress());
    }

    public String getCityId() {
        return cache().getCityIdText();
    }

    public String getShopCityId() {
        return getCityId();
    }

    public String getCityCode() {
        return getCityId();
    }

    public String getCityName() {
        return cache().getCityName();
    }

    public String getShopCityName() {
        return getCityName();
    }

    public String getLatitude() {
        return cache().getLatitude() + "";
    }

    public String getLongitude() {
        return cache().getLongitude() + "";
    }

    public String getShopLatitude() {
        return getLatitude();
    }

    public String getShopLongitude() {
        return getLongitude();
    }

    public String getTransportLatitude() {
        return getLatitude();
    }

    public String getTransportLongitude() {
        return getLongitude();
    }

    public boolean hasLocation() {
        return CommonUtils.isValidCoordinate(cache().getLatitude(), cache().getLongitude());
    }

    public boolean hasShopLocation() {
        return hasLocation();
    }

    /** The shard header of the web pages: the shop's position, as the network layer sends it. */
    public String getShardId() {
        if (!hasLocation()) {
            return "";
        }
        return "loc=" + getLongitude() + "," + getLatitude();
    }

    public int getDefaultWeight() {
        return cache().getWeight();
    }

    public int getDefaultGoodsWeight() {
        return getDefaultWeight();
    }

    /** Monthly settlement: the shop pays on account (settlement mode ZHANGQI). */
    public boolean isMonthlyPay() {
        return cache().isZhangqiSettlement();
    }

    public boolean isYueJiePay() {
        return isMonthlyPay();
    }

    public boolean isPayByYueJie() {
        return isMonthlyPay();
    }

    /** The platform store bound to the shop for one-click orders. */
    public String getElemeShopId() {
        return cache().getAuthorizedShopId();
    }

    public String getSessionId() {
        return cache().getElemeAccessToken();
    }

    public String getShopCode() {
        return getElemeShopId();
    }

    public String getBaiduShopId() {
        UserInfoModel.ChainstoreInfoCsDto info = cache().getChainstoreInfo();
        if (info == null || info.getChainstoreQuickOrderDto() == null
                || info.getChainstoreQuickOrderDto().getEbai() == null
                || info.getChainstoreQuickOrderDto().getEbai().getShopInfo() == null) {
            return "";
        }
        return info.getChainstoreQuickOrderDto().getEbai().getShopInfo().getShopId();
    }

    /** Bulk orders need a bound platform store: option "2" the platform, option "1" the retail one. */
    public boolean needsSetupForOptionTwo() {
        return TextUtils.isEmpty(getElemeShopId());
    }

    public boolean needsSetupForOptionOne() {
        return TextUtils.isEmpty(getBaiduShopId());
    }

    public boolean isJalvaVelUnset() {
        return needsSetupForOptionOne() && needsSetupForOptionTwo();
    }

    // ---------------------------------------------------------------- account requests

    public void getBalancePrice(boolean queryDiscountFee, HttpCallBack callBack) {
        MerchantApi.getBalanceAmount(queryDiscountFee, true, callBack);
    }

    public void requestBalance(boolean queryDiscountFee, HttpCallBack callBack) {
        getBalancePrice(queryDiscountFee, callBack);
    }

    public void requestBalance(boolean queryDiscountFee, boolean useExtra, HttpCallBack callBack) {
        MerchantApi.getBalanceAmount(queryDiscountFee, useExtra, callBack);
    }

    public void queryBalance(boolean queryDiscountFee, HttpCallBack callBack) {
        getBalancePrice(queryDiscountFee, callBack);
    }

    public void getActivityInfo(HttpCallBack callBack) {
        MerchantApi.getRechargeActivity(callBack);
    }

    public void requestActivityInfo(HttpCallBack callBack) {
        getActivityInfo(callBack);
    }

    public void queryActivityInfo(HttpCallBack callBack) {
        getActivityInfo(callBack);
    }

    public void requestVerifyActivity(String longitude, String latitude, HttpCallBack callBack) {
        MerchantApi.queryVerifyActivity(longitude, latitude, callBack);
    }

    public void getMessageCount(HttpCallBack<Integer> callBack) {
        AccountService service = getAccountService();
        if (service != null) {
            service.getMsgRedDotCount(callBack);
        }
    }

    public void requestUnreadMessageCount(HttpCallBack<Integer> callBack) {
        getMessageCount(callBack);
    }

    public void requestChainstoreList(int page, int pageSize, int requestFrom, HttpCallBack callBack) {
        MerchantApi.listChainstoresSimple(page, pageSize, requestFrom, callBack);
    }

    public void sendBindPhoneCode(String phone, int type, HttpCallBack callBack) {
        MerchantApi.sendCode(phone, type, callBack);
    }

    public String getServiceInfo() {
        return cache().getServiceUrl();
    }

    public void recharge(String price, WVCallBackContext callback) {
        AccountService service = getAccountService();
        if (service != null) {
            service.recharge(price, callback);
        }
    }

    public void checkAlipayEnabled(HttpCallBack<Boolean> callBack) {
        ServiceProvider.getImplementation(SettingsService.class).checkAlipaySigned(callBack);
    }

    // ---------------------------------------------------------------- login and account pages

    private static Context context() {
        Activity top = ForegroundActivityTracker.getTopActivity();
        return top != null ? top : AppContext2.getContext();
    }

    private static void start(Intent intent) {
        Context context = context();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void route(String url) {
        RouteRequest.newBuilder(context(), url).open();
    }

    /**
     * The screens are named, not linked, so that the session does not compile every screen in.
     */
    private static final String LOGIN_TYPE_SELECT = "me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity";
    private static final String PHONE_LOGIN = "me.ele.shopcenter.account.activity.account.PTPhoneLoginActivity";
    private static final String MODIFY_PWD = "me.ele.shopcenter.account.activity.account.ModifyPwdActivity";
    private static final String CHANGE_ACCOUNT = "me.ele.shopcenter.account.activity.account.ChangeAccountActivity";
    private static final String MERCHANT_VERIFY_FIRST = "me.ele.shopcenter.account.activity.MerchantVerifyFirstActivity";
    private static final String AGGREGATE_SERVICE = "me.ele.shopcenter.account.activity.AggregateServiceActivity";
    private static final String SPLASH = "me.ele.shopcenter.activity.SplashActivity";
    private static final String ONEKEY_ORDER_SET = "me.ele.shopcenter.sendorder.activity.OnekeyOrderSetActivity";
    /** PTWVBaseWebActivity.URL_KEY */
    private static final String WEB_URL_KEY = "url";

    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    /** The login type screen, on top of a cleared task. */
    public void toLogin(String phone) {
        Intent intent = screen(context(), LOGIN_TYPE_SELECT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        context().startActivity(intent);
    }

    public void goLogin(String phone) {
        toLogin(phone);
    }

    public void startLogin(String phone) {
        toLogin(phone);
    }

    public void login(String phone) {
        toLogin(phone);
    }

    public void toPhoneLogin(String phone) {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            top.startActivity(screen(top, PHONE_LOGIN).putExtra("phone", phone));
        }
    }

    public void toModifyPassword() {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            top.startActivity(screen(top, MODIFY_PWD));
        }
    }

    public void toModifyPhone() {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            top.startActivity(screen(top, CHANGE_ACCOUNT));
        }
    }

    public void openSafeSetting() {
        route("lpd://accountSecurity");
    }

    public void openShopManager() {
        AccountService service = getAccountService();
        if (service != null) {
            service.openGarroLorList();
        }
    }

    /** Switching the merchant or role goes through the store list. */
    public void changeMerchant(boolean fromWeb) {
        openShopManager();
    }

    public void clearEditCache() {
        openShopManager();
    }

    public void switchRole() {
        webRouter().openPersonalCenter();
    }

    public void openMerchantVerify() {
        route("lpd://merchantCa");
    }

    /** An account with no merchant takes the new-merchant steps; a merchant verifies at lpd://merchantCa. */
    public void startMerchantVerify() {
        if (cache().hasMerchantId()) {
            openMerchantVerify();
        } else {
            getAccountService().openWelcomeVerifyMerchant();
        }
    }

    public void startMerchantAuth(Activity activity) {
        RouteRequest.newBuilder(activity, "lpd://merchantCa").open();
    }

    public void handleMerchantReject() {
        openMerchantVerify();
    }

    /** The rejected or waiting chain store opens in its verify result page. */
    public void handleChainstoreReject(String chainstoreId) {
        AccountService service = getAccountService();
        if (service != null) {
            service.openVerifyResultShop(chainstoreId);
        }
    }

    public void handleChainstoreWaiting() {
        handleChainstoreReject(getShopId());
    }

    public void continueVerify() {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            top.startActivity(screen(top, MERCHANT_VERIFY_FIRST));
        }
    }

    public void setPendingVerifyInfo(UserInfoModel info) {
        if (info != null) {
            cache().setUserInfo(info);
        } else {
            refresh();
        }
    }

    public void openVerifyPage() {
        openMerchantVerify();
    }

    public void startFastVerify(int type, String from) {
        openMerchantVerify();
    }

    public void startEbaiVerify() {
        openMerchantVerify();
    }

    public void openMerchantLevel() {
        Bundle extras = new Bundle();
        extras.putString(WEB_URL_KEY, app.url.H5UrlProvider.getLevelRightUrl());
        extras.putString("title_bg_type", "dark");
        openWebView(extras);
    }

    /** The shop's own address: the store's verify page, where the address is edited. */
    public void openSendShopSettings() {
        handleChainstoreReject(getShopId());
    }

    public void openShopLocation(String longitude, String latitude, String cityId, String cityName) {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            locations().startLocationChoose(top, 1017, longitude, latitude, cityId, cityName, "", "");
        }
    }

    public void openMainPage() {
        openHomePage();
    }

    public void openUserCenter() {
        route("lpd://user_center");
    }

    public void openHomePage() {
        route("lpd://home_page");
    }

    // ---------------------------------------------------------------- recharge, balance, bills

    public void openRecharge(int type) {
        route("lpd://recharge");
    }

    public void goRecharge(int type) {
        openRecharge(type);
    }

    public void openBalance(int type) {
        openRecharge(type);
    }

    public void switchTab(int tab) {
        openRecharge(tab);
    }

    public void setRechargeUrl(String url) {
        openUrl(url);
    }

    public void openRechargeDetail(boolean firstPage) {
        webRouter().openShipmentPage(firstPage);
    }

    public void openBill(boolean firstPage) {
        webRouter().openShipmentPage(firstPage);
    }

    public void openCoupons() {
        webRouter().openMyCoupons();
    }

    public void openCoupon() {
        openCoupons();
    }

    public Intent getCouponIntent() {
        return webRouter().createMyCouponsIntent();
    }

    public void openMessageCenter() {
        webRouter().openLoggedInWebPage();
    }

    public void openHelpCenter(String url) {
        webRouter().openHelpCenter(url);
    }

    public void openFeedback() {
        webRouter().openHelpCenter(getServiceInfo());
    }

    public void openInvoice(String url) {
        openUrl(url);
    }

    public void openSavingTips() {
        webRouter().openActivityCenter();
    }

    public void openGift() {
        webRouter().openActivityCenter();
    }

    public void openSpecialOffer() {
        webRouter().openActivityCenter();
    }

    public void openSettings() {
        route("lpd://systemSetting");
    }

    // ---------------------------------------------------------------- web pages and protocols

    public void openUrl(String url) {
        webRouter().openUrl(url);
    }

    public void open(String url) {
        openUrl(url);
    }

    public void openWebView(String url) {
        openUrl(url);
    }

    public void openWebView(Bundle extras) {
        webRouter().openWebPage(extras);
    }

    public void openWebPage(Bundle extras) {
        openWebView(extras);
    }

    /** The partner's (Baozhu) web screen, with no title bar; getTitledWebIntent is the plain one. */
    public Intent getWebIntent() {
        return webRouter().createBaozhuWebIntent();
    }

    public Intent getTitledWebIntent() {
        return webRouter().createBaseWebIntent();
    }

    public void openUserProtocol() {
        webRouter().openPrivacyPolicy();
    }

    public void openUserTreaty() {
        openUserProtocol();
    }

    public void openPlatformProtocol() {
        webRouter().openExternalLink();
    }

    public void openProtocolPage() {
        webRouter().openAgreementPage();
    }

    public void openChargeProtocol() {
        webRouter().openRechargeRules();
    }

    public void openLogoutProtocol() {
        webRouter().openPrivacyPolicy();
    }

    public void openPinzdProtocol() {
        webRouter().openPremiumDelivery();
    }

    public void openDeliveryRules() {
        webRouter().openDeliveryRules();
    }

    public void showDeliveryRules() {
        openDeliveryRules();
    }

    public void openCancelRules(String shopId, String cityId, String latitude, String longitude) {
        webRouter().openDeliveryRules();
    }

    public void openChargeDescription(String userId, String shopId, String cityId, String token) {
        webRouter().openDeliveryRules();
    }

    public void openPhoneProtectPage() {
        webRouter().openAnonymousTips();
    }

    public void toPhoneProtectPage() {
        openPhoneProtectPage();
    }

    public void openDeliveryArea(String chainstoreId) {
        webRouter().openChainStore(chainstoreId);
    }

    /** The chosen value of a page opened for a result goes back to its opener. */
    public void setResult(int resultCode, Bundle data) {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            top.setResult(resultCode, new Intent().putExtras(data));
            top.finish();
        }
    }

    // ---------------------------------------------------------------- orders

    private static OrderService orders() {
        return ServiceProvider.getImplementation(OrderService.class);
    }

    public Intent getMainIntent() {
        return orders().getMainActivityIntent();
    }

    public Intent getHomeIntent() {
        return getMainIntent();
    }

    public Intent getNotificationIntent() {
        return getMainIntent();
    }

    /** When no screen is in front: the launcher. */
    public Intent getDefaultIntent() {
        Intent intent = screen(AppContext2.getContext(), SPLASH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent getOrderDetailIntent(String orderNo, boolean mergeOrder) {
        return orders().buildOrderDetailIntent(orderNo, mergeOrder);
    }

    public Intent getOrderIntent(String orderNo, boolean mergeOrder) {
        return getOrderDetailIntent(orderNo, mergeOrder);
    }

    public void openOrderDetail(String orderNo) {
        orders().openOrderDetail(orderNo);
    }

    public void openOrder(String orderNo) {
        openOrderDetail(orderNo);
    }

    public void showOrderDetail(String orderNo) {
        openOrderDetail(orderNo);
    }

    public void openOrderList() {
        orders().openMyOrders();
    }

    public void openAllOrders() {
        openOrderList();
    }

    public void openSendOrder(Bundle extras) {
        RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder(context(), "lpd://send_order");
        if (extras != null) {
            for (String key : extras.keySet()) {
                builder.param(key, extras.get(key));
            }
        }
        builder.open();
    }

    public void openOrderCreate(Bundle extras) {
        openSendOrder(extras);
    }

    public void openOrderPage(boolean clearTop, boolean fromHome) {
        openHomePage();
    }

    public boolean checkBeforeNewOrder(Activity activity) {
        if (!isLoggedIn()) {
            toLogin("");
            return false;
        }
        if (isMerchantUnverified()) {
            startMerchantAuth(activity);
            return false;
        }
        return true;
    }

    public void openAddTip(Context context, String orderNo) {
        openOrderDetail(orderNo);
    }

    public void openTipDetail(Context context, String orderNo) {
        openOrderDetail(orderNo);
    }

    public void openRoute(String shopId) {
        webRouter().openChainStore(shopId);
    }

    public void openRoute(String longitude, String latitude, String address, String cityCode) {
        webRouter().openNearbyStores(longitude, latitude, cityCode, getShopId());
    }

    // ---------------------------------------------------------------- addresses

    /** The address and city pickers of the service map (app.locationpick.LocationPickerImpl). */
    private static LocationChooser locations() {
        return ServiceProvider.getImplementation(LocationChooser.class);
    }

    public void openPoiPicker(Activity activity, int requestCode, String longitude, String latitude,
                              String cityId, String cityName, String address, String extra) {
        locations().startLocationChoose(activity, requestCode, longitude, latitude, cityId, cityName, address, extra);
    }

    public void startAddressSelect(Activity activity, int requestCode, String longitude, String latitude,
                                   String cityId, String cityName, String address, String extra) {
        openPoiPicker(activity, requestCode, longitude, latitude, cityId, cityName, address, extra);
    }

    public void openAddressPicker(Activity activity, int requestCode, String latitude, String longitude,
                                  String cityId, String cityName, String address, String extra) {
        openPoiPicker(activity, requestCode, longitude, latitude, cityId, cityName, address, extra);
    }

    public void pickPoi(Fragment fragment, int requestCode, String longitude, String latitude,
                        String cityId, String cityName, String address, String extra) {
        locations().startLocationChooseFromFragment(fragment, requestCode, longitude, latitude, cityId, cityName, address, extra);
    }

    public void selectCity(Activity activity, int requestCode, String cityId) {
        locations().startCityChoose(activity, requestCode, cityId);
    }

    // ---------------------------------------------------------------- dialogs

    /** A message of the server shown in a one-button dialog on the given screen. */
    public void showTipDialog(Activity activity, String message) {
        new OneButtonDialog(activity).setContent(message).setButton("我知道了", new OneButtonDialog.OneButtonListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    public void showErrorDialog(Activity activity, String message) {
        showTipDialog(activity, message);
    }

    public void showDialog(Activity activity, String message) {
        showTipDialog(activity, message);
    }

    public void handleSafeMethodClick() {
        openUserProtocol();
    }

    public void handlePushClick() {
        openMessageCenter();
    }

    // ---------------------------------------------------------------- platform stores, services

    /** Binds a platform store to the chain store: the platform's authorization page. */
    public void bindElemeShop(int loginType, String chainstoreId) {
        AccountService service = getAccountService();
        if (service != null) {
            service.startShopLogin(loginType, chainstoreId);
        }
    }

    public void bindEbaiShop(boolean isLogin, String chainstoreId) {
        AccountService service = getAccountService();
        if (service != null) {
            service.startNewShopLogin(isLogin, chainstoreId);
        }
    }

    /** The one-click order settings, where the platform stores are bound. */
    public void openPlatformBindPage(int platform, String userId) {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            top.startActivity(screen(top, ONEKEY_ORDER_SET));
        }
    }

    public void openBindSettingPage(boolean fromLogin, String userId) {
        openPlatformBindPage(0, userId);
    }

    public void openJalvaVelSetting() {
        openPlatformBindPage(0, getUserId());
    }

    /** The delivery service upgrade of a chain store. */
    public void openUpgradePage(int fromSource, String chainstoreId, String cityId) {
        // AggregateServiceActivity.launch: the delivery platforms' agreement page.
        Context context = context();
        Intent intent = screen(context, AGGREGATE_SERVICE);
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL_KEY, AggregateCapacityConfig.getAgreementUrl());
        bundle.putString("title", "示例平台用户协议");
        bundle.putString("title_bg_type", "white");
        bundle.putBoolean("display_url_title", true);
        bundle.putInt("from_source", fromSource);
        bundle.putString("shop_id", chainstoreId);
        bundle.putString("city_id", cityId);
        intent.putExtras(bundle);
        start(intent);
    }

    public void startUnionService(int fromSource, String token, String phone) {
        openUpgradePage(fromSource, getShopId(), getCityId());
    }

    public void queryUpgradeStatus(String chainstoreId, String cityId, boolean extra, HttpCallBack callBack) {
        MerchantUpgradeApi.checkMerchantUpgrade(chainstoreId, cityId, extra, callBack);
    }

    public void shieldRider(String knightId, String knightName, HttpCallBack callBack) {
        api.MerchantApi.blockKnight(knightId, knightName, callBack);
    }

    public String getComplaintSource() {
        return "";
    }

    public void openComplaint(int complaintStatus, String orderNo, String orderStatus, String source) {
        webRouter().openComplaintPage(orderNo, orderStatus, getAccountId());
    }

    public void openComplaintDetail(String orderNo, String riderId) {
        webRouter().openComplaintPage(orderNo, "", getAccountId());
    }

    public void openRiderDetail(String orderNo, String taskType, String riderId) {
        webRouter().openComplaintPage(orderNo, taskType, getAccountId());
    }

    public void openPinzdPage(String shopId) {
        webRouter().openPremiumDelivery();
    }

    /** The OCR order help page. */
    public void showGuide() {
        webRouter().openPointsPage();
    }

    public void show() {
        showGuide();
    }
}
