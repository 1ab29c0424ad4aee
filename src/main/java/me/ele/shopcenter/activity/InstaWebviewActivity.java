/*
 * Shows an H5 page in a bridge web view routed at /webview/h5, and sets it up entirely from intent
 * extras that are read before the base activity is created. After creation, `setupViews` styles
 * the title bar and registers named methods that page scripts call through `mManager`. Each
 * handler gets the raw or URL-encoded action string and returns null. Several handlers end the
 * page with `finish`, which can then navigate to a follow-up target. HTTP requests from the page
 * go through `getNetInterfaceResult` and `sendHttpRequest` on OkHttp, and results reach the bridge
 * callback on the UI thread. The image download and anonymous call flows share one loading dialog,
 * created once.
 */
package me.ele.shopcenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.lbs.waimai.antispam.utils.Utils;
import com.baidu.waimai.logisticslib.view.DotTextView;
import com.baidu.waimai.logisticslib.web.BaseBridgeWebActivity;
import com.baidu.waimai.logisticslib.web.IWebviewExtendInterface;
import com.baidu.waimai.logisticslib.web.IWebviewRequestCallback;
import com.baidu.waimai.logisticslib.web.IWebviewTitleBar;
import com.baidu.waimai.logisticslib.web.WebSDKManager;
import com.baidu.waimai.logisticslib.web.model.ShareInfoModel;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.account.activity.PTApplyRechargeActivity;
import me.ele.shopcenter.sendorder.activity.AddOrderActivity;
import me.ele.shopcenter.sendorder.activity.OnekeyOrderSetActivity;
import me.ele.shopcenter.helper.Router2;
import me.ele.shopcenter.model.PTAnonymousModel;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.router.NavigationHelper;
import me.ele.shopcenter.util.AlbumUtil;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PageVisibilityTracker;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.banner.GlideImageLoader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web view
 */
@Route(path = "/webview/h5")
public class InstaWebviewActivity extends BaseBridgeWebActivity implements IWebviewTitleBar {

    /**
     * These are the accepted values of the `title_bg_type` extra. `setupViews` matches only light
     * and blue by name, so dark and any unknown value get the gradient style.
     */
    public static final String TITLE_BG_DARK = "dark";
    public static final String TITLE_BG_LIGHT = "light";
    public static final String TITLE_BG_BLUE = "blue";
    /**
     * These are the intent extra keys read in `readIntentExtras`. When the value under
     * `FROM_PAGE_BY_NA` equals `pt_anonymous_page_to_h5`, it turns on the anonymous call listener
     * and the page header hiding.
     */
    public static final String FROM_PAGE_BY_NA = "from_page_by_na";
    public static final String RELOAD_ON_RESTART_KEY = "reload_on_restart";
    public static final String IS_SHOW_TITLE_KEY = "is_show_title";
    public static final String TITLE_KEY = "title";
    public static final String TITLE_BG_TYPE_KEY = "title_bg_type";
    public static final String RIGHT_TITLE_KEY = "right_title";
    public static final String COUPON_CHOOSE_FLAG_KEY = "coupon_choose_flag";
    public static final String TARGET_ON_FINISH_KEY = "target_on_finish";
    public static final String IS_SHOW_NET_SAFE_DIALOG_KEY = "is_show_net_safe_dialog";
    /**
     * Extra key for the order id. The anonymous call listener reads it straight from the intent
     * each time the bridge asks for a call.
     */
    public static String ORDER_ID_KEY = "order_id_for_anonymous_call";

    /**
     * Both flags start false. Once any extras exist, `isShowNetSafeDialog` is read with a default
     * of true, so it stays false only for an intent with no extras at all.
     */
    private boolean reloadOnRestart = false;
    private boolean isShowNetSafeDialog = false;
    /**
     * Route passed to `NavigationHelper` after every `finish`. Null or empty means no follow-up
     * navigation.
     */
    private String targetOnFinish;
    // webview url
    @Autowired(name = "url")
    String url;

