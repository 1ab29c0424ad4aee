/*
 * Implements the account service, registered under an ARouter path, as a facade over the account
 * module: getters read the AccountCache singleton, fetch and request methods forward to
 * AccountApi, and open methods start screens from the current top activity and do nothing when
 * there is none. Several methods go back through ModuleManager.getAccountService() instead of
 * calling this instance directly, so they use whatever implementation the module manager returns.
 * Screens that need a session send a logged-out user to the login type selector instead. logout
 * clears the account cache, the shared cache and stored app data, posts event codes, drops push
 * registration and cancels network calls.
 */
package me.ele.shopcenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import me.ele.shopcenter.account.activity.AggregateServiceActivity;
import me.ele.shopcenter.account.activity.ChainstoreVerifyFirstActivity;
import me.ele.shopcenter.account.activity.MerchantVerifyFirstActivity;
import me.ele.shopcenter.account.activity.GarroLorListActivity;
import me.ele.shopcenter.account.activity.MyCenterActivity;
import me.ele.shopcenter.account.activity.PersonalInformationActivity;
import me.ele.shopcenter.account.activity.VerifyResultMerchantActivity;
import me.ele.shopcenter.account.activity.VerifyResultShopActivity;
import me.ele.shopcenter.account.activity.WelcomeVerifyMerchantActivity;
import me.ele.shopcenter.account.activity.account.ChangeAccountActivity;
import me.ele.shopcenter.account.activity.account.LogoutActivity;
import me.ele.shopcenter.account.activity.account.ModifyPwdActivity;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.account.activity.account.PTPasswordLoginActivity;
import me.ele.shopcenter.account.activity.account.PTPhoneLoginActivity;
import me.ele.shopcenter.account.activity.account.SafeSetActivity;
import me.ele.shopcenter.account.activity.pinzd.PinzdServiceActivity;
import me.ele.shopcenter.account.cache.AccountCache;
import me.ele.shopcenter.account.dialog.AccountDialog;
import me.ele.shopcenter.account.dialog.AgreementDialog;
import me.ele.shopcenter.account.model.PTMsgRedDot;
import me.ele.shopcenter.account.model.local.ActionStatus;
import me.ele.shopcenter.account.model.response.LoginRewardModel;
import me.ele.shopcenter.account.net.AccountApi;
import me.ele.shopcenter.account.push.ChainstorePushOperate;
import me.ele.shopcenter.account.push.ForcePushOperate;
import me.ele.shopcenter.account.push.NoticePushOperate;
import me.ele.shopcenter.account.push.RedDotPushOperate;
import me.ele.shopcenter.account.push.VerifyPushOperate;
import me.ele.shopcenter.account.push.RewardPushOperate;
import me.ele.shopcenter.account.push.LoginPushOperate;
import me.ele.shopcenter.account.push.WalletPushOperate;
import me.ele.shopcenter.account.utils.AccountHelper;
import me.ele.shopcenter.account.utils.AccountUtils;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.accountservice.model.rider.RiderStatusEnum;
import me.ele.shopcenter.base.cache.CacheManager;
import me.ele.shopcenter.base.context.ActivityStack;
import me.ele.shopcenter.base.context.BaseApplication;
import me.ele.shopcenter.base.context.LocationState;
import me.ele.shopcenter.base.context.TopActivityHolder;
import me.ele.shopcenter.base.net.NetworkManager;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.push.PushOperateFactory;
import me.ele.shopcenter.base.router.AccountService;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.AppDataCleaner;
import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.shopcenter.push.PushManager;

@Route(path = "/module_service_ac/account")
public class AccountServiceImpl implements AccountService {

    /**
     * Registers eight account push message handlers with PushOperateFactory, one per push kind
     * this module handles.
     */
    @Override
    public void init(Context context) {
        PushOperateFactory.addPushMessageOperate(new LoginPushOperate());
        PushOperateFactory.addPushMessageOperate(new RewardPushOperate());
        PushOperateFactory.addPushMessageOperate(new VerifyPushOperate());
        PushOperateFactory.addPushMessageOperate(new NoticePushOperate());
        PushOperateFactory.addPushMessageOperate(new RedDotPushOperate());
        PushOperateFactory.addPushMessageOperate(new ChainstorePushOperate());
        PushOperateFactory.addPushMessageOperate(new WalletPushOperate());
        PushOperateFactory.addPushMessageOperate(new ForcePushOperate());
    }

