/*
 * Implements the account service on top of a shared account cache, user preferences, an account
 * API and screens launched over the current foreground activity. Getters read cached account
 * fields and often turn numbers into text by concatenating them with an empty string. Network
 * methods forward to the API, and a few wrap the caller's callback to reshape the result or update
 * the cache. Most screen openers first check the tracker's top activity and do nothing when there
 * is none. Login state is a flag in LoginConfig: markLoggedIn and refresh set it, and
 * logoutAccount clears it along with the cache, preferences and cookies.
 */
package account.service;

import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import api.AccountApi;

import app.config4.AppContext2;

import merchant.account.AccountCache;

import storage.UserPreferences;

import app.util10.ActivityStack;

import java.util.ArrayList;
import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.ForegroundActivityTracker;
import app.lifecycle2.LoginConfig;
import app.login.LoginService;

import javax.inject.Singleton;

import app.http.HttpCallBack;
import app.http.HttpWrapper;
import app.merchant.api.MerchantApi;

import me.ele.omniknight.annotation.Implementation;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.AggregateServiceActivity;
import me.ele.shopcenter.account.activity.ChainstoreVerifyFirstActivity;
import me.ele.shopcenter.account.activity.MerchantVerifyFirstActivity;
import me.ele.shopcenter.account.activity.GarroLorListActivity;
import me.ele.shopcenter.account.activity.MyCenterActivity;
import me.ele.shopcenter.account.activity.PersonalInformationActivity;
import me.ele.shopcenter.account.activity.VerifyResultShopActivity;
import me.ele.shopcenter.account.activity.WelcomeVerifyMerchantActivity;
import me.ele.shopcenter.account.activity.account.ChangeAccountActivity;
import me.ele.shopcenter.account.activity.account.LogoutActivity;
import me.ele.shopcenter.account.activity.account.ModifyPwdActivity;
import me.ele.shopcenter.account.activity.account.PTLoginCodeVerifyActivity;
import me.ele.shopcenter.account.activity.account.PTLoginSuccessActivity;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.account.activity.account.PTPasswordLoginActivity;
import me.ele.shopcenter.account.activity.account.PTPhoneLoginActivity;
import me.ele.shopcenter.account.activity.account.SafeSetActivity;
import me.ele.shopcenter.account.activity.pinzd.PinzdServiceActivity;
import me.ele.shopcenter.account.dialog.AccountVerifyDialog;
import me.ele.shopcenter.account.dialog.DialogAccessChecker;
import me.ele.shopcenter.account.model.PTMsgRedDot;
import me.ele.shopcenter.account.model.PTRechargeResultModel;
import me.ele.shopcenter.account.model.local.ActionStatus;
import me.ele.shopcenter.account.model.response.LoginRewardModel;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.accountservice.model.rider.RiderStatusEnum;
import me.ele.shopcenter.base.utils.EventPoster;

import pay.AlipayManager;

import app.account.AccountService;
import app.navigation.LoginNavigator;
import me.ele.omniknight.ScopeProvider;
import session.UserSession;

import app.account.LoginReporter;
import app.account.SettleDialogs;

/**
 * desc: 账号功能实现类
 */
@Singleton
@Implementation
public class AccountServiceImpl implements AccountService {
    @Override
    public boolean hasAccountSession() {
        // Whether the cache holds user info; getAccessToken depends on this check.
        return AccountCache.getInstance().hasUserInfo();
    }

    @Override
    public String getLongitude() {
        // Concatenating with an empty string gives the value's text, so a longitude of 120.5 comes
        // back as "120.5". The latitude, merchant id and account id getters use the same
        // conversion.
        return AccountCache.getInstance().getLongitude() + "";
    }

    @Override
    public String getLatitude() {
        return AccountCache.getInstance().getLatitude() + "";
    }

    @Override
    public String getContactName() {
        return AccountCache.getInstance().getAccountName();
    }

    @Override
    public String getContactPhone() {
        return AccountCache.getInstance().getContactPhone();
    }

    @Override
    public String getShopName() {
        return AccountCache.getInstance().getName();
    }

