package app.account;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import app.http.HttpCallBack;
import me.ele.shopcenter.accountservice.model.UserInfoModel;

/**
 * The account module's service (account.service.AccountServiceImpl, bound in the route table's
 * service map): the cached account, the login state and the account pages.
 */
public interface AccountService {
    boolean hasAccountSession();

    String getLongitude();

    String getLatitude();

    String getContactName();

    String getContactPhone();

    String getShopName();

    String getShopAddress();

    String getShopId();

    String getMerchantId();

    void fetchAccountInfo(boolean showDialog, HttpCallBack callBack);

    void fetchAccountInfoWithMode(boolean showDialog, boolean isGhostMode, HttpCallBack callBack);

    void showDeliveryFeeDialog(Context context, String funcName);

    String getAccessToken();

    boolean hasNoAccount();

    boolean isSecondaryAccountEmpty();

    boolean isPrimaryAccountEmpty();

    String getChainstoreId();

    String getAccountId();

    String getOwnerId();

    String getCityId();

    String getUserId();

    String getLocationParam();

    int getVerifyStatus();

    String getUserName();

    String getAvatarUrl();

    String getPrimaryAccount();

    String getSecondaryAccount();

    boolean isChainstore();

    String getBrandId();

    String getCityName();

    boolean isMerchantVerified();

    String getShopLogo();

    boolean needsVerification(Context context);

    void checkVerifyDialog(Context context);

    boolean isAccountRestricted();

    boolean isLogin();

    void setLoginState(boolean isLogin);

    void openLogin(String from);

    void requestAccountDetail(HttpCallBack callBack);

    int getMerchantType();

    void getMsgRedDotCount(HttpCallBack<Integer> callBack);

    void requestAccountConfig(HttpCallBack callBack);

    void requestAccountState(HttpCallBack callBack);

    void switchBusinessType(int fromBusinessType, int targetBusinessType, int citySuccessCode, HttpCallBack callBack);

    void openMerchantCa();

    void handleRiderStatus(int type, String taskNo, String taskType, String riderId);

    void openPhoneLogin(String from);

    void openModifyPassword();

    void openSafeSet();

    void openSafeSetting();

    void openLogout();

    void openChangeAccount();

    void openVerifyResultShop(String merchantId);

    void openGarroLorList();

    void openMyCenter();

    void openPersonalInformation();

    void openChainstoreVerifyFirst();

    void openMerchantVerifyFirst();

    void openRecharge(int type);

    void openPinzdService(String shopId);

    void openAggregateService(int type, String phone, String name);

    void openWelcomeVerifyMerchant();

    void request(String type, int id, HttpCallBack callBack);

    void requestWithParams(String url, String params, HttpCallBack callBack);

    void openLoginSuccess();

    void signIn();

    void markLoggedIn();

    void logoutAccount();

    void finishLoginActivities();

    void recharge(String price, WVCallBackContext callback);

    void loadChainstoreInfo(String chainId, HttpCallBack callback);

    /** The session changed (SessionManager.refresh). */
    void refresh(Context context);

    /** The local session ends (SessionManager.logout). */
    void logout();

    /** Asks the server to end the session. */
    void logout(HttpCallBack callBack);

    void setCachedInfo(UserInfoModel.ChainstoreInfoCsDto chainstoreInfo);

    void onAccountError(Activity activity, String message);

    String getAgentType();

    /** A partner platform's store login that binds the store (app.navigation.LoginNavigator). */
    void startShopLogin(int loginType, String loginId);

    void startNewShopLogin(boolean isLogin, String token);
}
