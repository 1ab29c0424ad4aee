/*
 * Runs an in-app web authorization and turns its result into one of three server logins.
 * readIntentExtras fetches an authorization URL, and requestAuthorization loads it with an
 * interceptor that watches each navigation for an authorization code. The code is exchanged for an
 * access token, and dispatchLogin sends that token to the call picked by the static loginType.
 * start must be the entry point, because it sets loginType and loginKey, which the later callbacks
 * read. Every successful path toasts and finishes the activity.
 */
package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import jalvavel.SessionUtil;

import app.http.HttpCallBack;

import app.orderapi.OrderApi;

import app.resources.StringIds;

import app.lifecycle2.ForegroundActivityTracker;

import app.store.dialog.CouponDialog;

import app.session2.SessionManager;

import app.merchant.api.MerchantApi;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.account.activity.account.BaseLoginActivity;
import me.ele.shopcenter.base.utils.WeakHandlerPoster;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.model.EleUrlModel;
import me.ele.shopcenter.sendorder.model.ElemeAuthInfoModel;
import me.ele.shopcenter.sendorder.model.Router;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.UserSession;

import app.webview4.callback.UrlInterceptor;

/**
 *  饿了么授权
 */
public class PTWVElemeLoginActivity extends PTWVBaseWebActivity {
    private static final String TAG = "PTWVElemeLoginActivity";

    // 认证接口返回的链接
    private String authUrl = "";

    /**
     * Posts the delayed quick-auth dialog through a weak handler.
     */
    private WeakHandlerPoster uiHandler = new WeakHandlerPoster();
    /**
     * Filled from the "router_key" extra in readIntentExtras when present, otherwise left null.
     */
    protected Router router;

    // 登陆类型
    private static int loginType = 0;

    /**
     * Set by start and sent as the first argument of bindEleShop on the type 3 path; being static,
     * it keeps the value from the most recent start call.
     */
    private static String loginKey = null;

