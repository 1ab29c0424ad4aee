/*
 * Abstract base activity for login screens that requests a verification step over the network and
 * then completes the login. doLogin checks connectivity, picks an account-type code and relays the
 * reply from MerchantApi.sendCode to a LoginCallback. onLoginResult then calls loadUserInfo, which
 * fetches account info and either finishes the login or shows the error. Both branches report the
 * outcome through reportLoginResult.
 */
package me.ele.shopcenter.account.activity.account;

import app.lifecycle2.ApplicationHolder;
import app.resources.StringIds;
import app.toast.ToastHelper;
import app.ui2.BaseTitleActivity2;
import app.http.HttpCallBack;
import app.session2.SessionManager;
import app.merchant.api.MerchantApi;
import session.UserSession;

import java.util.HashMap;

import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.wp.apfanswers.VelveTro;

public abstract class BaseLoginActivity extends BaseTitleActivity2 {

    public interface LoginCallback {
        void onError(int httpCode, String msg);

        void onSuccess(PTBaseModel result);
    }

    public interface LoginSuccessListener {
        void onLoginSuccess();
    }

    protected void doLogin(String mobile, Integer region, final LoginCallback callback) {
        // With no network a toast is shown and the method returns without calling the callback, so
        // a caller waiting for onError gets no reply.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }

        // An explicit region wins over the number. For example, region 2 sends code 2 whatever the
        // mobile is, and a null region falls back to FormValidator.getAccountType(mobile). Null is
        // checked before unboxing, so a null region never throws here.
        int code = region != null ? region : FormValidator.getAccountType(mobile);
        MerchantApi.sendCode(mobile, code, new HttpCallBack<PTBaseModel>() {
            @Override
            public void onSuccess(PTBaseModel model) {
                if (callback != null) {
                    callback.onSuccess(model);
                }
            }

            @Override
            public void handleError(int httpCode, String msg) {
                if (callback != null) {
                    callback.onError(httpCode, msg);
                }
            }
        });
    }

    /**
     * A negative type turns reporting off, so -1 sends no event. Any other type is sent as the
     * "login_type" string, for example 3 becomes "3", with success mapped to 1 and failure to 0.
     */
    public static void reportLoginResult(boolean isSuccess, int type) {
        if (type < 0) return;

        HashMap<String, String> customParam = new HashMap<>();
        customParam.put("login_type", "" + type);
        VelveTro.getInstance().trackTimedEventWithParams("hb_pt_login", isSuccess ? 1 : 0, null, customParam);
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected void showLoading(boolean isShow) {

    }

    /**
     * On success the steps run in a fixed order. Loading is hidden, the session is refreshed for
     * this activity, the listener runs, UserSession is told, the activity finishes and success is
     * reported last. On error the activity stays open, shows the server message as a toast and
     * reports failure.
     */
    public void loadUserInfo(final int type, final LoginSuccessListener listener) {
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                super.onSuccess(userInfoModel);
                hideLoading();
                // The session is refreshed before the listener runs, so the listener already sees
                // the refreshed session.
                SessionManager.getInstance().refresh(BaseLoginActivity.this);
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                UserSession.getInstance().onLoginSuccess();
                finish();
                reportLoginResult(true, type);
            }

            @Override
            public void handleError(int httpCode, String error) {
                super.handleError(httpCode, error);
                hideLoading();
                ToastHelper.showShort(error);
                reportLoginResult(false, type);
            }
        });
    }

    /**
     * Delegates straight to loadUserInfo, and the type is passed through unchanged to the report.
     */
    public void onLoginResult(int type, PTLoginResultModel loginResultModel, LoginSuccessListener listener) {
        loadUserInfo(type, listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