    @Override
    public String getShopAddress() {
        return AccountCache.getInstance().getAddress();
    }

    @Override
    public String getShopId() {
        // Returns the chain store id, the same value that getChainstoreId returns.
        return AccountCache.getInstance().getChainstoreId();
    }

    @Override
    public String getMerchantId() {
        return AccountCache.getInstance().getMerchantId() + "";
    }

    @Override
    public void fetchAccountInfo(boolean showDialog, HttpCallBack callBack) {
        // Always passes true in the position where fetchAccountInfoWithMode passes its isGhostMode
        // argument; use that method to choose the value.
        AccountApi.getAccountInfo(showDialog, true, callBack);
    }

    @Override
    public void fetchAccountInfoWithMode(boolean showDialog, boolean isGhostMode, HttpCallBack callBack) {
        AccountApi.getAccountInfo(showDialog, isGhostMode, callBack);
    }

    @Override
    public void showDeliveryFeeDialog(Context context, String funcName) {
        // Delegates entirely to SettleDialogs; funcName is passed through unchanged.
        SettleDialogs.showDeliveryFeeDialog(context, funcName);
    }

    @Override
    public String getAccessToken() {
        // The stored token is returned only while the cache holds user info. Otherwise the result
        // is an empty string, even if preferences still hold a token.
        if (hasAccountSession()) {
            return UserPreferences.getInstance().getMerchantToken();
        }
        return "";
    }

    @Override
    public boolean hasNoAccount() {
        // Reads both accounts through the account service registered in UserSession, not directly
        // from the cache. TextUtils.isEmpty treats null and "" alike, so the result is true only
        // when neither account has text.
        return TextUtils.isEmpty(UserSession.getAccountService().getPrimaryAccount())
                && TextUtils.isEmpty(UserSession.getAccountService().getSecondaryAccount());
    }

    @Override
    public boolean isSecondaryAccountEmpty() {
        return TextUtils.isEmpty(UserSession.getAccountService().getSecondaryAccount());
    }

    @Override
    public boolean isPrimaryAccountEmpty() {
        return TextUtils.isEmpty(UserSession.getAccountService().getPrimaryAccount());
    }

    @Override
    public String getChainstoreId() {
        return AccountCache.getInstance().getChainstoreId();
    }

    @Override
    public String getAccountId() {
        // getAccountId, getOwnerId and getUserId all return this same account id text.
        return AccountCache.getInstance().getAccountId() + "";
    }

    @Override
    public String getOwnerId() {
        return AccountCache.getInstance().getAccountId() + "";
    }

    @Override
    public String getCityId() {
        return AccountCache.getInstance().getCityIdText();
    }

    @Override
    public String getUserId() {
        return AccountCache.getInstance().getAccountId() + "";
    }

    @Override
    public String getLocationParam() {
        return LoginReporter.getLocationParam();
    }

    @Override
    public int getVerifyStatus() {
        // Returns the int key of the cached MerchantStatus rather than the enum itself;
        // isMerchantVerified compares the enum directly.
        return AccountCache.getInstance().getVerifyStatus().getKey();
    }

    @Override
    public String getUserName() {
        return AccountCache.getInstance().getAccountName();
    }

    @Override
    public String getAvatarUrl() {
        // Always empty; no avatar is read from the cache.
        return "";
    }

    @Override
    public String getPrimaryAccount() {
        // The primary account is the cached phone and the secondary is the cached email; the
        // account-empty checks above test these values.
        return AccountCache.getInstance().getPhone();
    }

    @Override
    public String getSecondaryAccount() {
        return AccountCache.getInstance().getEmail();
    }

    @Override
    public boolean isChainstore() {
        return AccountCache.getInstance().hasChainstoreInfo();
    }

    @Override
    public String getBrandId() {
        // The brand id is the merchant id text, identical to getMerchantId.
        return AccountCache.getInstance().getMerchantId() + "";
    }

    @Override
    public String getCityName() {
        return AccountCache.getInstance().getCityName();
    }