    /**
     * The getters from here to getAccountId read the AccountCache singleton on every call and keep
     * no copy in this class.
     */
    @Override
    public String getAccountName() {
        return AccountCache.getInstance().getAccountName();
    }

    @Override
    public String getPassportId() {
        return AccountCache.getInstance().getPassportId();
    }

    @Override
    public String getPhoneToken() {
        return AccountCache.getInstance().getPhoneToken();
    }

    @Override
    public String getPhoneNumber() {
        return AccountCache.getInstance().getPhoneNumber();
    }

    @Override
    public String getMerchantId() {
        return AccountCache.getInstance().getMerchantId();
    }

    @Override
    public int getAccountType() {
        return AccountCache.getInstance().getAccountType();
    }

    @Override
    public String getAccessToken() {
        return AccountCache.getInstance().getAccessToken();
    }

    @Override
    public String getNickname() {
        return AccountCache.getInstance().getNickname();
    }

    @Override
    public String getUserId() {
        return AccountCache.getInstance().getUserId();
    }

    /**
     * The + "" concatenation converts whatever getUserIdValue returns into a String, so a cached
     * value of 1024 is returned as "1024"; the shop, rider, staff, register and level getters
     * below use the same conversion.
     */
    @Override
    public String getUserIdText() {
        return AccountCache.getInstance().getUserIdValue() + "";
    }

    @Override
    public int getUserType() {
        return AccountCache.getInstance().getUserType();
    }

    @Override
    public String getShopIdText() {
        return AccountCache.getInstance().getShopId() + "";
    }

    @Override
    public String getRiderIdText() {
        return AccountCache.getInstance().getRiderId() + "";
    }

    @Override
    public String getStaffId() {
        return AccountCache.getInstance().getStaffId() + "";
    }

    @Override
    public String getRegisterId() {
        return AccountCache.getInstance().getRegisterId() + "";
    }

    @Override
    public String getUserLevel() {
        return AccountCache.getInstance().getUserLevel() + "";
    }

    @Override
    public String getRiderToken() {
        return AccountCache.getInstance().getRiderToken();
    }

    @Override
    public String getCity() {
        return AccountCache.getInstance().getCity();
    }

    @Override
    public String getToken() {
        return AccountCache.getInstance().getToken();
    }

    @Override
    public String getAccountId() {
        return AccountCache.getInstance().getAccountId();
    }

    @Override
    public boolean isLoggedIn() {
        // Login state comes from the LocationState flag, not from the cached token or account ID
        // that isNotLoggedIn checks.
        return LocationState.isLoggedIn();
    }

    @Override
    public boolean isTokenEmpty() {
        // Reads the token through ModuleManager.getAccountService() rather than this instance;
        // TextUtils.isEmpty returns true for both null and an empty token.
        return TextUtils.isEmpty(ModuleManager.getAccountService().getToken());
    }

    @Override
    public boolean isAccountIdEmpty() {
        return TextUtils.isEmpty(ModuleManager.getAccountService().getAccountId());
    }

    @Override
    public boolean isNotLoggedIn() {
        // Reports not logged in only when both the token and the account ID are empty; a stored
        // token without an account ID, or the reverse, gives false.
        return TextUtils.isEmpty(ModuleManager.getAccountService().getToken()) && TextUtils.isEmpty(ModuleManager.getAccountService().getAccountId());
    }

    @Override
    public void setLoginGuard(boolean isEnable) {
        LocationState.setLoginGuard(isEnable);
    }

    @Override
    public void clearLoginPages() {
        // The guard is switched on before the phone, password and type-select login screens are
        // finished; these are the three screens that openPhoneLogin, openPasswordLogin and
        // openLoginTypeSelect start.
        setLoginGuard(true);
        ActivityStack.getInstance().finishActivity(PTPhoneLoginActivity.class);
        ActivityStack.getInstance().finishActivity(PTPasswordLoginActivity.class);
        ActivityStack.getInstance().finishActivity(PTLoginTypeSelectActivity.class);
    }

