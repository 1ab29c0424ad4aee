package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.resources.StringIds;
import app.orderapi.OrderApi;
import app.http.HttpCallBack;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.env.AppConfig;
import app.lifecycle2.ForegroundActivityTracker;
import app.merchant.api.MerchantApi;
import app.session2.SessionManager;
import app.store.dialog.CouponDialog;

import jalvavel.SessionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.account.BaseLoginActivity;
import me.ele.shopcenter.accountservice.model.EBaiShopInfoModel;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.WeakHandlerPoster;
import me.ele.shopcenter.sendorder.model.EBaiLoginWebsdkModel;
import me.ele.shopcenter.sendorder.model.Router;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.UserSession;

import app.webview4.callback.UrlInterceptor;
import app.util10.JsonUtils2;

public class PTWVEBaiLoginActivity extends PTWVBaseWebActivity {
    private static final String TAG = PTWVEBaiLoginActivity.class.getSimpleName();

    /**
     * Read from the "router_key" extra; its path becomes url2.
     */
    protected Router router;

    /**
     * Set only by the launch methods and read only by bindBySource to pick which server call
     * receives the token.
     */
    private static String sourceType;

    /**
     * Used only by the one-key shop binding path as the first argument to bindEbaiShop.
     */
    private static String sourceToken;

    /**
     * Start URL, used for the first load and for every reload after a failure.
     */
    private String url2 = "";

    /**
     * Used only to delay the coupon dialog shown after account authentication.
     */
    private final WeakHandlerPoster handler = new WeakHandlerPoster();