    /**
     * Type 2 path. With no network it only toasts and makes no request. On a non-null result it
     * schedules the quick-auth dialog for 800 ms later and finishes at once, so the dialog appears
     * on whichever activity is then on top.
     */
    private void loginWithSession(String token) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        OrderApi.eleAuth(token, new HttpCallBack<PTLoginResultModel>() {
            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                ToastHelper.showShort(msg);
            }
            @Override
            public void onSuccess(PTLoginResultModel result) {
                super.onSuccess(result);

                if (result == null) {
                    return;
                }

                showQuickAuthSuccessDialog();

                showAuthSuccess();


            }

        });
    }

    /**
     * Type 3 path. It binds using the stored loginKey with the token as the credential. On a
     * non-null result it refreshes the session through SessionUtil before finishing; a null result
     * leaves the page open with no message.
     */
    private void bindWithCredential(String credential) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        OrderApi.bindEleShop(loginKey, credential, new HttpCallBack<PTLoginResultModel>() {

            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                ToastHelper.showCenteredLong(msg);
            }

            @Override
            public void onSuccess(PTLoginResultModel result) {
                super.onSuccess(result);
                if (result == null) {
                    return;
                }

                SessionUtil.refresh();

                showAuthSuccess();

            }
        });
    }

    /**
     * Type 1 path. This callback is built with the activity and has an empty finishRequest, so
     * cleanup happens only through the explicit cleanupDelegate calls in handleError and
     * fetchUserInfo.
     */
    private void loginWithAccount(String token) {
        final String account = token;
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.base_net_work_error));
            return;
        }
        OrderApi.elemeLogin(token, new HttpCallBack<PTLoginResultModel>(this) {

            @Override
            public void finishRequest() {
                // Overridden to skip the default handling
            }

            @Override
            public void handleError(int code, String msg) {
                cleanupDelegate();
                ToastHelper.showShort(msg);
                // Error code 110003 hands the account token to the phone-binding screen and closes
                // this one; any other code is reported as a failed login.
                if (code == 110003) {
                    EBaiBindPhoneActivity.launch(PTWVElemeLoginActivity.this, account, true);
                    finish();
                } else {
                    BaseLoginActivity.reportLoginResult(false, 2);
                }
            }

            @Override
            public void onSuccess(final PTLoginResultModel result) {

                // Success of the login call alone does nothing; user info must load first, and
                // only then does this listener run.
                fetchUserInfo(new BaseLoginActivity.LoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        // By this point fetchUserInfo has already reported success and will finish
                        // the activity anyway, so a null result or empty token only skips the
                        // toast and routing.
                        if (result == null || TextUtils.isEmpty(result.getToken())) {
                            return;
                        }
                        ToastHelper.showShort("授权成功");
                        // Auto-created results are handed to UserSession; all other results open
                        // the store login route.
                        if (result.isAutoCreateResult()) {
                            UserSession.getInstance().handleAutoCreated();
                        } else{
                            RouteRequest.newBuilder(PTWVElemeLoginActivity.this, "lpd://login_merchant_store").open();
                        }
                        finish();
                    }
                });
            }
        });
    }

    private void showAuthSuccess() {
        ToastHelper.showShort("授权成功");
        finish();
    }

    /**
     * 请求認證
     */
    private void requestAuthorization() {
        // The URL is loaded before the interceptor is installed. The interceptor returns true for
        // every URL, so it consumes all navigations and reacts only to error or code parameters.
        loadCurrentUrl(authUrl);
        setUrlInterceptor(new UrlInterceptor() {

            @Override
            public boolean shouldOverrideUrl(String url) {
                // Empty URLs and URLs that HttpUrl cannot parse are consumed with no further
                // action.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                HttpUrl d = HttpUrl.parse(url);
                if (d == null) {
                    return true;
                }

                // Only this exact pair closes the page. For example, error=access_denied with the
                // cancelled description finishes it, while error=server_error does nothing. In
                // both cases the code check below still runs.
                if (!TextUtils.isEmpty(d.queryParameter("error"))
                        && !TextUtils.isEmpty(d.queryParameter("error_description"))) {
                    if ("access_denied".equals(d.queryParameter("error")) &&
                            "Authorization is cancelled.".equals(d.queryParameter("error_description"))) {
                        finish();
                    }
                }
                // A redirect whose state equals the fixed value and whose code is non-empty starts
                // the code-for-token exchange; the token then goes through dispatchLogin.
                if ("xyz".equals(d.queryParameter("state")) &&
                        !TextUtils.isEmpty(d.queryParameter("code"))) {

                    OrderApi.getTokenByCode(d.queryParameter("code"), new HttpCallBack<ElemeAuthInfoModel>(PTWVElemeLoginActivity.this) {
                        @Override
                        public void onSuccess(ElemeAuthInfoModel result) {
                            if (result != null && !TextUtils.isEmpty(result.getAccess_token())) {
                                dispatchLogin(result.getAccess_token());
                            } else {
                                ToastHelper.showShort("授权失败");
                            }

                        }

                        @Override
                        public void handleError(int code, String msg) {
                            ToastHelper.showLong(msg);
                        }
                    });
                }

                return true;
            }
        });
    }


    /**
     * loginType is assigned before the guard. So a type 3 call with an empty loginId still changes
     * loginType, launches nothing and leaves loginKey unchanged. The args bundle is copied into
     * the intent as extras.
     */
    public static void start(Activity context, int requestCode, int type, String loginId, Bundle args) {
        Intent intent = new Intent(context, PTWVElemeLoginActivity.class);
        intent.putExtras(args);

        loginType = type;

        if (TextUtils.isEmpty(loginId) && (loginType == 3)) {
            return;
        }

        loginKey = loginId;
        context.startActivityForResult(intent, requestCode);
    }

    private void dispatchLogin(String token){
        // Any other loginType, including the default 0, drops the token and leaves the page open.
        switch (loginType){
            case 1:
                loginWithAccount(token);
                break;
            case 2:
                loginWithSession(token);
                break;
            case 3:
                bindWithCredential(token);
                break;
        }
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("router_key")) {
                router = intent.getParcelableExtra("router_key");
            }
        }

        // The auth URL is requested each time extras are read. If the request fails, authUrl stays
        // empty and no page loads.
        OrderApi.getElemeAuthUrl(new HttpCallBack<EleUrlModel>() {
            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                ToastHelper.showCenteredLong(msg);
            }

            @Override
            public void onSuccess(EleUrlModel result) {
                super.onSuccess(result);

                Log.d(TAG, "onResultSuccess: " + result.getAuthUrl());
                authUrl = result.getAuthUrl();
                requestAuthorization();
            }

        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Only events with code 54 close this screen.
        if (event != null && event.getCode() == 54) {
            finish();
        }
    }

    /**
     * After 800 ms, shows the coupon dialog on the activity that ForegroundActivityTracker reports
     * as top; if there is none, nothing is shown.
     */
    private void showQuickAuthSuccessDialog() {
        // 快速认证提示
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ForegroundActivityTracker.getTopActivity() != null) {
                    Activity lastActivity = ForegroundActivityTracker.getTopActivity();
                    CouponDialog couponDialog = new CouponDialog(lastActivity,
                            "快捷认证成功",
                            "恭喜你！已完成快捷认证！海量充值送券等你拿！",
                            null);
                    couponDialog.show();
                }
            }
        }, 800);


    }
    /**
     * Returns an empty string until the fetch started in readIntentExtras succeeds.
     */
    @Override
    protected String getUrl() {
        return authUrl;
    }



    /**
     * On success it clears the delegate, reports success, refreshes SessionManager, runs the
     * listener, notifies UserSession and then finishes. The listener therefore runs before finish.
     * On error it reports failure but leaves the page open.
     */
    public void fetchUserInfo(final BaseLoginActivity.LoginSuccessListener successListener) {
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                cleanupDelegate();
                ToastHelper.showShort(msg);
                BaseLoginActivity.reportLoginResult(false, 2);
            }

            @Override
            public void onSuccess(UserInfoModel result) {
                super.onSuccess(result);
                cleanupDelegate();
                BaseLoginActivity.reportLoginResult(true, 2);
                SessionManager.getInstance().refresh(PTWVElemeLoginActivity.this);
                if (successListener != null) {
                    successListener.onLoginSuccess();
                }
                UserSession.getInstance().onUserInfoLoaded();
                finish();
            }
        });
    }

    /**
     * Only delegates; setup is left to the base web activity, which is expected to call
     * readIntentExtras.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