    @Override
    public boolean isMerchantVerified() {
        return AccountCache.getInstance().getVerifyStatus() == MerchantStatus.VERIFIED;
    }

    @Override
    public String getShopLogo() {
        // Always empty, like getAvatarUrl.
        return "";
    }

    @Override
    public boolean needsVerification(Context context) {
        // Builds a new dialog helper on each call and returns its check result.
        return new AccountVerifyDialog(context).checkAccountWithDialog(context);
    }

    @Override
    public void checkVerifyDialog(Context context) {
        new DialogAccessChecker(context).checkVerifyDialog(context);
    }

    @Override
    public boolean isAccountRestricted() {
        // No activity is passed in, so the helper is built on the application context.
        return new AccountVerifyDialog(ApplicationHolder.getApplication().getApplicationContext()).isRestrictedAccount();
    }

    @Override
    public boolean isLogin() {
        // The login flag lives in LoginConfig; setLoginState, markLoggedIn, refresh and
        // logoutAccount all change it.
        return LoginConfig.isLoginFlag();
    }

    @Override
    public void setLoginState(boolean isLogin) {
        LoginConfig.setLoginFlag(isLogin);
    }

    @Override
    public void openLogin(String from) {
        // Starts from the app context rather than the foreground activity, so this opener has no
        // top-activity check.
        PTLoginTypeSelectActivity.start(AppContext2.getContext(), from);
    }

    @Override
    public void requestAccountDetail(HttpCallBack callBack) {
        AccountApi.requestAccountDetail(callBack);
    }

    @Override
    public int getMerchantType() {
        return AccountCache.getInstance().getUserType();
    }

    @Override
    public void getMsgRedDotCount(final HttpCallBack<Integer> callBack) {
        // Wraps the caller's callback so it receives a plain count instead of the red-dot model. A
        // null caller callback is tolerated on both paths.
        AccountApi.getMsgRedDot(new HttpCallBack<PTMsgRedDot>() {
            @Override
            public void handleError(int i, String message) {
                // The base handling runs before the error is passed on.
                super.handleError(i, message);
                if (callBack != null) {
                    callBack.handleError(i, message);
                }
            }

            @Override
            public void onSuccess(PTMsgRedDot data) {
                super.onSuccess(data);
                // A successful response with no body reports a count of 0 instead of null.
                if (callBack != null && data != null) {
                    callBack.onSuccess(data.getCount());
                } else if (callBack != null) {
                    callBack.onSuccess(0);
                }
            }
        });
    }

    @Override
    public void requestAccountConfig(HttpCallBack callBack) {
        AccountApi.requestAccountConfig(callBack);
    }

    @Override
    public void requestAccountState(HttpCallBack callBack) {
        AccountApi.requestAccountState(callBack);
    }

    @Override
    public void switchBusinessType(int fromBusinessType, int targetBusinessType, int citySuccessCode, HttpCallBack callBack) {
        AccountApi.switchBusinessType(fromBusinessType, targetBusinessType, citySuccessCode, callBack);
    }

    @Override
    public void openMerchantCa() {
        // The route needs an activity to start from. With no foreground activity, the call is
        // dropped silently.
        if (ForegroundActivityTracker.getTopActivity() != null) {
            RouteRequest.newBuilder(ForegroundActivityTracker.getTopActivity(), "lpd://merchantCa").open();
        }
    }

    @Override
    public void handleRiderStatus(int type, String taskNo, String taskType, String riderId) {
        // Maps the numeric type to a rider status. The three complaint statuses open the complaint
        // detail by task and rider. Every other status opens the rider detail, which also takes
        // the task type.
        RiderStatusEnum status = RiderStatusEnum.getByValue(type);
        switch (status) {
            case PT_COMPLAINT_STATUS_HANDLING:
            case PT_COMPLAINT_STATUS_SUCCESS:
            case PT_COMPLAINT_STATUS_FAIL:
                UserSession.getRouteService().openComplaintDetail(taskNo, riderId);
                break;
            default:
                UserSession.getRouteService().openRiderDetail(taskNo, taskType, riderId);
                break;
        }
    }