    /**
     * 启动饿百绑定入口 -- 商户登录绑定或一键绑定
     */
    public static void launchBind(Activity activity, int requestCode, boolean isLogin,
                                  String soupToken) {
        // A non-login bind needs a token; without one nothing starts, so the caller's
        // onActivityResult is never called.
        if (!isLogin && TextUtils.isEmpty(soupToken)) {
            return;
        }

        Router router = new Router(buildRedirectUrl(), "饿百商家授权登录");
        router.setFullUrl(true);

        Intent intent = new Intent(activity, PTWVEBaiLoginActivity.class);
        intent.putExtra("router_key", router);
        // The flag picks the dispatch path later: login goes to loginByAuthCode, otherwise
        // bindEBaiShop.
        if (isLogin) {
            sourceType = "source_shop_login_bind";
        } else {
            sourceType = "source_one_key_bind";
        }
        sourceToken = soupToken;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动饿百绑定入口 -- 一键绑定
     */
    public static void launchOneKeyBind(Activity activity, int requestCode) {
        Router router = new Router(buildRedirectUrl(), "饿百商家授权登录");
        router.setFullUrl(true);

        Intent intent = new Intent(activity, PTWVEBaiLoginActivity.class);
        intent.putExtra("router_key", router);
        // sourceToken is left as is, keeping any value an earlier launchBind stored; loginByToken
        // does not use it.
        sourceType = "source_account_one_key_bind";
        activity.startActivityForResult(intent, requestCode);
    }

    private static String buildRedirectUrl() {
        return AppConfig.getInstance().getH5Url(
                "static/tiny/ebai-redirect.html?pt_redirect_url=wmins%3A%2F%2Fwebsdk") + "&"
                + System.currentTimeMillis();
    }


    /**
     * Loads nothing itself: it drops session and persistent cookies so the page starts with no
     * earlier login, and reloadPage calls it before every reload.
     */
    @Override
    protected void loadInitialUrl() {
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("router_key")) {
            router = intent.getParcelableExtra("router_key");
        }
        // Without a router the activity finishes, but onCreate still goes on to load url2, which
        // stays an empty string.
        if (router == null) {
            this.finish();
            return;
        }

        url2 = router.getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before loadUrl, which uses url2, and the interceptor must be set
        // before loading so the first redirect is caught.
        readIntentExtras();
        setUrlInterceptor();
        loadUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventPoster.getInstance().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message != null) {
            switch (message.getCode()) {
                // Event code 54 closes this page; every other code is ignored.
                case 54:
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back always closes the page instead of stepping back through web history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    //解析授权登录URL，以便绑定
    private boolean parseLoginUrl(String url) {
        String urlDecoded;
        try {
            // Malformed percent sequences throw IllegalArgumentException and are treated like an
            // empty URL, so the method returns false.
            urlDecoded = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(TAG, "handleEBailogin", e);
            urlDecoded = "";
        }
        if (TextUtils.isEmpty(urlDecoded)) {
            return false;
        }
        Uri uri = Uri.parse(urlDecoded);
        if (!TextUtils.equals("wmins", uri.getScheme())) {
            return false;
        }
        if (!TextUtils.equals("websdk", uri.getHost())) {
            return false;
        }
        String action = defaultIfEmpty(uri.getQueryParameter("action"), "");
        if (!TextUtils.equals("ebaiLogin", action)) {
            return false;
        }
        // The decoded query value is only checked for presence; the real value is cut from the
        // decoded string below so JSON containing "&" is not truncated.
        String paramResult = defaultIfEmpty(uri.getQueryParameter("param"), "");
        if (TextUtils.isEmpty(paramResult)) {
            return false;
        }

        String param;

        try {
            param = urlDecoded.substring(urlDecoded.indexOf("param=") + 6, urlDecoded.length());
        } catch (Throwable throwable) {
            return false;
        }

        EBaiLoginWebsdkModel websdkModel = JsonUtils2.fromJson(param, EBaiLoginWebsdkModel.class);
        if (websdkModel == null) {
            return false;
        }
        String ptToken = websdkModel.getPt_token();
        if (TextUtils.isEmpty(ptToken)) {
            return false;
        }
        // Returns true once the token is dispatched; whether the server call later succeeds does
        // not affect the result.
        bindBySource(ptToken);
        return true;
    }

    /**
     * 设置拦截器
     */
    private void setUrlInterceptor() {
        setUrlInterceptor(new UrlInterceptor() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                // Empty and http or https URLs are left to the web view.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith("http")) {
                    return false;
                }
                // Any other URL is consumed; if it is not a valid login redirect, the user sees a
                // toast and the start page reloads with fresh cookies.
                if (!parseLoginUrl(url)) {
                    ToastHelper.showShort("饿百授权失败");
                    reloadPage();
                }
                return true;
            }
        });
    }

    /**
     * 账号一键绑定：用饿百授权 token 完成认证
     *
     * @param ptToken
     */
    private void loginByToken(String ptToken) {
        // Offline, no request is made and the page stays as it is.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        OrderApi.ebaiAuth(ptToken, new HttpCallBack<PTLoginResultModel>() {
            @Override
            public void handleError(final int errorCode, String message) {
                super.handleError(errorCode, message);
                ToastHelper.showShort(message);
            }

            @Override
            public void onSuccess(PTLoginResultModel userInfoModel) {
                super.onSuccess(userInfoModel);
                // A null result is ignored, so the activity stays open.
                if (userInfoModel == null) {
                    return;
                }
                // The dialog is scheduled before showAuthSuccess finishes this activity, so it
                // appears later over whatever activity is on top.
                showQuickAuthSuccessDialog();

                showAuthSuccess();
            }
        });
    }


    private void bindBySource(String ptToken) {
        // An unknown or null sourceType drops the token with no message, though parseLoginUrl
        // still reports success.
        if ("source_one_key_bind".equals(sourceType)) {
            bindEBaiShop(sourceToken, ptToken);
        } else if ("source_shop_login_bind".equals(sourceType)) {
            loginByAuthCode(ptToken);
        } else if ("source_account_one_key_bind".equals(sourceType)) {
            loginByToken(ptToken);
        }
    }

    private void bindEBaiShop(String soupToken, String ptToken) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        OrderApi.bindEbaiShop(soupToken, ptToken, new HttpCallBack<EBaiShopInfoModel>(this) {
            @Override
            public void handleError(final int errorCode, String message) {
                super.handleError(errorCode, message);
                // Only 200905 shows the server message in a dialog; any other error reloads the
                // page without a message.
                if (errorCode == 200905) {
                    showBindError(message);
                } else {
                    reloadPage();
                }
            }

            @Override
            public void onSuccess(final EBaiShopInfoModel userInfoModel) {
                SessionUtil.clearSession();
                // No result is set before finishing, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * 商户登录授权登录
     *
     * @param loginCode
     */
    private void loginByAuthCode(String loginCode) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.base_net_work_error));
            return;
        }
        OrderApi.ebaiShopLogin(loginCode, new HttpCallBack<PTLoginResultModel>(this) {

            @Override
            public void handleError(final int errorCode, String message) {
                super.handleError(errorCode, message);
                BaseLoginActivity.reportLoginResult(false, 3);
                PTWVEBaiLoginActivity.this.cleanupDelegate();

                // 110003 hands the login code to the phone-binding screen and closes this page;
                // the listed bind errors show a dialog, and the rest toast and reload.
                if (errorCode == 110003) {
                    EBaiBindPhoneActivity.launch(PTWVEBaiLoginActivity.this,
                            loginCode, false);
                    finish();
                } else if (errorCode == 200903 || errorCode
                        == 200904) {
                    showBindError(message);
                } else if (errorCode == 110002) {
                    showBindError(message);
                } else {
                    ToastHelper.showShort("授权登录失败，请重试");
                    reloadPage();
                }
            }

            @Override
            public void onSuccess(final PTLoginResultModel loginResult) {
                super.onSuccess(loginResult);
                // Account info is fetched first; the routing below runs only after it succeeds.
                loginAndRefresh(new BaseLoginActivity.LoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        // Auto-created accounts go to the session's auto-create handling; others
                        // open the merchant store route.
                        if (loginResult != null && loginResult
                                .isAutoCreateResult()) {
                            UserSession.getInstance().handleAutoCreate();
                        } else {
                            RouteRequest
                                    .newBuilder(PTWVEBaiLoginActivity.this, "lpd://login_merchant_store")
                                    .open();
                        }
                        PTWVEBaiLoginActivity.this.finish();
                    }
                });
            }

            // Empty body, so the base callback's end-of-request handling does not run for this
            // request.
            @Override
            public void finishRequest() {
            }
        });
    }


    private void showBindError(String msg) {
        new OneButtonDialog(activity)
                .setTitle("绑定失败")
                .setContent(msg)
                .setButton(ResourceUtils.getString(StringIds.base_i_know),
                        new OneButtonDialog.OneButtonListener() {
                            @Override
                            public void onButtonClick(BaseDialog dialog) {
                                // Dismissing reloads the start page so the user can authorize
                                // again.
                                dialog.dismiss();
                                reloadPage();
                            }
                        })
                .show();


    }

    /**
     * Cookies are cleared before reloading so a failed authorization does not carry its session
     * into the retry.
     */
    private void reloadPage() {
        loadInitialUrl();
        reloadUrl(url2);
    }

    @Override
    protected String getUrl() {
        return url2;
    }

    @Override
    public void navigateBack() {
        goBack();
    }

    private void showAuthSuccess() {
        ToastHelper.showShort("授权成功");
        finish();
    }

    /**
     * Returns the default for both null and empty input.
     */
    public String defaultIfEmpty(String oneString, String defaultStr) {
        if (TextUtils.isEmpty(oneString)) {
            return defaultStr;
        } else {
            return oneString;
        }
    }

    protected void loadUrl() {
        loadCurrentUrl(url2);
    }

    public void loginAndRefresh(final BaseLoginActivity.LoginSuccessListener listener) {
        // On error the login is reported as failed and a toast is shown, but the activity stays
        // open.
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void handleError(final int errorCode, String message) {
                super.handleError(errorCode, message);
                BaseLoginActivity.reportLoginResult(false, 3);
                PTWVEBaiLoginActivity.this.cleanupDelegate();
                ToastHelper.showShort(message);
            }

            @Override
            public void onSuccess(final UserInfoModel userInfoModel) {
                super.onSuccess(userInfoModel);

                // Order: cleanup, success report and session refresh run before the listener,
                // which may finish the activity, and onLoginComplete runs last.
                PTWVEBaiLoginActivity.this.cleanupDelegate();
                BaseLoginActivity.reportLoginResult(true, 3);
                SessionManager.getInstance().refresh(PTWVEBaiLoginActivity.this);
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                UserSession.getInstance().onLoginComplete();
            }
        });
    }

    private void showQuickAuthSuccessDialog() {
        // After 800 ms the dialog goes on the foreground activity, because this one has already
        // finished; if none is in the foreground, no dialog is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ForegroundActivityTracker.getTopActivity() == null) {
                    return;
                }
                CouponDialog dialog = new CouponDialog(ForegroundActivityTracker.getTopActivity(),
                        "快捷认证成功", "恭喜你！已完成快捷认证！海量充值送券等你拿！", null);
                dialog.show();
            }
        }, 800);
    }
}