    /**
     * The title is rendered through `Html.fromHtml`. It is also compared as literal text in the
     * right button click handler through `getTitleName`.
     */
    private String title;
    private String titleBgType = TITLE_BG_LIGHT;
    /**
     * Label of the right title bar button. When it is empty, `showRightButton` leaves the button
     * hidden.
     */
    String rightTitle;
    /**
     * Non-empty only when the opener passed a coupon choose flag. The `selectCoupon` handler
     * ignores every call while it is empty.
     */
    private String couponChooseFlag;
    /**
     * Parsed with `Color.parseColor` in `showRightButton`, so it must be a color string that
     * method accepts. The default is #333333 when the extra is absent.
     */
    private String rightTitleColor;
    private boolean isShowTitle = true;
    //从那个页面传过来的
    private String fromPage;
    String reservedFirst = "";
    String reservedSecond = "";
    String reservedThird = "";
    /**
     * Reference to this activity for the anonymous inner classes below, used in place of
     * `InstaWebviewActivity.this`.
     */
    Activity hostActivity = this;
    // loading dialog
    protected Dialog loadingDialog;
    /**
     * Holds the last token generated in the `ptExchangeAccount` handler and handed to the account
     * exchange. Each call replaces it.
     */
    private String accountToken = "";
    private boolean pendingFlag = false;
    private final MediaType mediaType = MediaType.parse("charset=utf-8");
    private PageVisibilityTracker pageVisibilityTracker;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle bundle) {
        // Extras are read before `super.onCreate`, so `url`, `title` and `mHeaderType` already
        // hold the intent values during the base activity's own creation, including any calls to
        // `getUrl` or `getTitleName` made there.
        readIntentExtras();
        super.onCreate(bundle);
        // Runs after `super.onCreate`, because it configures the title view and `mManager` exposed
        // by the base activity.
        setupViews();
        // The loading dialog is created here, before any bridge call can need it. The download
        // start callback reads its tip text view directly.
        ensureLoadingDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With `reload_on_restart` set, coming back to this activity reloads and then loads the
        // original url from the intent. The view therefore returns to the start page rather than
        // staying on a page navigated to since.
        if (reloadOnRestart) {
            mWebView.reload();
            mWebView.loadUrl(getUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageVisibilityTracker != null) {
            pageVisibilityTracker.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageVisibilityTracker != null) {
            pageVisibilityTracker.onPause();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent or no extras, every field keeps its initializer. For example, `title`
        // stays null and `isShowNetSafeDialog` stays false.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        reloadOnRestart = bundle.getBoolean(RELOAD_ON_RESTART_KEY, false);
        isShowNetSafeDialog = bundle.getBoolean(IS_SHOW_NET_SAFE_DIALOG_KEY, true);
        targetOnFinish = bundle.getString(TARGET_ON_FINISH_KEY);// 页面结束时的跳转地址
        // Replaces the value ARouter injected from the `url` extra with the value under the
        // inherited `URL` key. If that key is absent, `url` becomes null.
        url = bundle.getString(URL);
        title = bundle.getString(TITLE_KEY, "");
        titleBgType = bundle.getString(TITLE_BG_TYPE_KEY, TITLE_BG_LIGHT);
        rightTitle = bundle.getString(RIGHT_TITLE_KEY, "");
        couponChooseFlag = bundle.getString(COUPON_CHOOSE_FLAG_KEY, "");
        rightTitleColor = bundle.getString("right_title_color", "#333333");
        // The header type comes from the inherited `HEADER` key and is 0 when the key is absent.
        mHeaderType = bundle.getInt(HEADER);
        isShowTitle = bundle.getBoolean(IS_SHOW_TITLE_KEY, true);
        fromPage = bundle.getString(FROM_PAGE_BY_NA, "");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        // 初始化标题栏
        getTitleView().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through the overridden `finish`, so navigation to
                // `targetOnFinish` still happens.
                finish();
            }
        });
        // The right button starts hidden. `showRightButton` at the end of this method shows it
        // again only when a right title was given.
        getTitleView().getmRightView().setVisibility(View.GONE);
        // The title passes through `Html.fromHtml`, so simple markup in the title extra is
        // rendered and entities such as &amp; are decoded.
        getTitleView().getmMidView().setText(Html.fromHtml(title));

        // Light gives a black arrow and text on white. Blue gives white on a fixed blue, with the
        // left view and divider invisible but still taking space. Anything else, including dark,
        // gives white text on the gradient drawable with the divider invisible.
        if (TextUtils.equals(titleBgType, TITLE_BG_LIGHT)) {
            getTitleView().setLeftTextBg(R.drawable.webview_title_left_arrow_black_selector);
            getTitleView().getmMidView().setTextColor(getResources().getColor(R.color.black_33));
            getTitleView().setBackgroundColor(getResources()
                    .getColor(R.color.white));
            getTitleView().setRightTextColor(R.color.black_33);
        } else if (TextUtils.equals(titleBgType, TITLE_BG_BLUE)) {
            getTitleView().setLeftTextBg(R.drawable.webview_title_left_arrow_white);
            getTitleView().getmMidView().setTextColor(getResources().getColor(R.color.white));
            getTitleView().setBackgroundColor(getResources()
                    .getColor(R.color.blue_0097FF));
            getTitleView().setRightTextColor(R.color.white);
            getTitleView().getmLeftView().setVisibility(View.INVISIBLE);
            getTitleView().getmDividerView().setVisibility(View.INVISIBLE);
        } else {
            getTitleView().setLeftTextBg(R.drawable.webview_title_left_arrow_white);
            getTitleView().getmMidView().setTextColor(getResources().getColor(R.color.white));
            getTitleView().setBackgroundResource(R.drawable.shape_pt_gradient_bg);
            getTitleView().setRightTextColor(R.color.white);
            getTitleView().getmDividerView().setVisibility(View.INVISIBLE);
        }
        showRightButton();

        removePageRefresh();
        // Every interface result is scanned as text for 200043. When it is found, a tip that the
        // user is not logged in is shown, and confirming it closes the page first and then logs
        // out.
        setInterfaceHtmlCallback(new InterfaceHtmlCallback() {
            @Override
            public void callBack(String result) {
                if (result.contains("200043")) {
                    DialogUtil.showTips(InstaWebviewActivity.this, "用户未登录",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();

                                    PermissionUtil.logout();
                                }
                            }, false);
                }
            }
        });

        // Unlike the other handlers, this one is registered with `addNativeExtendMethod`. Its
        // action is a plain JSON string whose `action` and `platform` fields are forwarded as
        // extras to `OnekeyOrderSetActivity`. Malformed JSON is only printed, and nothing is
        // started.
        mManager.addNativeExtendMethod("easyReleaseOrderSettings", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String action) {
                Log.w("easyRelaseOrderSettings", action);
                JSONObject actionObj = null;
                try {
                    actionObj = new JSONObject(action);
                    String params = actionObj.optString("action");
                    String platform = actionObj.optString("platform");
                    Intent intentOnekeyOrderSet = new Intent(hostActivity, OnekeyOrderSetActivity.class);
                    intentOnekeyOrderSet.putExtra("action", params);
                    intentOnekeyOrderSet.putExtra("platform", platform);
                    startActivity(intentOnekeyOrderSet);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        // The action arrives URL-encoded. After decoding, the JSON between `params=` and
        // `&callback` is cut out. For example, `x?params={"couponId":"7","pkId":"3"}&callback=cb`
        // gives couponId 7 and pkId 3, which go back to the opener as `RESULT_OK` extras before
        // the page finishes.
        mManager.addWebSdkExtendMethod("selectCoupon", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String action) {
                if (!TextUtils.isEmpty(couponChooseFlag)) {
                    try {
                        if (!TextUtils.isEmpty(action)) {
                            String params = URLDecoder.decode(action, "UTF-8");
                            if (params.contains("params=") && params.contains("&callback")) {
                                // The +7 skips the seven characters of `params=` itself. The slice
                                // needs `params=` to come before `&callback` in the decoded text.
                                String paramsString = params.substring(params.indexOf("params=") + 7, params.indexOf("&callback"));
                                JSONObject paramsObj = new JSONObject(paramsString);
                                String couponId = paramsObj.optString("couponId");
                                String pkId = paramsObj.optString("pkId");

                                Intent intent = new Intent();
                                intent.setClass(InstaWebviewActivity.this, AddOrderActivity.class);
                                intent.putExtra("choose_coupon_id", couponId);
                                intent.putExtra("choose_pk_id", pkId);
                                // The `AddOrderActivity` class on the result intent launches
                                // nothing. `setResult` only delivers the extras to whichever
                                // activity started this one for a result.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        // `ptLoginSuccess` is registered so the page's call is accepted, but it has no effect.
        registerNoOpMethod("ptLoginSuccess");
        mManager.addWebSdkExtendMethod("setTitle", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String action) {
                // The title update comes as an encoded URI whose query must contain `action`. The
                // `params` query value is JSON with a `title` field. If that JSON is missing or
                // invalid, the title becomes empty. Either way, the title bar is made visible.
                String params = decodeUrl(action, "");
                if (!TextUtils.isEmpty(params)) {
                    Uri u = Uri.parse(params);
                    if (u != null && u.getQuery().contains("action")) {
                        String params1 = u.getQueryParameter("params");
                        String title = "";
                        try {
                            title = new JSONObject(params1).getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getTitleView().setMidText(title);
                        getTitleView().setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }
        });
        mManager.addWebSdkExtendMethod("downloadImageToAlbum", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String params) {
                // When offline, a network error toast is shown and nothing is downloaded.
                // Otherwise the URI is checked the same way as in `setTitle`, and the `imageUrl`
                // field of the `params` JSON is downloaded through `GlideImageLoader`.
                if (!NetworkUtil2.isNetworkAvailable()) {
                    ToastUtil.showToast(AppContext2.getApplication()
                            .getString(R.string.net_work_error));
                } else {
                    String action = decodeUrl(params, "");
                    if (!TextUtils.isEmpty(action)) {
                        Uri u = Uri.parse(action);
                        if (u != null && u.getQuery().contains("action")) {
                            String params1 = u.getQueryParameter("params");
                            if (!TextUtils.isEmpty(params1)) {
                                try {
                                    String url = new JSONObject(params1).optString("imageUrl");

                                    // A missing or empty `imageUrl` shows an error tip instead of
                                    // starting a download.
                                    if (TextUtils.isEmpty(url)) {
                                        ToastUtil.showTip("图片地址错误");
                                    } else {
                                        GlideImageLoader.downloadImageAsync(hostActivity, url, new GlideImageLoader.DownloadCallback() {

                                            @Override
                                            public void onStarted(String url) {
                                                // The download callbacks post their UI work with
                                                // `runOnUiThread`, so they do not depend on which
                                                // thread the loader calls them on.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The tip text is changed on the shared loading
                                                        // dialog and never reset. It therefore still shows
                                                        // if the anonymous call flow later reuses the
                                                        // dialog.
                                                        TextView t = (TextView) loadingDialog.findViewById(R.id.tipTextView);
                                                        if (t != null) {
                                                            t.setText("图片下载中...");
                                                        }

                                                        showLoadingDialog();
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onSuccess(String url, File file) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissLoadingDialog();

                                                        ToastUtil.showTip("图片下载成功，请到相册中查看");
                                                    }
                                                });

                                                // The album save is not posted to the UI thread. It
                                                // runs on the callback's own thread right after the
                                                // success tip is queued.
                                                AlbumUtil.saveImageToAlbum(hostActivity, file);
                                            }

                                            @Override
                                            public void onFailed(String url) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissLoadingDialog();
                                                        ToastUtil.showTip("图片下载失败");
                                                    }
                                                });

                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                return null;
            }
        });
        mManager.addWebSdkExtendMethod("ptExchangeAccount", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String action) {
                // Generates a fresh token, keeps it in `accountToken`, and passes it with the raw
                // action to `Router2`'s `exchangeAccount`.
                accountToken = Router2.getInstance().generateToken();
                Router2.getInstance().exchangeAccount(InstaWebviewActivity.this, action, accountToken);
                return null;
            }
        });
        mManager.addWebSdkExtendMethod("ptLogout", new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String action) {
                // Lets the page log the user out directly. This activity itself stays open.
                PermissionUtil.logout();
                return null;
            }
        });
        // The anonymous call listener is installed only for pages opened from
        // `pt_anonymous_page_to_h5`. Other pages never get one.
        if (TextUtils.equals(fromPage, "pt_anonymous_page_to_h5")) {
            mManager.setAnoymousPhoneCallListener(new WebSDKManager.AnoymousPhoneCallListener() {
                @Override
                public void onCall() {
                    // The order id is read from the intent at call time. An empty id shows a
                    // warning and returns before any dialog appears.
                    Intent intent = getIntent();
                    String orderId = "";
                    if (intent != null && intent.getExtras() != null) {
                        orderId = intent.getStringExtra(ORDER_ID_KEY);
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        ToastUtil.showWarning("订单参数错误");
                        return;
                    } else {
                        final String requestOrderId = orderId;
                        // After confirmation, `requestAnonymousCall` fetches a phone number. On
                        // success, a call dialog for `entry.getTel()` is shown unless
                        // `Util.IS_MONKEY` is set. Failure shows a warning. The loading dialog is
                        // shown on click and again in `onStart`, and it is dismissed in both
                        // outcomes.
                        DialogUtil.showPTAnonymousConfirm(hostActivity, getString(R.string.anonymous_dialog_title),
                                getString(R.string.anonymous_dialog_desc),
                                getString(R.string.confirm_text), null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showLoadingDialog();
                                        ApiClient.getInstance().requestAnonymousCall(requestOrderId, new ResponseCallback<PTAnonymousModel>(hostActivity) {
                                            @Override
                                            public void onSuccess(PTAnonymousModel entry) {
                                                super.onSuccess(entry);
                                                dismissLoadingDialog();

                                                if (!Util.IS_MONKEY) DialogUtil.showCall(hostActivity, "骑士？", entry.getTel());
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                super.onFailure(code, msg);
                                                dismissLoadingDialog();

                                                ToastUtil.showWarning("联系电话获取失败！");
                                            }

                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                showLoadingDialog();
                                            }
                                        });
                                    }
                                });
                    }

                }
            });
        }
    }

    /**
     * Returns the UTF-8 decoded form of `method`. `defaultValue` comes back only if the decoder
     * throws `UnsupportedEncodingException`, which UTF-8, required on every Java platform, does
     * not.
     */
    private String decodeUrl(String method, String defaultValue) {
        String result = defaultValue;
        try {
            result = URLDecoder.decode(method, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Registers a web SDK method whose handler does nothing and returns null, so page calls to
     * that name are accepted without effect.
     */
    private void registerNoOpMethod(String methodName) {
        mManager.addWebSdkExtendMethod(methodName, new IWebviewExtendInterface() {
            @Override
            public JSONObject onExcute(String action) {
                return null;
            }
        });
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        // On the anonymous call page, a script hides the first header element after every page
        // load finishes.
        if(TextUtils.equals(fromPage, "pt_anonymous_page_to_h5")) {
            String script = "javascript:document.getElementsByTagName('header')[0].setAttribute('style','display:none')";
            mWebView.loadUrl(script);
        }
        hideProgressBar();
    }

    @Override
    public void hideRightButton() {
        // The click listener is cleared as well as the view being hidden.
        getTitleView().getmRightView().setVisibility(View.GONE);
        getTitleView().setRightClickListener(null);

    }

    @Override
    public void startWebviewActivityForResult(Context context, String s, int i) {

    }

    @Override
    public void showRightButton() {
        // An empty right title does nothing here, leaving the button as `setupViews` left it.
        if (!TextUtils.isEmpty(rightTitle)) {
            final DotTextView rightView = getTitleView().getmRightView();
            rightView.setVisibility(View.VISIBLE);
            // `Color.parseColor` throws `IllegalArgumentException` for a string it cannot read,
            // such as a hex value without the leading #.
            rightView.setTextColor(Color.parseColor(rightTitleColor));
            rightView.enableTextBg();
            rightView.enableText();
            rightView.setText(rightTitle);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click action depends on two different labels. A page title equal to 价格表
                    // hands the web view and button to `Router2`'s price table handling. A right
                    // title of 充值有礼 opens `PTApplyRechargeActivity`. Any other combination does
                    // nothing.
                    if ("价格表".equals(getTitleName())) {
                        Router2.getInstance().handlePriceTable(InstaWebviewActivity.this, mWebView, rightView);
                    } else if ("充值有礼".equals(rightTitle)) {
                        Intent intent = new Intent(hostActivity, PTApplyRechargeActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void openShareActivity(Context context, ShareInfoModel shareInfoModel) {

    }

    @Override
    protected String getScheme() {
        return "wmins";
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
        // Returns the stored refresh token, or an empty string when it is null or empty, so
        // callers never get null.
        return AccountManager.getInstance().getRefreshToken() == null
                || TextUtils.isEmpty(AccountManager.getInstance().getRefreshToken()) ? "" : AccountManager.getInstance().getRefreshToken();
    }

    @Override
    protected String getUserToken() {
        // Same rule as for the refresh token: null or empty becomes an empty string.
        return AccountManager.getInstance().getToken() == null
                || TextUtils.isEmpty(AccountManager.getInstance().getToken()) ? "" : AccountManager.getInstance().getToken();
    }

    @Override
    protected String getUserPhone() {
        // Returns an empty string when there is no user info or no phone number.
        return AccountManager.getInstance().getUserInfo() == null
                || TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().getPhone())
                ? "" : AccountManager.getInstance().getUserInfo().getPhone();
    }

    @Override
    protected boolean isOnlie() {
        return false;
    }

    @Override
    protected String getUrl() {
        // Returns the url left by `readIntentExtras`, which is also what `onRestart` loads again.
        return url;
    }

    @Override
    protected String getTitleName() {
        return title;
    }

    @Override
    protected void openWebviewActivity(Context context, String s) {

    }

    /**
     * Builds and enqueues one asynchronous OkHttp call. The method defaults to GET, and only a
     * POST type with non-empty `rawData` attaches a body. So type PUT, or a POST with no
     * `rawData`, is sent as a GET. An empty url returns before anything is built, and the callback
     * is then never called.
     */
    public void sendHttpRequest(String url, String type, String contentType,
                                String rawData, List<Header> header, Callback callback) {
        Request.Builder requestBuilder = null;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            if ("GET".equalsIgnoreCase(type)) {
                requestBuilder = new Request.Builder().get().url(url);
            } else {
                requestBuilder = new Request.Builder().url(url);
            }

            // Headers are added in list order, and `addHeader` keeps repeated names instead of
            // replacing them.
            if (!Utils.isListEmpty(header)) {
                for (Header head : header) {
                    requestBuilder.addHeader(head.getName(), head.getValue());
                }
            }

            if ("POST".equalsIgnoreCase(type)) {
                if (!TextUtils.isEmpty(contentType)) {
                    // For POST, `contentType` is sent as a header and is also parsed as the body's
                    // media type.
                    requestBuilder.addHeader("Content-Type", contentType);
                }

                RequestBody body = null;
                if (!TextUtils.isEmpty(rawData)) {
                    body = RequestBody.create(MediaType.parse(contentType), rawData);
                    requestBuilder.post(body);
                }
            }
        } catch (Exception e) {
            // Build errors are printed and swallowed. For example, a url that is not http or https
            // makes `url()` throw, so `requestBuilder` stays null, no call is made and the
            // callback never fires.
            e.printStackTrace();
        }

        // A new client is built for every request, but it shares the cookie jar from `ApiClient`,
        // so cookies are shared with the app's own API calls.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(ApiClient.getInstance().getCookieJarImp());
        OkHttpClient client = builder.build();
        if (requestBuilder != null) {
            // `enqueue` is asynchronous, so the callback runs on an OkHttp worker thread. That is
            // why both callback paths below post to the UI thread.
            client.newCall(requestBuilder.build()).enqueue(callback);
        }
    }

    @Override
    public void getNetInterfaceResult(String actionName, String params, final IWebviewRequestCallback requestCallback) {
        if (TextUtils.isEmpty(actionName)) {
            requestCallback.onFailure("actionName is null");
        }

        try {
            // `params` must be a JSON object with `url`, `type`, `contentType`, `rawData` and an
            // optional `header` object of string pairs. Parsing and header building run on the
            // calling thread, and only the network work is asynchronous.
            JSONObject jsonObject = new JSONObject(params);
            String url = Utils.getValue(jsonObject, "url");
            String type = Utils.getValue(jsonObject, "type");
            String contentType = Utils.getValue(jsonObject, "contentType");
            String rawData = Utils.getValue(jsonObject, "rawData");

            List<Header> headerList = new ArrayList<>();
            // Header pairs with an empty key or empty value are dropped. For example,
            // `{"X-A":"1","X-B":""}` yields only X-A: 1.
            JSONObject headerObj = jsonObject.optJSONObject("header");
            if (headerObj != null) {
                Iterator<String> it = headerObj.keys();
                Header listHeader;
                String value = "";
                while (it.hasNext()) {
                    String key = it.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        value = headerObj.optString(key);
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        listHeader = new BasicHeader(key, value);
                        headerList.add(listHeader);
                    }
                }
            }
            Log.w("msweb params", params);

            sendHttpRequest(url, type, contentType, rawData, headerList, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // `String.valueOf` turns a null exception message into the text null rather
                    // than passing null to the page.
                    final String errorMsg = String.valueOf(e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestCallback.onFailure(errorMsg);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The page gets a JSON object with `statusCode`, `responseBody` and
                    // `responseHeaders`, plus `success` "1" only for 2xx codes. For example, a 404
                    // yields `statusCode` 404 and no `success` key. Non-2xx responses still go to
                    // `onSuccess`; only transport errors reach `onFailure`.
                    String responseHeaders = null;
                    String responseBody = null;
                    // `string()` reads the whole body into memory, and an OkHttp body can be read
                    // only once.
                    responseBody = response.body().string();
                    responseHeaders = response.headers().toString();
                    JSONObject finalJson = null;
                    try {
                        finalJson = new JSONObject();
                        finalJson.put("statusCode", response.code());
                        finalJson.put("responseBody", responseBody);
                        finalJson.put("responseHeaders", responseHeaders);
                        if (response.isSuccessful()) {
                            finalJson.put("success", "1");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final JSONObject callBackJson = finalJson;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestCallback.onSuccess(callBackJson);
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid `params` JSON is reported with the same message as an empty `actionName`.
            requestCallback.onFailure("actionName is null");
        }
    }

    @Override
    public JSONObject getUserInfo(Context context) {
        // Collects the user and device fields for the page. `appid` and `from` are fixed literals.
        // If any `put` throws, the fields added so far are still returned.
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("userid", AccountManager.getInstance().getUserId());
            resultJson.put("os", Util.getOsVersion());
            resultJson.put("model", Util.getDeviceModel());
            resultJson.put("imei", Util.getIMEI(BaiduRiderApplication.instance()));
            resultJson.put("cuid", Util.getCUID(BaiduRiderApplication.instance()));
            resultJson.put("appid", "1100");
            resultJson.put("from", "na-android");
            resultJson.put("screen", Util.getScreen());
            resultJson.put("version", Util.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultJson;
    }

    @Override
    public void getlocationInfo(Context context, IWebviewRequestCallback iWebviewRequestCallback) {

    }

    @Override
    public void finish() {
        // `super.finish` runs first, and then `targetOnFinish`, if set, is navigated to from this
        // activity. Every exit through `finish`, including the back arrow, coupon selection and
        // the logged-out tip, triggers that navigation.
        super.finish();
        if (!TextUtils.isEmpty(targetOnFinish)) {
            NavigationHelper.navigateTo(this, targetOnFinish);
        }
    }

    /**
     * 创建加载进度框
     */
    protected void ensureLoadingDialog() {
        // Creates the dialog only once. Later calls keep the existing instance, and its tip text
        // changes persist.
        if (loadingDialog == null) {
            loadingDialog  = DialogUtil.createLoadingDialog(this);
        }
    }

    /**
     * 显示进度框
     */
    protected void showLoadingDialog() {
        try {
            // Posting to the UI thread lets network and download callbacks call this from any
            // thread. The dialog is made non-cancelable on each show, so the back key does not
            // close it and only `dismissLoadingDialog` does.
            this.runOnUiThread(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭进度框
     */
    public void dismissLoadingDialog() {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses only when the dialog is showing, so repeated calls, as in the
                    // anonymous call callbacks, have no extra effect.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the flag read in `readIntentExtras`: true by default when extras exist, and false
     * when the intent had none.
     */
    public boolean isShowNetSafeDialog() {
        return isShowNetSafeDialog;
    }
}
