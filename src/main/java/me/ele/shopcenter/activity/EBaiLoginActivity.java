/*
 * Runs a web login page inside the bridge WebView and captures the token the page hands back when
 * it navigates to a custom-scheme URL. The static start method picks the page URL from
 * CommonUtil.isOnline, stores the static source and launches this activity for a result. onCreate
 * reads the Router, clears cookies, installs a WebViewClient and loads the Router path. Every
 * non-http navigation goes through handleLoginUrl, and the token it extracts is saved and passed
 * to one of two bind requests chosen by source. Bind results and MessageManager messages 54 and 55
 * either finish with RESULT_OK or clear cookies and reload the page.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.logisticslib.web.BaseBridgeWebActivity;
import com.baidu.waimai.logisticslib.web.IWebviewRequestCallback;
import com.baidu.waimai.logisticslib.web.OnCookieSetListener;
import com.baidu.waimai.logisticslib.web.model.ShareInfoModel;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.EBaiLoginWebsdkModel;
import me.ele.shopcenter.model.EBaiShopInfoModel;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EBaiLoginActivity extends BaseBridgeWebActivity {

    /**
     * Intent extra key that start writes and initRouter reads.
     */
    public static final String KEY_ROUTER = "router_key";
    public static final int REQUEST_CODE = 1021;
    protected Router router;
    protected LoginNetHelper loginHelper;
    protected Activity activity;

    /**
     * Stays empty unless initRouter finds a Router; loadPage and reloadLoginPage load whatever it
     * holds.
     */
    private String path = "";

    /**
     * Used only to parse the JSON carried in the param query value of the callback URL.
     */
    Gson gson = new Gson();

    private static final String ONLINE_URL = "https://merchant.example/crm?qt=merchant&module=h5Retail&path=paotui&from=paotui&pt_redirect_url=wmins%3A%2F%2Fwebsdk";
    private static final String TEST_URL = "http://merchant-test.example:17886/crm?qt=merchant&module=h5Retail&path=paotui&from=paotui&pt_redirect_url=wmins%3A%2F%2Fwebsdk";

    private static final String ENCODING = "UTF-8";
    public static final String SOURCE_ONE_KEY_BIND = "source_one_key_bind";
    public static final String SOURCE_SHOP_LOGIN_BIND = "source_shop_login_bind";
    /**
     * This is static, so one value is shared by every instance. start sets it before launching,
     * and a later start call replaces it. A value matching neither SOURCE_ constant saves the
     * token but starts no binding.
     */
    private static String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with MessageManager first lets onEvent receive messages while the page
        // loads. finish in initRouter only schedules closing, so the later steps still run, with
        // path left empty.
        super.onCreate(savedInstanceState);
        MessageManager.getInstance().registerObserver(this);
        activity = this;
        initRouter();
        initCookies();
        initWebView();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a finished activity no longer receives
        // messages.
        MessageManager.getInstance().unRegisterObserver(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity rather than stepping back through WebView history. No setResult
        // call is made here, so the caller gets RESULT_CANCELED unless a bind already set a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getUrl() {
        // The page comes from the Router path through loadPage, not from this value.
        return "";
    }

    private void initRouter() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_ROUTER)) {
            router = intent.getParcelableExtra(KEY_ROUTER);
        }

        if (router == null) {
            finish();
        }else{
            path = router.getPath();
        }
    }

    private void initCookies() {
        // Drops every WebView cookie so each login attempt starts without an earlier session, then
        // syncs the change to storage. It runs on create and before every reload.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                LogUtil.d(EBaiLoginActivity.class.getSimpleName(), "rawUrl received");
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    if (!handleLoginUrl(url)) {
                        LogUtil.i("云商授权失败");
                        ToastUtil.show("云商授权失败");
                        reloadLoginPage();
                    }
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * 匹配uri,获取参数
     *
     * @param url
     */
    private boolean handleLoginUrl(String url) {
        // The whole URL is decoded once before parsing. If decoding throws, rawUrl stays empty and
        // the method returns false.
        String rawUrl = "";
        try {
            rawUrl = URLDecoder.decode(url, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(rawUrl)) {
            LogUtil.i("url=" + rawUrl);
            return false;
        }
        // The checks run in order: scheme, host, action, non-empty param, parsed model, non-empty
        // token. The first one that fails returns false, and the caller then shows a toast and
        // reloads.
        Uri uri = Uri.parse(rawUrl);
        if (!TextUtils.equals("wmins", uri.getScheme())) {
            LogUtil.i("uri.getScheme()=" + uri.getScheme());
            return false;
        }
        if (!TextUtils.equals("websdk", uri.getHost())) {
            LogUtil.i("uri.getHost()=" + uri.getHost());
            return false;
        }
        String action = valueOrDefault(uri.getQueryParameter("action"), "");
        if (!TextUtils.equals("ebaiLogin", action)) {
            LogUtil.i("action=" + action);
            return false;
        }
        String param = valueOrDefault(uri.getQueryParameter("param"), "");
        if (TextUtils.isEmpty(param)) {
            LogUtil.i("TextUtils.isEmpty(param)");
            return false;
        }
        LogUtil.i("param received");
        EBaiLoginWebsdkModel loginModel = gson.fromJson(param, EBaiLoginWebsdkModel.class);
        if (loginModel == null) {
            LogUtil.i("ebaiLoginModel == null");
            return false;
        }
        LogUtil.i("loginModel parsed");
        // An empty result here counts as a failed login, just as a missing param does.
        String rawPtToken = loginModel.getPt_token_raw(ENCODING);
        if (TextUtils.isEmpty(rawPtToken)) {
            LogUtil.i("TextUtils.isEmpty(rawPtToken)");
            return false;
        }
        LogUtil.i("云商授权成功");
        onTokenReceived(rawPtToken);
        return true;
    }

    /**
     * 加载页面
     */
    protected void loadPage() {
        mWebView.loadUrl(path);
    }

    private void onTokenReceived(String token) {
        // The token is stored whatever source holds. source only decides which bind request, if
        // any, follows.
        AppConfig.setPtToken(token);
        if (SOURCE_ONE_KEY_BIND.equals(source)) {
            bindOneKey(token);
        } else if (SOURCE_SHOP_LOGIN_BIND.equals(source)) {
            bindShopAccount(token);
        }
    }

    private void bindShopAccount(String token) {
        // When offline, only a toast is shown. The page is not reloaded, so the user can retry
        // from the page as it stands.
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(getString(R.string.net_work_error));
            return;
        }

        getApiService().bindAccount(token, new ResponseCallback<Object>(this) {
            @Override
            public void onSuccess(Object ebaiShopInfo) {
                super.onSuccess(ebaiShopInfo);
                // On success, RESULT_OK is returned with no data, and message 56 is posted, the
                // same as for message 54 in onEvent.
                setResult(RESULT_OK);
                MessageManager.getInstance().notify(56);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // 返回200902时进入绑定手机号页面
                if (code == 200902) {
                    startActivity(new Intent(EBaiLoginActivity.this, me.ele.shopcenter.sendorder.activity.EBaiBindPhoneActivity.class));
                } else if(code == 200903) {
                    // 弹出错误提示框
                    DialogHelper.showDialog(activity, code, "绑定失败", message, "我知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reloadLoginPage();
                        }
                    });
                } else if(code == 200904) {
                    // 弹出错误提示框
                    DialogHelper.showDialog(activity, code, "绑定失败", message, "我知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reloadLoginPage();
                        }
                    });
                }else{
                    reloadLoginPage();
                }
            }
        });
    }

    private void bindOneKey(String token) {
        if (!NetworkUtil2.isConnected()) {
            // The error string comes from the application context here rather than from the
            // activity.
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }

        getApiService().oneKeyBind(token, new ResponseCallback<EBaiShopInfoModel>(this) {
            @Override
            public void onSuccess(EBaiShopInfoModel responseModel) {
                // The shop id is saved before the check below, whenever shop info is present.
                saveShopId(responseModel);

                // The activity finishes only when shop info is present. Without it, the activity
                // stays on the current page and nothing is reloaded. The result Intent gives the
                // caller the action, platform and username, and message 49 is posted.
                if (responseModel.getShopInfo()!=null) {
                    Intent data = new Intent();
                    data.putExtra("action", "login");
                    data.putExtra("platform", "ebai");
                    data.putExtra("username", responseModel.getShopInfo().getUname());
                    setResult(RESULT_OK, data);
                    MessageManager.getInstance().notify(49);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Only 200905 gets a dialog before reloading. Every other failure reloads
                // immediately.
                if (code == 200905) {
                    DialogHelper.showDialog(activity, code, "绑定失败", message, "我知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reloadLoginPage();
                        }
                    });
                } else {
                    reloadLoginPage();
                }
            }
        });
    }

    /**
     * 服务器如果返回了shopId, 需要先保存
     * @param responseModel
     */
    private void saveShopId(EBaiShopInfoModel responseModel) {
        if (responseModel!=null && responseModel.getShopInfo()!=null) {
            // String concatenation turns the shop id into text whatever its type, so 123 becomes
            // "123".
            AppConfig.setShopId(""+responseModel.getShopInfo().getShopId());
        }
    }

    /**
     * Runs on the main thread, so it can finish the activity or touch the WebView directly.
     * Message types other than 54 and 55 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        if (msg != null) {
            switch (msg.getType()) {
                // 54 mirrors the success path of bindShopAccount: it posts 56, sets RESULT_OK and
                // finishes.
                case 54:
                    MessageManager.getInstance().notify(56);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 55:
                    reloadLoginPage();
                    break;
            }
        }
    }

    private void reloadLoginPage() {
        // Cookies are cleared first so the reload cannot reuse the old session. loadPage then
        // loads the Router path again rather than the page currently shown.
        initCookies();
        mWebView.reload();
        loadPage();
    }

    public LoginNetHelper getLoginHelper() {
        // The helper is created lazily on first use and reused for every later bind request.
        if (loginHelper == null) {
            loginHelper = new LoginNetHelper(this);
        }
        return loginHelper;
    }

    public ApiClient getApiService() {
        return getLoginHelper().getNetInterface();
    }


    public String valueOrDefault(String source, String defaultStr) {
        // Null and empty input both yield the default; for example, (null, "") returns "".
        return (TextUtils.isEmpty(source)) ? defaultStr : source;
    }

    /**
     * Nested and static, so it holds no reference to an enclosing activity; the Context is passed
     * in. onPreExecute clears cookies on the main thread, doInBackground waits off it, and
     * onPostExecute returns to the main thread to sync and notify.
     */
    public static class CookieSyncTask extends AsyncTask<Void, Void, Void> {
        public static final String KEY_FROM = "from";
        public static final String KEY_SOURCE = "source";
        public static final String KEY_APPID = "appid";
        public static final String KEY_WMUSS = "WMUSS";
        public static final String KEY_WMPTOKEN = "WMPTOKEN";
        public static final String KEY_WMSTOKEN = "WMSTOKEN";
        public static final String KEY_PT_PHONE = "pt_phone";
        public static final String KEY_PT_OS = "pt_os";
        public static final String KEY_PT_VERSION = "pt_version";
        public static final String KEY_PT_DEVICE = "pt_device";
        public static final String KEY_PT_TOKEN = "pt_token";
        public static final String KEY_PT_REFRESHTOKEN = "pt_refreshtoken";
        public static final String DOMAIN_NET = "shopnet.example";
        public static final String DOMAIN_MAIN = "shop.example";
        public static final String KEY_USER_REFRESH_TOKEN = "user_refresh_token";
        public static final String KEY_USER_TOKEN = "user_token";

        private final boolean clearSession;
        private final String deviceId;
        private String cookieUss;
        private String cookiePtoken;
        private Context context;
        private CookieManager cookieManager;
        private String source;
        private String phone;
        private String osVersion;

        private OnCookieSetListener listener;

        public CookieSyncTask(String cookieUss,
                              String cookiePtoken,
                              boolean clearSession,
                              Context context,
                              String source,
                              String phone, String osVersion,
                              String deviceId, OnCookieSetListener listener) {
            this.cookieUss = cookieUss;
            this.cookiePtoken = cookiePtoken;
            this.clearSession = clearSession;
            this.phone = phone;
            this.osVersion = osVersion;
            this.deviceId = deviceId;
            this.context = context;
            this.source = source;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The CookieManager taken here is the one later synced in onCookiesSynced.
            CookieSyncManager.createInstance(context);
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 同步前短暂等待
            try {
                // The 200 ms pause separates clearing the cookies from the later sync. If the
                // thread is interrupted, the wait just ends early.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onCookiesSynced(result);
        }

        protected void onCookiesSynced(Void params) {
            if (CommonUtil.isOnline) {
            }
            if (CommonUtil.isOnline) {
            }
            if (CommonUtil.isOnline) {
            }

            // The sync runs before the listener so that the listener sees the cleared cookie
            // state.
            CookieSyncManager.getInstance().sync();

            // The listener is optional; with null, the task only clears and syncs.
            if (listener != null) {
                listener.onCookieSet();
            }
        }

        /**
         * Produces "name=value;domain=d;path=/". For example, ("pt_token", "abc", "shop.example")
         * gives "pt_token=abc;domain=shop.example;path=/".
         */
        private String buildCookie(String tokenName, String tokenValue,
                                   String domain) {
            StringBuilder buf = new StringBuilder();
            buf.append(tokenName).append("=%s");
            buf.append(";domain=%s");
            buf.append(";path=%s");

            return String.format(buf.toString(), tokenValue, domain, "/");
        }
    }


    /**
     * These bridge hooks return null, false or nothing in this activity. The login page is driven
     * only by the Router path and the WebViewClient set in initWebView.
     */
    @Override
    protected String getScheme() {
        return null;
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

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public JSONObject getUserInfo(Context context) {
        return null;
    }

    @Override
    public void getlocationInfo(Context context, IWebviewRequestCallback callback) {

    }

    @Override
    public void getNetInterfaceResult(String functionName, String params, IWebviewRequestCallback callback) {

    }

    @Override
    public void showRightButton() {

    }

    @Override
    protected void openWebviewActivity(Context context, String url) {

    }

    @Override
    public void startWebviewActivityForResult(Context context, String url, int requestCode) {

    }

    @Override
    public void openShareActivity(Context context, ShareInfoModel model) {

    }

    /**
     * 打开授权登录页
     * @param activity
     * @param requestCode
     * @param source
     */
    public static void start(Activity activity, int requestCode, String source) {

        // The URL depends on CommonUtil.isOnline at call time. source is stored before launching
        // so that onTokenReceived can read it later, and the caller receives the result under its
        // own requestCode.
        final Router result = CommonUtil.isOnline ? new Router(ONLINE_URL, "云商商家授权登录") : new Router(TEST_URL, "云商商家授权登录");
        result.setFullUrl(true);
        Intent intent = new Intent(activity, EBaiLoginActivity.class);
        intent.putExtra(KEY_ROUTER, result);
        EBaiLoginActivity.source = source;
        activity.startActivityForResult(intent, requestCode);
    }

}