    @Override
    public void logout() {
        // The login guard is switched off first, the opposite of what clearLoginPages does.
        ModuleManager.getAccountService().setLoginGuard(false);
        // The account cache, the shared cache and stored app data are all cleared before any event
        // is posted, so listeners handling the events below run after the clears.
        AccountCache.getInstance().clear();
        CacheManager.getInstance().clearAll();
        AppDataCleaner.clearAppData();
        // broadcast the logout-related event codes
        EventBusUtils.getInstance().post(50);
        EventBusUtils.getInstance().post(49);
        EventBusUtils.getInstance().post(538);
        // Push registration is dropped and pending network calls are cancelled only after the
        // first three events, and event code 2 is posted last, after every other step has run.
        PushManager.getInstance().unregister();
        NetworkManager.getInstance().cancelAll();
        EventBusUtils.getInstance().post(2);
    }

    @Override
    public void requestUserInfo(boolean force, final ResponseCallback callback) {
        // Always passes true as the cache flag; requestUserInfoWithCache passes the caller's
        // useCache in that same position instead.
        AccountApi.requestUserInfo(force, true, callback);
    }

    @Override
    public void requestUserInfoWithCache(boolean force, boolean useCache, final ResponseCallback callback) {
        AccountApi.requestUserInfo(force, useCache, callback);
    }

    @Override
    public String getChannelId() {
        return AccountUtils.getChannelId();
    }

    @Override
    public String getShopName() {
        return AccountCache.getInstance().getShopName();
    }

    @Override
    public boolean isSecurityVerified() {
        return AccountCache.getInstance().isSecurityVerified();
    }

    @Override
    public boolean hasPassword() {
        return AccountCache.getInstance().hasPassword();
    }

    @Override
    public void showAccountDialog(Context context) {
        AccountDialog accountDialog = new AccountDialog(context);
        accountDialog.show(context);
    }

    @Override
    public boolean needShowAgreement() {
        // Builds an AgreementDialog on the application context only to ask whether it needs to be
        // shown; that dialog is never displayed.
        return new AgreementDialog(BaseApplication.getInstance().getApplicationContext()).needShow();
    }

    @Override
    public boolean showAgreement(Context context) {
        // Returns whatever AgreementDialog.show reports for the given context.
        return new AgreementDialog(context).show(context);
    }

