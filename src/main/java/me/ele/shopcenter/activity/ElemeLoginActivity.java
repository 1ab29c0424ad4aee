/*
 * Runs an OAuth-style authorization-code login for a shop platform inside a bridge WebView, then
 * binds or logs in the merchant with the token it gets. launch picks the online or test authorize
 * URL, stores the caller's source in a static field and starts this screen for a result.
 * initRouter replaces the URL's state parameter with a random value, and the WebViewClient watches
 * redirects for that state together with a code. The code is exchanged for an access token saved
 * in AppConfig, and dispatchBind uses source to choose between fetching authorized shops and
 * logging in with the token; on success either path sets RESULT_OK and finishes.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.logisticslib.web.BaseBridgeWebActivity;
import com.baidu.waimai.logisticslib.web.IWebviewRequestCallback;
import com.baidu.waimai.logisticslib.web.model.ShareInfoModel;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.sendorder.model.ElemeAuthInfoModel;
import me.ele.shopcenter.model.ElemeShopInfoModel;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;

public class ElemeLoginActivity extends BaseBridgeWebActivity {

    public final static int requestCode = 1021;
    /**
     * Intent extra key shared by launch, which puts the Router, and initRouter, which reads it
     * back.
     */
    public static final String routerKeyExtra = "router_key";
    /**
     * The two recognized values of source: dispatchBind runs loginOneKey for the first and
     * loginPlatform for the second, and does nothing for any other value.
     */
    public static final String sourceOneKeyBind = "source_one_key_bind";
    public static final String sourceShopLoginBind = "source_shop_login_bind";
    private static final String onlineAuthUrl = "https://open-api.shop.example/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fpt.shop.example%2Fapp%2Fauth&state=xyz&scope=all";
    private static final String testAuthUrl = "https://open-api-shop.test.example/authorize?response_type=code&client_id=YOUR_TEST_CLIENT_ID&redirect_uri=https%3a%2f%2fpt.shop.example%2fapp%2fauth&state=xyz&scope=all";

    private static final String accessHost = "access-sargeras.example";
    private static final String altaHost = "sargeras-svr-1.test.example";

    private static final String tokenPath = "/sargeras-webapi/openapi/token";
    // 获取token code
    private static final String codeKey = "code";
    // 授权异常
    private static final String errorKey = "error";
    private static final String accessDeniedValue = "access_denied";
    private static final String errorDescriptionKey = "error_description";
    // 授权异常，用户取消授权
    private static final String cancelledMessage = "Authorization is cancelled.";
    private static final String stateKey = "state";
    private static final String stateValue = "xyz";
    private static final String accessTokenKey = "access_token";
    private static final String idKey = "id";
    /**
     * Static so launch can set it before the activity exists; every launch overwrites it, and all
     * instances read the same value in dispatchBind.
     */
    private static String source;


    protected LoginNetHelper netHelper;
    protected Router router;
    private String url = "";
    /**
     * Random state sent with the authorize request; it stays null when the router URL has no state
     * parameter, and then no redirect is treated as a callback.
     */
    private String state;
    private ElemeAuthInfoModel authInfo;
    private ElemeShopInfoModel shopInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRouter must run before setupWebView, which loads the url it builds.
        initRouter();
        setupWebView();
    }

    private void initRouter() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(routerKeyExtra)) {
            router = intent.getParcelableExtra(routerKeyExtra);
        }

        // Without a Router there is no page to load, so the screen closes.
        if (router == null) {
            finish();
        } else {
            url = router.getPath();
            HttpUrl authUrl = HttpUrl.parse(url);
            // The state parameter is replaced only when it is already present, e.g. state=xyz in
            // the authorize URLs becomes state=<random value>, and the other parameters are kept.
            if (authUrl != null && authUrl.queryParameter(stateKey) != null) {
                state = newState();
                url = authUrl.newBuilder().setQueryParameter(stateKey, state).build().toString();
            }

        }
    }

    private static String newState() {
        // Draws a random non-negative integer below 2^130 and writes it in base 32, giving at most
        // 26 characters since each base-32 digit holds 5 bits.
        return new BigInteger(130, new SecureRandom()).toString(32);
    }

    @Override
    protected String getScheme() {
        return null;
    }

    @Override
    protected void openWebviewActivity(Context context, String openUrl) {

    }

    @Override
    protected String getCookieAppid() {
        return null;
    }

    @Override
    protected String getCookieApiSource() {
        return null;
    }

    @Override
    protected String getUserRefreshToken() {
        return null;
    }

    @Override
    protected String getUserToken() {
        return null;
    }

    @Override
    protected String getUserPhone() {
        return null;
    }

    @Override
    protected boolean isOnlie() {
        return false;
    }

    /**
     * Gives the base class the authorize URL as rewritten by initRouter.
     */
    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    private void setupWebView() {
        mWebView.loadUrl(url);
        // Installed on the page loaded above, so each navigation the page triggers passes through
        // shouldOverrideUrlLoading.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    HttpUrl parsedUrl = HttpUrl.parse(url);
                    // 非 http(s) 链接无法解析，不处理
                    if (parsedUrl == null) {
                        // Returning true keeps the WebView from loading the link at all.
                        return true;
                    }
                    // Both error and error_description must be non-empty. Only the exact
                    // access_denied value with the exact cancel message closes the screen; any
                    // other error is only logged, and the URL still goes on to the callback check
                    // below.
                    if (!TextUtils.isEmpty(parsedUrl.queryParameter(errorKey))
                            && !TextUtils.isEmpty(parsedUrl.queryParameter(errorDescriptionKey))) {

                        // 用户取消授权
                        if (accessDeniedValue.equals(parsedUrl.queryParameter(errorKey))
                                && cancelledMessage.equals(parsedUrl.queryParameter(errorDescriptionKey))) {
                            finish();
                        } else {
                            // 授权失败
                            LogUtil.i("授权失败");
                        }
                    }
                    // 处理授权回调
                    if (state != null && state.equals(parsedUrl.queryParameter(stateKey))
                            && !TextUtils.isEmpty(parsedUrl.queryParameter(codeKey))) {
                        // Reached only when the redirect carries the same state made in initRouter
                        // and a non-empty code, e.g. ...?code=abc&state=<that state> passes "abc"
                        // on.
                        String code = parsedUrl.queryParameter(codeKey);
                        LogUtil.i("进入授权登录界面");
                        requestAuthElemeRegist(code);
                        // True stops the WebView from loading the callback page itself; every
                        // other URL returns false and loads normally.
                        return true;
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void getNetInterfaceResult(String functionName, String params, IWebviewRequestCallback callback) {

    }

    @Override
    public JSONObject getUserInfo(Context context) {
        return null;
    }

    @Override
    public void getlocationInfo(Context context, IWebviewRequestCallback iWebviewRequestCallback) {

    }

    @Override
    public void showRightButton() {

    }

    @Override
    public void startWebviewActivityForResult(Context context, String s, int i) {

    }

    @Override
    public void openShareActivity(Context context, ShareInfoModel shareInfoModel) {

    }

    /**
     * Creates the helper on first use and reuses it afterwards, so getApi always goes through one
     * LoginNetHelper.
     */
    public LoginNetHelper getNetHelper() {
        if (netHelper == null) {
            netHelper = new LoginNetHelper(this);
        }

        return netHelper;
    }

    public static void launch(Activity activity, int requestCode, String source) {
        Router router;
        // CommonUtil.isOnline picks the online or the test authorize URL; both get the same title.
        if (CommonUtil.isOnline) {
            router = new Router(onlineAuthUrl, "饿了么授权登录");
        } else {
            router = new Router(testAuthUrl, "饿了么授权登录");
        }
        router.setFullUrl(true);
        Intent intent = new Intent(activity, ElemeLoginActivity.class);
        intent.putExtra(routerKeyExtra, router);
        // Must be set before startActivityForResult, since the new instance reads it only when the
        // token arrives.
        ElemeLoginActivity.source = source;
        // The caller receives the extras set in loginPlatform or loginOneKey through
        // onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onString(String string) {

    }

    /**
     * Writes each authorized shop's id and name to AppConfig in turn, so only the last shop stays
     * stored; e.g. shops with ids 7 and 9 leave "9". A null info or a null list leaves AppConfig
     * unchanged.
     */
    private void saveAuthorizedShops(ElemeShopInfoModel info) {
        if (info == null || info.getAuthorizedShops() == null) {
            return;
        }

        int size = info.getAuthorizedShops().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ElemeShopInfoModel.AuthorizedShop shop = info.getAuthorizedShops().get(i);
                // Concatenation with "" turns the id into its text form.
                AppConfig.setElemeShopId(shop.getId() + "");
                AppConfig.setElemeShopName(shop.getName());
            }
        }
    }

    public ApiClient getApi() {
        return getNetHelper().getNetInterface();
    }

    private void requestAuthElemeRegist(String code) {
        getApi().authorizeEleme(code, new ResponseCallback<ElemeAuthInfoModel>(this) {
            @Override
            public void onResultSuccess(ElemeAuthInfoModel data) {
                LogUtil.i(" requestAuthElemeRegist onResultSuccess data : " + data);
                // The token is written to AppConfig even when it is empty; only a non-empty one
                // leads on to dispatchBind.
                authInfo = data;
                AppConfig.setElemeAccessToken(authInfo.getAccess_token());
                LogUtil.i("accessToken saved : " + !TextUtils.isEmpty(AppConfig.getElemeAccessToken()));
                if (!TextUtils.isEmpty(authInfo.getAccess_token())) {
                    ToastUtil.show("授权成功");
                    // dispatchBind reads the token back from AppConfig rather than from authInfo.
                    dispatchBind();

                } else {
                    ToastUtil.show("授权失败");
                }
            }

            @Override
            public void onResultFailure(int errCode, String message) {
                // On failure the screen stays open on the web page.
                ToastUtil.show("授权失败," + message);
                LogUtil.i(" requestAuthElemeRegist onResultFailure message : " + message);
            }
        });
    }

    /**
     * Branches on the static source set by launch; an unknown or null source makes the
     * authorization end here without a result.
     */
    private void dispatchBind() {
        if (sourceOneKeyBind.equals(source)) {
            loginOneKey(AppConfig.getElemeAccessToken());
        } else if (sourceShopLoginBind.equals(source)) {
            loginPlatform(AppConfig.getElemeAccessToken());
        }
    }

    private void loginPlatform(String token) {
        // Without a network the request is not sent and only a toast is shown.
        if (NetworkUtil2.isNetworkAvailable()) {
            getApi().loginByElemeToken(token, new ResponseCallback<PTLoginResultModel>(this) {
                @Override
                public void onResultSuccess(final PTLoginResultModel data) {
                    LogUtil.i(" requestElemeShopInfo onResultSuccess data : " + data);
                    // Only a response with a non-empty platform token sets RESULT_OK with action
                    // and platform extras and closes the screen; otherwise the screen stays open
                    // and only logs.
                    if (!TextUtils.isEmpty(data.getToken())) {
                        Intent intent = new Intent();
                        intent.putExtra("action", "login");
                        intent.putExtra("platform", "eleme");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    // Runs whether or not the screen was finished above.
                    LogUtil.i("accessToken saved : " + !TextUtils.isEmpty(AppConfig.getElemeAccessToken()));
                    LogUtil.i("getElemeShopId : " + AppConfig.getElemeShopId());
                }

                @Override
                public void onResultFailure(int errCode, String message) {
                    LogUtil.i(" requestElemeShopInfo onResultFailure message : " + message);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.net_work_error));
        }
    }

    private void loginOneKey(String token) {
        if (NetworkUtil2.isNetworkAvailable()) {
            // Exchanges the access token for the account's shop info.
            getApi().getElemeShopInfo(token, new ResponseCallback<ElemeShopInfoModel>(this) {
                @Override
                public void onResultSuccess(final ElemeShopInfoModel data) {
                    LogUtil.i(" requestElemeShopInfo onResultSuccess data : " + data);
                    shopInfo = data;
                    // Shops are saved before the user id check, so they reach AppConfig even when
                    // the result below is not set.
                    saveAuthorizedShops(shopInfo);
                    // A non-empty user id marks success: the result adds the user name to the
                    // action and platform extras, MessageManager is notified with code 50, and the
                    // screen closes.
                    if (!TextUtils.isEmpty(shopInfo.getUserId())) {
                        Intent intent = new Intent();
                        intent.putExtra("action", "login");
                        intent.putExtra("platform", "eleme");
                        intent.putExtra("username", shopInfo.getUserName());
                        setResult(Activity.RESULT_OK, intent);
                        MessageManager.getInstance().notify(50);
                        finish();
                    }

                    LogUtil.i("accessToken saved : " + !TextUtils.isEmpty(AppConfig.getElemeAccessToken()));
                    LogUtil.i("getElemeShopId : " + AppConfig.getElemeShopId());
                }

                @Override
                public void onResultFailure(int errCode, String message) {
                    LogUtil.i(" requestElemeShopInfo onResultFailure message : " + message);
                }
            });
        } else {
            // Reads the message through AppContext2's context instead of this activity.
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
        }
    }
}