    @Override
    public void openPhoneLogin(String from) {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            PTPhoneLoginActivity.launch(ForegroundActivityTracker.getTopActivity(), from);
        }
    }

    @Override
    public void openModifyPassword() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            ModifyPwdActivity.start(ForegroundActivityTracker.getTopActivity());
        }
    }

    @Override
    public void openSafeSet() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            SafeSetActivity.start(ForegroundActivityTracker.getTopActivity());
        }
    }

    @Override
    public void openLogout() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            LogoutActivity.startLogout(ForegroundActivityTracker.getTopActivity());
        }
    }

    @Override
    public void openChangeAccount() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            ChangeAccountActivity.launch(ForegroundActivityTracker.getTopActivity());
        }
    }

    @Override
    public void openVerifyResultShop(String merchantId) {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            Activity activity = ForegroundActivityTracker.getTopActivity();
            Intent intent = new Intent(activity, VerifyResultShopActivity.class);
            // The target screen receives extras under these exact key strings, so renaming a key
            // changes what that screen gets.
            intent.putExtra("edit_stuts_key", ActionStatus.ACTION_STATUS_EDIT.getKey());
            intent.putExtra("merchantId", merchantId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openGarroLorList() {
        // A logged-out user is sent to the login screen with an empty source, and the list is not
        // opened.
        if (!UserSession.getAccountService().isLogin()) {
            UserSession.getAccountService().openLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            Activity activity = ForegroundActivityTracker.getTopActivity();
            // already showing the shop list
            if (activity instanceof GarroLorListActivity) {
                return;
            }
            // Opened with a plain intent, without the start helper.
            activity.startActivity(new Intent(activity, GarroLorListActivity.class));
        }
    }

    @Override
    public void openMyCenter() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            // The start helper reads the top activity again and relies on this non-null check.
            start(MyCenterActivity.class);
        }
    }

    @Override
    public void openPersonalInformation() {
        // Same login gate as openGarroLorList: the login screen opens instead of the page.
        if (!UserSession.getAccountService().isLogin()) {
            UserSession.getAccountService().openLogin("");
            return;
        }
        if (ForegroundActivityTracker.getTopActivity() != null) {
            Activity activity = ForegroundActivityTracker.getTopActivity();
            activity.startActivity(new Intent(activity, PersonalInformationActivity.class));
        }
    }

    @Override
    public void openChainstoreVerifyFirst() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            start(ChainstoreVerifyFirstActivity.class);
        }
    }

    @Override
    public void openMerchantVerifyFirst() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            start(MerchantVerifyFirstActivity.class);
        }
    }

    @Override
    public void openRecharge(int type) {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            // Opens the recharge page by route from the foreground activity.
            RouteRequest.newBuilder(ForegroundActivityTracker.getTopActivity(), "lpd://recharge").open();
        }
    }

    @Override
    public void openPinzdService(String shopId) {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            // A null or empty shop id opens the general service screen. Any other id opens that
            // shop's page through the route service.
            if (TextUtils.isEmpty(shopId)) {
                start(PinzdServiceActivity.class);
            } else {
                UserSession.getRouteService().openPinzdPage(shopId);
            }
        }
    }

    @Override
    public void openAggregateService(int type, String phone, String name) {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            AggregateServiceActivity.launch(ForegroundActivityTracker.getTopActivity(), type, phone, name);
        }
    }

    @Override
    public void openWelcomeVerifyMerchant() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            WelcomeVerifyMerchantActivity.start(ForegroundActivityTracker.getTopActivity());
        }
    }

    @Override
    public void request(String type, int id, HttpCallBack callBack) {
        AccountApi.request(type, id, callBack);
    }

    @Override
    public void requestWithParams(String url, String params, HttpCallBack callBack) {
        // Concatenating with an empty string turns a null url or params into the text "null"
        // instead of passing null.
        AccountApi.requestWithParams("" + url, "" + params, callBack);
    }

    @Override
    public void openLoginSuccess() {
        if (ForegroundActivityTracker.getTopActivity() != null) {
            PTLoginSuccessActivity.start(ForegroundActivityTracker.getTopActivity());
        }
    }

    @Override
    public void signIn() {
        // Only a logged-in user triggers the reward request; otherwise nothing is sent.
        if (!UserSession.getAccountService().isLogin()) {
            return;
        }
        AccountApi.getLoginReward(new HttpCallBack<LoginRewardModel>() {
            @Override
            public void onSuccess(LoginRewardModel data) {
                super.onSuccess(data);
                // A toast appears only for a positive score, for example 5 points; a zero score or
                // a missing body shows nothing.
                if (data != null && data.getScore() > 0) {
                    ToastHelper.showCenteredLong("今日打卡成功，获得" + data.getScore() + "积分");
                }
            }

            @Override
            public void handleError(int statusCode, String message) {
                // Errors get only the base handling, with no message of their own.
                super.handleError(statusCode, message);
            }
        });
    }

    @Override
    public void markLoggedIn() {
        setLoginState(true);
    }

    @Override
    public void logoutAccount() {
        // Clears the login flag, cached user info, preferences (where the token is kept) and
        // cookies, then posts event code 2. Because the event is posted last, anything reacting to
        // it sees the cleared state.
        UserSession.getAccountService().setLoginState(false);
        AccountCache.getInstance().clearUserInfo();
        UserPreferences.getInstance().clear();
        HttpWrapper.getInstance().clearCookies();
        EventPoster.getInstance().postCode(2);
    }

    @Override
    public void finishLoginActivities() {
        // Iterates over a copy, so finishing activities during the loop does not change the list
        // being walked.
        for (Activity activity : new ArrayList<>(ActivityStack.getInstance().getActivities())) {
            Class<?> screen = activity.getClass();
            // Matches exact classes only, so a subclass of one of these login screens is left
            // open.
            if (screen == PTLoginTypeSelectActivity.class || screen == PTPhoneLoginActivity.class
                    || screen == PTPasswordLoginActivity.class || screen == PTLoginCodeVerifyActivity.class) {
                ActivityStack.getInstance().finishActivity(activity);
            }
        }
    }

    @Override
    public void recharge(String price, final WVCallBackContext callback) {
        // With no foreground activity, the method returns without calling the web callback.
        if (ForegroundActivityTracker.getTopActivity() == null) {
            return;
        }
        // the amount is sent multiplied by 100
        final long cents;
        try {
            // Rounding absorbs floating-point error. For "12.34", the product is
            // 1233.9999999999998, which rounds to 1234. A non-numeric price such as "abc" sends a
            // failed result to the callback instead.
            cents = Math.round(Double.valueOf(price) * 100.0);
        } catch (NumberFormatException e) {
            if (callback != null) {
                callback.error(new WVResult("HY_FAILED"));
            }
            return;
        }
        // Sends the amount as text, for example "1234", together with the merchant and chain store
        // ids read from the cache at request time.
        AccountApi.createRecharge("" + cents, AccountCache.getInstance().getMerchantId(),
                AccountCache.getInstance().getChainstoreId(),
                new HttpCallBack<PTRechargeResultModel>(ForegroundActivityTracker.getTopActivity()) {
                    @Override
                    public void onSuccess(PTRechargeResultModel rechargeResultModel) {
                        // Uses the foreground activity at the time the response arrives, which may
                        // differ from the one that made the request. The order fields are copied
                        // from the response, and the web callback is handed to the payment manager
                        // before pay is called.
                        AlipayManager alipayManager = new AlipayManager(ForegroundActivityTracker.getTopActivity());
                        alipayManager.setMerchantId("" + rechargeResultModel.getMerchantId());
                        alipayManager.setOrderId(rechargeResultModel.getOrderId());
                        alipayManager.setPartnerId("" + rechargeResultModel.getPartnerId());
                        alipayManager.setShardingKey(rechargeResultModel.getShardingKey());
                        alipayManager.setUserId(rechargeResultModel.getUserId());
                        alipayManager.setCallback(callback);
                        alipayManager.pay();
                    }

                    @Override
                    public void finishRequest() {
                        super.finishRequest();
                    }

                    @Override
                    public void handleError(int code, String message) {
                        super.handleError(code, message);
                        if (callback != null) {
                            WVResult wVCResult = new WVResult("HY_FAILED");
                            // The failed result carries the server's code and message under the
                            // keys "code" and "message".
                            wVCResult.a("code", code);
                            wVCResult.a("message", message);
                            callback.error(wVCResult);
                        }
                    }
                });
    }

    @Override
    public void loadChainstoreInfo(String chainId, HttpCallBack callback) {
        AccountApi.getChainstoreInfo(chainId, new HttpCallBack<UserInfoModel.ChainstoreInfoCsDto>() {
            @Override
            public void onSuccess(UserInfoModel.ChainstoreInfoCsDto data) {
                super.onSuccess(data);
                // A successful response with no body leaves the cache unchanged.
                if (data == null) {
                    return;
                }
                // only cache the info of the chainstore currently logged in
                if (("" + data.getChainstoreId()).equals(UserSession.getAccountService().getChainstoreId())) {
                    AccountCache.getInstance().setChainstoreInfo(data);
                }
            }

            @Override
            public void handleError(int code, String message) {
                super.handleError(code, message);
            }

            @Override
            public void finishRequest() {
                // The caller's callback is told only that the request finished; it never receives
                // the data or the error.
                super.finishRequest();
                if (callback != null) {
                    callback.finishRequest();
                }
            }
        });
    }

    /** Opens a screen of the account module over the foreground activity. */
    private static void start(Class<? extends Activity> screen) {
        // Callers check that the top activity is non-null before calling this helper.
        Activity activity = ForegroundActivityTracker.getTopActivity();
        activity.startActivity(new Intent(activity, screen));
    }

    @Override
    public void openSafeSetting() {
        // Alias kept on the interface; it behaves exactly like openSafeSet.
        openSafeSet();
    }

    /**
     * The session changed: a held token marks the account logged in.
     */
    @Override
    public void refresh(Context context) {
        // Only sets the flag. An empty token leaves the current login state as it is rather than
        // clearing it.
        if (!TextUtils.isEmpty(UserPreferences.getInstance().getMerchantToken())) {
            markLoggedIn();
        }
    }

    @Override
    public void logout() {
        // Local state is cleared before the login service reacts, so the screens it opens see a
        // logged-out session.
        logoutAccount();
        // The session has ended: the app's login service (bound in the route table's service map)
        // closes the screens and opens the login screen.
        ScopeProvider.getAppScope().provideClass(LoginService.class).onLoginExpired();
    }

    @Override
    public void logout(HttpCallBack callBack) {
        // Sends only the server logout request; no local state is cleared here.
        MerchantApi.logout(callBack);
    }

    /**
     * A null chain store drops the cached one, so the next read loads it again.
     */
    @Override
    public void setCachedInfo(UserInfoModel.ChainstoreInfoCsDto chainstoreInfo) {
        // Replaces the cached chain store info with the given value as-is.
        AccountCache.getInstance().setChainstoreInfo(chainstoreInfo);
    }

    /**
     * The server refused the request for the account's state; its message is shown.
     */
    @Override
    public void onAccountError(Activity activity, String message) {
        // The message is shown over the given activity through the dialog service.
        UserSession.getDialogService().showTipDialog(activity, message);
    }

    @Override
    public String getAgentType() {
        // The agent type is the cached account type.
        return AccountCache.getInstance().getAccountType();
    }

    @Override
    public void startShopLogin(int loginType, String loginId) {
        // Delegates to the login navigator with the login type and id unchanged.
        LoginNavigator.getInstance().startShopLogin(loginType, loginId);
    }

    @Override
    public void startNewShopLogin(boolean isLogin, String token) {
        // Delegates to the login navigator, passing the login flag and token through.
        LoginNavigator.getInstance().startNewShopLogin(isLogin, token);
    }
}