    @Override
    public void openLogout() {
        if (TopActivityHolder.getTopActivity() != null) {
            LogoutActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void openMyCenter() {
        if (TopActivityHolder.getTopActivity() != null) {
            MyCenterActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void openPinzd(String id) {
        if (TopActivityHolder.getTopActivity() != null) {
            // A null or empty id starts the Pinzd service screen without an id; any other id is
            // handed to the screen.
            if (TextUtils.isEmpty(id)) {
                PinzdServiceActivity.start(TopActivityHolder.getTopActivity());
            } else {
                PinzdServiceActivity.start(TopActivityHolder.getTopActivity(), id);
            }
        }
    }

    @Override
    public void openChangeAccount() {
        if (TopActivityHolder.getTopActivity() != null) {
            ChangeAccountActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    /**
     * Synchronized on this instance, and returns early when the selector is already the top
     * activity, so repeated calls while it is showing do not stack another selector.
     */
    @Override
    public synchronized void openLoginTypeSelect(String id) {
        if (TopActivityHolder.getTopActivity() != null) {
            if (TopActivityHolder.getTopActivity() instanceof PTLoginTypeSelectActivity) return;
            PTLoginTypeSelectActivity.start(TopActivityHolder.getTopActivity(), id);
        }
    }

    @Override
    public void openGarroLorList() {
        // Logged-out users go to the login type selector with an empty id; otherwise the list
        // opens unless it is already the top activity.
        if (!ModuleManager.getAccountService().isLoggedIn()) {
            ModuleManager.getAccountService().openLoginTypeSelect("");
            return;
        }
        if (TopActivityHolder.getTopActivity() != null) {
            Activity topActivity = TopActivityHolder.getTopActivity();
            if (topActivity instanceof GarroLorListActivity) return;
            GarroLorListActivity.start(topActivity);
        }
    }

    @Override
    public void openPasswordLogin(String id) {
        if (TopActivityHolder.getTopActivity() != null) {
            PTPasswordLoginActivity.start(TopActivityHolder.getTopActivity(), id);
        }
    }

    @Override
    public void openPhoneLogin(String id) {
        if (TopActivityHolder.getTopActivity() != null) {
            PTPhoneLoginActivity.start(TopActivityHolder.getTopActivity(), id);
        }
    }

    @Override
    public void openModifyPassword() {
        if (TopActivityHolder.getTopActivity() != null) {
            ModifyPwdActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void openSafeSettings() {
        if (TopActivityHolder.getTopActivity() != null) {
            SafeSetActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void fetchSettings(ResponseCallback callback) {
        AccountApi.fetchSettings(callback);
    }

    @Override
    public void fetchVerifyStatus(ResponseCallback callback) {
        AccountApi.fetchVerifyStatus(callback);
    }

    @Override
    public void fetchBalance(ResponseCallback callback) {
        AccountApi.fetchBalance(callback);
    }

    @Override
    public void fetchAccountInfo(ResponseCallback callback) {
        AccountApi.fetchAccountInfo(callback);
    }

    /**
     * Turns the PTMsgRedDot response into a plain count for the caller, and a null caller callback
     * is allowed on both paths.
     */
    @Override
    public void fetchUnreadCount(final ResponseCallback<Integer> callback) {
        AccountApi.fetchUnreadCount(new ResponseCallback<PTMsgRedDot>() {
            @Override
            public void onError(int code, String errMsg) {
                super.onError(code, errMsg);
                if (callback != null) {
                    // Errors reach the caller with their original code and message after the base
                    // handling has run.
                    callback.onError(code, errMsg);
                }
            }

            @Override
            public void onSuccess(PTMsgRedDot entity) {
                super.onSuccess(entity);
                // A present entity gives its count, for example 3 gives onSuccess(3); a null
                // entity gives onSuccess(0) instead of an error.
                if (callback != null && entity != null) {
                    callback.onSuccess(entity.getCount());
                } else if (callback != null) {
                    callback.onSuccess(0);
                }
            }
        });
    }

    @Override
    public void fetchChainstoreInfo(String chainstoreId, final ResponseCallback callback) {
        // Only onFinish is passed on to the caller's callback; error and success are handled here,
        // and success is used only to update the cache.
        AccountApi.fetchChainstoreInfo(chainstoreId, new ResponseCallback<UserInfoModel.ChainstoreInfoCsDto>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                super.onError(code, errMsg);
            }

            @Override
            public void onSuccess(UserInfoModel.ChainstoreInfoCsDto chainstoreInfoModel) {
                super.onSuccess(chainstoreInfoModel);
                if (chainstoreInfoModel == null) {
                    return;
                }
                String userIdValue = ModuleManager.getAccountService().getUserId();
                // The chainstore ID is turned into text and compared with the current user ID, so
                // chainstore 88 matches user ID "88" and is saved, while a response for any other
                // chainstore is not stored.
                if ((chainstoreInfoModel.getChainstoreId() + "").equals(userIdValue)) {
                    AccountCache.getInstance().saveChainstoreInfo(chainstoreInfoModel);
                }
            }
        });
    }

    @Override
    public void bindAccount(String phone, String code, ResponseCallback callback) {
        // Concatenating with "" passes null phone or code on as the text "null" rather than as
        // null.
        AccountApi.bindAccount(phone + "", code + "", callback);
    }

    @Override
    public boolean hasSelectedChainstore() {
        return AccountCache.getInstance().hasSelectedChainstore();
    }

    @Override
    public String getSelectedChainstoreId() {
        // Returns an empty string when no chainstore is selected, so that case never depends on
        // what the cache holds for the ID.
        if (hasSelectedChainstore()) {
            return AccountCache.getInstance().getSelectedChainstoreId();
        }
        return "";
    }

    @Override
    public void openBalanceCenter() {
        // Requires login like the other guarded screens; a logged-out user is sent to the login
        // type selector with an empty id.
        if (!ModuleManager.getAccountService().isLoggedIn()) {
            ModuleManager.getAccountService().openLoginTypeSelect("");
            return;
        }
        if (TopActivityHolder.getTopActivity() != null) {
            // Navigates by ARouter path with from set to 0; the top activity only gates the call
            // and is not passed to the navigation.
            ARouter.getInstance().build("/account/balance/center").withInt("from", 0).navigation();
        }
    }

    @Override
    public void sendVerifyCode(String phone, int type, ResponseCallback callback) {
        AccountApi.sendVerifyCode(phone, type, callback);
    }

    @Override
    public void handleRiderStatus(int status, String title, String content, String orderId) {
        // Maps the numeric status to RiderStatusEnum: the three complaint statuses open the
        // complaint status page with title and order ID, and every other status opens the rider
        // status page, which also receives the content.
        RiderStatusEnum statusEnum = RiderStatusEnum.getByValue(status);
        switch (statusEnum) {
            case PT_COMPLAINT_STATUS_HANDLING:
            case PT_COMPLAINT_STATUS_SUCCESS:
            case PT_COMPLAINT_STATUS_FAIL:
                ModuleManager.getRiderService().openComplaintStatus(title, orderId);
                break;
            default:
                ModuleManager.getRiderService().openRiderStatus(title, content, orderId);
                break;
        }
    }

    @Override
    public void openAggregateService(int id, String realName, String inviteCode) {
        if (TopActivityHolder.getTopActivity() != null) {
            AggregateServiceActivity.start(TopActivityHolder.getTopActivity(), id, realName, inviteCode);
        }
    }

    @Override
    public void openWelcomeVerify() {
        if (TopActivityHolder.getTopActivity() != null) {
            WelcomeVerifyMerchantActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void openMerchantVerify() {
        if (TopActivityHolder.getTopActivity() != null) {
            MerchantVerifyFirstActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void openChainstoreVerify() {
        if (TopActivityHolder.getTopActivity() != null) {
            ChainstoreVerifyFirstActivity.start(TopActivityHolder.getTopActivity());
        }
    }

    @Override
    public void openVerifyResultMerchant() {
        if (TopActivityHolder.getTopActivity() != null) {
            // The merchant result screen opens in ACTION_STATUS_CHECK mode, keyed by the cached
            // staff ID converted to text.
            VerifyResultMerchantActivity.start(TopActivityHolder.getTopActivity(), ActionStatus.ACTION_STATUS_CHECK, AccountCache.getInstance().getStaffId() + "");
        }
    }

    @Override
    public void openRiderVerify(String reason) {
        if (TopActivityHolder.getTopActivity() != null) {
            // Without a reason this opens the same Pinzd service screen as openPinzd with no id;
            // with a reason, the rider service's verify page is opened with that reason.
            if (TextUtils.isEmpty(reason)) {
                PinzdServiceActivity.start(TopActivityHolder.getTopActivity());
            } else {
                ModuleManager.getRiderService().openRiderVerifyPage(reason);
            }
        }
    }

    @Override
    public void openShopVerifyResult(String shopId) {
        if (TopActivityHolder.getTopActivity() != null) {
            // The shop result screen opens in ACTION_STATUS_EDIT mode with the shop ID supplied by
            // the caller.
            VerifyResultShopActivity.start(TopActivityHolder.getTopActivity(), ActionStatus.ACTION_STATUS_EDIT, shopId);
        }
    }

    @Override
    public void openPersonalInfo() {
        // Logged-out users are sent to the login type selector with an empty id, as in the other
        // guarded screens.
        if (!ModuleManager.getAccountService().isLoggedIn()) {
            ModuleManager.getAccountService().openLoginTypeSelect("");
            return;
        }
        if (TopActivityHolder.getTopActivity() != null) {
            Activity topActivity = TopActivityHolder.getTopActivity();
            // PersonalInformationActivity is started with a plain explicit Intent from the top
            // activity instead of a static start helper.
            topActivity.startActivity(new Intent(topActivity, PersonalInformationActivity.class));
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        AccountHelper.openUrl(context, url);
    }

    @Override
    public void clockIn() {
        // Logged-out users get no request at all and no feedback.
        if (!ModuleManager.getAccountService().isLoggedIn()) {
            return;
        }
        AccountApi.clockIn(new ResponseCallback<LoginRewardModel>() {
            @Override
            public void onError(int code, String errMsg) {
                super.onError(code, errMsg);
            }

            @Override
            public void onSuccess(LoginRewardModel entity) {
                super.onSuccess(entity);
                // A toast appears only for a positive score; for example a score of 5 shows a
                // message with 5 points, while a score of 0 or a null response shows nothing.
                if (entity != null && entity.getScore() > 0) {
                    ToastUtils.show("今日打卡成功，获得" + entity.getScore() + "积分");
                }
            }
        });
    }

    @Override
    public void queryTaskList(int taskType, int pageNumber, int pageSize, ResponseCallback callback) {
        // Task type and paging values are passed to AccountApi unchanged, along with the caller's
        // callback.
        AccountApi.queryTaskList(taskType, pageNumber, pageSize, callback);
    }
}
