/*
 * Serves the web container's JavaScript bridge through static helpers. Each helper takes the raw
 * parameter string a page sent, usually URL-encoded JSON, and parses it into a model or
 * JSONObject. It then acts on the hosting PTWVBaseWebActivity, the session and account singletons,
 * or a platform service, and answers through the WVCallBackContext with success or error. A few
 * helpers return a JSONObject directly for callers that reply synchronously. Signing runs getSign
 * → addSign → toParamArray, then CommonUtils.sortAndJoin and HashUtil.sha1Hex. The navigation-bar
 * helpers all write to the same TitleView, so each call overwrites what the previous one left.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import merchant.account.AccountCache;
import upgrade.AppUpdateCallback;
import app.config4.AppContext2;
import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import app.env.AppConfig;
import app.util10.JsonUtils2;
import app.webview4.callback.OnBackKeyListener;
import app.lifecycle2.ApplicationHolder;
import logging.LogManager;
import com.alibaba.android.arouter.launcher.ARouter;
import app.route2.ServiceProvider;
import session.UserSession;
import callback.ShareCallback;
import app.share.bridge.ShareManager;
import storage.UserPreferences;
import app.toast.ToastHelper;
import tracking.UtTracker;
import update.AppUpdateService;
import app.util10.CollectionUtils2;
import app.webview.WebSdkUtil;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.taobao.zcache.m_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.hb.hybird.helper.ImageSaver;
import me.ele.hb.share.ShareError;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.ConnectivityUtil;
import me.ele.shopcenter.base.utils.HashUtil;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.view.DotTextView;
import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.share.model.ShareInfo;
import me.ele.shopcenter.web.model.NaviBarRightItemModel;
import me.ele.shopcenter.web.model.OpenWebModel;
import me.ele.shopcenter.web.model.RechargeModel;
import me.ele.shopcenter.web.model.SelectCouponModel;
import me.ele.shopcenter.web.model.WebViewConfirmOnClosePageModel;
import me.ele.shopcenter.web.model.ZcachePrefetchParams;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import p.r.o.x.y.PrivacyApi;

/**
 * Holds no fields. Every method works only on its arguments and app-wide singletons; any per-page
 * state lives on the activity passed in.
 */
public class PTJSBridgeUtil {

    /**
     * 根据参数生成签名并写入 sign 字段
     */
    private static void addSign(Map<String, String> map) {
        // Returns early when the map's text form counts as empty, leaving the map without a sign
        // entry.
        if (CommonUtils.isTextEmpty(map.toString())) {
            return;
        }
        // The joined text of every "key=value" entry present at this point is what gets hashed,
        // including the temporary key field getSign adds before calling here.
        String resultStr = CommonUtils.sortAndJoin(toParamArray(map));
        if (CommonUtils.isTextEmpty(resultStr)) {
            return;
        }
        // The digest is written back into the same map under "sign", so the caller sees it after
        // this returns; calling again on that map would also hash the earlier sign entry.
        map.put("sign", HashUtil.sha1Hex(resultStr));
    }

    /**
     * 实现检查APP更新的能力
     */
    public static void checkAppUpdate(String from, String params, final WVCallBackContext callback) {
        try {
            // The update service is looked up on every call; a null result sends error() with no
            // message.
            final AppUpdateService impl = ServiceProvider.getImplementation(AppUpdateService.class);
            if (impl != null) {
                KLog.i("PTJSBridgeUtil", "checkAPPUpdate success");
                // onUpdate does nothing here, so only the no-update outcome gives visible
                // feedback, a centered toast.
                impl.checkUpdate(new AppUpdateCallback() {
                    @Override
                    public void onUpdate() {

                    }

                    @Override
                    public void noUpdate() {
                        ToastHelper.showCenteredLong("已是最新版本");
                    }
                });
                // success() is sent as soon as checkUpdate returns, regardless of which
                // AppUpdateCallback method is invoked later.
                callback.success();
            } else {
                KLog.i("PTJSBridgeUtil", "checkAPPUpdate error impl is null");
                callback.error();
            }
        } catch (Throwable e) {
            // Any throwable, including one from the lookup or from the service, becomes a bare
            // error().
            KLog.e("PTJSBridgeUtil", "checkAPPUpdate execute error", e);
            callback.error();
        }
    }

    /**
     * 隐藏导航栏右边按钮
     */
    public static void hideNaviBarRightItem(final PTWVBaseWebActivity activity, String from,
            final WVCallBackContext callback) {
        // The listener is dropped together with the visibility so a hidden item can't still
        // dispatch clicks; a null activity is ignored and no callback is sent either way.
        if (activity != null) {
            activity.getTitleView().setRightViewVisible(false);
            activity.getTitleView().setRightClickListener(null);
        }
    }

    /**
     * 设置后退时的弹框组件
     */
    public static void setBackKeyConfirm(final Context context, String from, String params,
            final WVCallBackContext callback) {
        // params is parsed as raw JSON here, without the decodeUrl step most other helpers apply.
        final WebViewConfirmOnClosePageModel model = JsonUtils2.fromJson(
                params,
                WebViewConfirmOnClosePageModel.class
        );
        // A missing or unparseable model, or one with showAlter false, clears the key listener,
        // which removes any confirmation installed by an earlier call on the same activity.
        if (model == null || !model.isShowAlter()) {
            if (context instanceof PTWVBaseWebActivity) {
                ((PTWVBaseWebActivity) context).setKeyListener(null);
            }
            return;
        }
        if (context instanceof PTWVBaseWebActivity) {
            PTWVBaseWebActivity web = (PTWVBaseWebActivity) context;
            final PTWVBaseWebActivity baseWebActivity = web;
            // The listener captures this model, so each call replaces the dialog text shown on
            // back.
            web.setKeyListener(new OnBackKeyListener() {
                @Override
                public boolean onBackKey(int keyCode, KeyEvent event) {
                    // Only the back key is consumed by returning true; any other key returns false
                    // and is left to the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        showCloseConfirm(baseWebActivity, model);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Forwards the model's title, content and both button labels; the model must be non-null.
     */
    public static void showCloseConfirm(Activity activity, WebViewConfirmOnClosePageModel model) {
        showConfirmDialog(activity, model.getTitle(), model.getContent(),
                model.getLeftButtonText(), model.getRightButtonText());
    }

    public static void showConfirmDialog(final Activity activity, String title, String content,
            String left,
            String right) {
        // The left button only dismisses; the right button dismisses and then finishes the
        // activity, so it is the choice that leaves the page.
        final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
        twoButtonDialog.setTitle(title)
                .setContent(content)
                .setLeftButton(left, new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                        baseDialog.dismiss();
                    }
                })
                .setRightButton(
                        right, new TwoButtonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(BaseDialog baseDialog) {
                                // The dialog is dismissed before finish() so it doesn't stay
                                // attached to a window that is going away.
                                baseDialog.dismiss();
                                activity.finish();
                            }
                        }
                ).show();
    }

    public static void doRecharge(String from, String param, final WVCallBackContext callback) {
        try {
            // An empty input and an offline device are both rejected before any parsing, each with
            // its own message and log line.
            if (TextUtils.isEmpty(param)) {
                callback.error("recharge_value参数错误");
                LogManager.getInstance().info("web",
                        "PTJSBridgeUtil", "doRechargeRequest recharge_value参数错误");
                return;
            }
            if (!ConnectivityUtil.isConnected(ApplicationHolder.getApplication())) {
                callback.error("网络连接失败，请稍后再试");
                LogManager.getInstance().info("web",
                        "PTJSBridgeUtil", "doRechargeRequest 网络连接失败");
                return;
            }
            // The parameter is URL-decoded first and then parsed into RechargeModel.
            RechargeModel rechargeModel = JsonUtils2.fromJson(
                    WebSdkUtil.decodeUrl(param), RechargeModel.class
            );
            // The recharge value must be non-empty and parse to a number above zero. For example,
            // "0" or "-5" fall to the error branch, while "50" goes on to tracking and the
            // recharge.
            if (rechargeModel != null && !CommonUtils.isTextEmpty(rechargeModel.getRechargeValue()) && TypeUtil
                    .parseDouble(rechargeModel.getRechargeValue())
                    > 0.0) {
                String ptFrom = rechargeModel.getPtFrom();
                String pg = "pg_balancehp";
                // String.valueOf on a null ptFrom yields the text "null", so the tracking event
                // always carries a from property.
                Map utParams = new HashMap();
                utParams.put(
                        "from", String.valueOf(ptFrom)
                );
                UtTracker.trackEventWithProps(pg, "account_charge_ck", utParams);
                LogManager.getInstance().info(
                        "web", "PTJSBridgeUtil",
                        "doRechargeRequest recharge_value=" + rechargeModel.getRechargeValue()
                );
                // The callback is handed over, so on this path UserSession.recharge owns the reply
                // to the page.
                UserSession.getInstance().recharge(
                        rechargeModel.getRechargeValue(), callback
                );
            } else {
                callback.error("recharge_value参数错误");
                LogManager.getInstance().info("web",
                        "PTJSBridgeUtil", "doRechargeRequest recharge_value参数错误"
                );
            }
        } catch (Throwable e) {
            // Any throwable is logged and answered with a bare error().
            Log.e("PTJSBridgeUtil", "doRechargeRequest", e);
            callback.error();
        }
    }

    /**
     * 保存图片接口
     */
    public static void saveImage(final Context context, String from, final WVCallBackContext callback) {
        try {
            // The JSON arrives in the from argument. It is URL-decoded and must form a JSON
            // object, otherwise the catch below replies.
            String param = WebSdkUtil.decodeUrl(from);
            JSONObject jsonO = new JSONObject(param);
            // optString gives an empty string for a missing imageUrl. The value is re-wrapped
            // under the key url, the shape ImageSaver.saveImage is given along with the callback.
            String url = jsonO.optString("imageUrl");
            JSONObject json = new JSONObject();
            json.put("url", url);
            ImageSaver.saveImage(context, json.toString(), callback);
        } catch (Throwable e) {
            // Any failure answers the page with a WVResult through callback.error, but only when a
            // callback was supplied; the exception is always logged.
            if (callback != null) {
                WVResult result = new WVResult();
                result.a("errCode", 3001);
                result.b("message", "其它错误");
                callback.error(result);
            }
            KLog.e("PTJSBridgeUtil", e);
        }
    }

    /**
     * 获取剪切板信息
     */
    public static JSONObject getPasteboardInfo() {
        JSONObject result = new JSONObject();
        try {
            // value is set to an empty string first, so the caller always finds the key, even with
            // no clip or when a later step throws.
            result.put("value", "");
            Context context = AppContext2.getApplication();
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                // The primary clip is read through PrivacyApi rather than directly from the
                // ClipboardManager.
                ClipData clip = PrivacyApi.getPrimaryClip(clipboard);
                String content = "";
                // Only the first item is used. A clip with no items, a null item, or an item
                // without text leaves content empty.
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getText())) {
                            content = item.getText().toString();
                        }
                    }
                }

                result.put("value", content);
            }
        } catch (Throwable e) {
            Log.e("PTJSBridgeUtil", "getPasteboardInfo", e);
        }
        return result;
    }

    /**
     * 为参数加上时间戳和签名
     */
    public static JSONObject getSign(String params) {
        // params must be a JSON object whose values map to strings. The parsed map is changed in
        // place and then copied into the result.
        Map<String, String> map = (Map<String, String>) JsonUtils2.fromJsonType(params,
                new TypeToken<Map<String, String>>() {
                }
                        .getType()
        );
        // The key field exists only while the signature is computed: addSign hashes it, and it is
        // removed before the result is built, so it is signed but never returned.
        map.put("key", "YOUR_SIGN_KEY");
        // push_time is whole Unix seconds; for example, 1234567890123 ms / 1000 = 1234567890.
        map.put("push_time", String.valueOf(System.currentTimeMillis() / 1000));
        addSign(map);
        map.remove("key");
        // The returned object holds the caller's fields plus push_time and sign.
        JSONObject json = new JSONObject();
        try {
            // A JSONException stops the copy; entries already copied are still returned.
            for (Map.Entry entry : map.entrySet()) {
                json.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            Log.e("PTJSBridgeUtil", "getSign", e);
        }

        return json;
    }

    /**
     * 设置导航栏右边按钮
     */
    public static void showNaviBarRightItem(final PTWVBaseWebActivity activity, String param,
            final WVCallBackContext
                    callback) {
        // The item model is parsed from raw JSON, without URL decoding.
        NaviBarRightItemModel itemModel = JsonUtils2.fromJson(
                param,
                NaviBarRightItemModel.class
        );
        if (itemModel != null) {
            // Both listeners post the same two events, naviBarRightItemClick and
            // TBNaviBar.rightItem.clicked. The page therefore receives both names and can't tell
            // the text from the icon.
            renderRightItem(
                    activity, itemModel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WVStandardEventCenter.postNotificationToJS(
                            activity.getWebViewInterface(),
                            "naviBarRightItemClick", ""
                    );
                    WVStandardEventCenter.postNotificationToJS(
                            activity.getWebViewInterface(),
                            "TBNaviBar.rightItem.clicked", ""
                    );
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WVStandardEventCenter.postNotificationToJS(
                            activity.getWebViewInterface(),
                            "naviBarRightItemClick", ""
                    );
                    WVStandardEventCenter.postNotificationToJS(
                            activity.getWebViewInterface(),
                            "TBNaviBar.rightItem.clicked", ""
                    );
                }
            }
            );
            // success is sent once rendering has been requested, even if renderRightItem returned
            // early or hid the view.
            callback.success();
        } else {
            // A failed parse hides the right view and clears its click handler before reporting
            // error.
            activity.getTitleView().getmRightView().setVisibility(View.GONE);
            activity.getTitleView().setRightClickListener(null);
            callback.error();
        }
    }

    public static void renderRightItem(final PTWVBaseWebActivity activity,
            NaviBarRightItemModel itemModel, final View.OnClickListener clickListener,
            final View.OnClickListener textClickListener) {
        // The method returns silently when the title bar or its right view is absent.
        if (activity.getTitleView() == null) {
            return;
        }
        if (activity.getTitleView().getmRightView() == null) {
            return;
        }
        // The view is made visible and its image, text and both listeners are reset, so nothing
        // from a previous item survives into this one.
        DotTextView rightView = activity.getTitleView().getmRightView();
        rightView.setVisibility(View.VISIBLE);
        rightView.showBgView();
        rightView.showTextView();
        rightView.getmBgView().setImageResource(0);
        rightView.getmTextView().setText("");
        rightView.getmBgView().setOnClickListener(null);
        rightView.getmTextView().setOnClickListener(null);
        // A non-empty title wins over the icon: it is rendered as HTML on the text view even when
        // an icon is also set.
        String text = itemModel.getTitle();
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(text)) {
                rightView.getmTextView().setText(Html.fromHtml(text));
            } else {
                rightView.getmTextView().setText(text);
            }
            rightView.getmBgView().setOnClickListener(null);
            // In text mode only the text view is clickable, and the method returns before the icon
            // is looked at.
            rightView.getmTextView().setOnClickListener(clickListener);
            return;
        }
        String icon = itemModel.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            // The icon is Base64 image data. If it decodes to a bitmap, only the image view is
            // clickable.
            Bitmap bitmap = WebSdkUtil.decodeBase64Bitmap(icon);
            if (bitmap != null) {
                rightView.getmBgView().setImageBitmap(bitmap);
                rightView.getmBgView().setOnClickListener(clickListener);
                rightView.getmTextView().setOnClickListener(null);
                return;
            }
        }
        // When there is neither a title nor a decodable icon, the item is cleared and hidden.
        rightView.getmBgView().setImageResource(0);
        rightView.getmBgView().setOnClickListener(null);
        rightView.getmTextView().setOnClickListener(null);
        rightView.setVisibility(View.GONE);
    }

    public static void resetNaviBar(final PTWVBaseWebActivity activity, String from,
            final WVCallBackContext callback) {
        if (activity != null) {
            // The title bar is restored by the activity itself; the callback is not answered.
            activity.resetTitleBar();
        }
    }

    public static JSONObject requestUserInfo() {
        JSONObject result = new JSONObject();
        try {
            // JSONObject.put with a null value removes the mapping, so a getter returning null
            // leaves its key out rather than writing null.
            result.put(
                    "accountId",
                    UserSession.getInstance().getUserId()
            );
            result.put(
                    "chainstoreId",
                    UserSession.getInstance().getShopId()
            );
            result.put(
                    "chainstoreName",
                    UserSession.getInstance().getChainstoreName()
            );
            result.put(
                    "chainstoreAddress",
                    UserSession.getInstance().getChainstoreAddress()
            );
            result.put(
                    "merchantId",
                    UserSession.getInstance().getMerchantId()
            );
            result.put(
                    "cityId", UserSession.getInstance().getCityId()
            );
            result.put(
                    "name", UserSession.getInstance().getName()
            );
            // The stored login and refresh tokens come from UserPreferences, not from the session.
            result.put(
                    "loginToken", UserPreferences.getInstance().getMerchantToken()
            );
            result.put(
                    "loginRefreshToken",
                    UserPreferences.getInstance().getMerchantRefreshToken()
            );
            // kaFlag, settlementMode, the account type and the coordinates all come from
            // AccountCache.
            result.put(
                    "kaFlag",
                    AccountCache.getInstance().isKaMerchant()
            );
            result.put(
                    "settlementMode",
                    AccountCache.getInstance().getSettlementModeText()
            );
            result.put("currentAccountType", AccountCache.getInstance().getAccountType());
            result.put("latitude", AccountCache.getInstance().getLatitude());
            result.put("longitude", AccountCache.getInstance().getLongitude());
        } catch (JSONException e) {
            // A JSONException stops filling; the keys already put stay in the returned object.
            Log.e("PTJSBridgeUtil", "requestUserInfo error:", e);
        }
        return result;
    }

    /**
     * 选择优惠券
     */
    public static void selectCoupon(String from, String param, final WVCallBackContext callback) {
        try {
            // An empty param skips the selection but still reports success.
            if (!TextUtils.isEmpty(param)) {
                SelectCouponModel selectCouponModel = JsonUtils2.fromJson(
                        WebSdkUtil
                                .decodeUrl(
                                        param
                                ), SelectCouponModel.class
                );
                if (selectCouponModel != null) {
                    String couponId = selectCouponModel.getCouponId();
                    // pkId must be an integer string. For example, "12" becomes 12, while null or
                    // "abc" throws NumberFormatException and the catch replies error().
                    int pkId = Integer.valueOf(selectCouponModel.getPkId());
                    Bundle bundle = new Bundle();
                    bundle.putString("choose_coupon_id", couponId);
                    bundle.putInt("choose_pk_id", pkId);
                    // The choice goes to UserSession.getPageResult() with RESULT_OK under
                    // choose_coupon_id and choose_pk_id, for the receiving page to read.
                    UserSession.getPageResult().setResult(Activity.RESULT_OK, bundle);
                }
            }
            callback.success();
        } catch (Throwable e) {
            Log.e("PTJSBridgeUtil", "selectCoupon", e);
            callback.error();
        }
    }


    /**
     * 跳转至native的页面.H5使用native注册的router跳转
     */
    public static void routerForInnerH5(final Activity activity, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject params = new JSONObject(param);
            // getString throws JSONException when routerUrl is missing; the catch below only logs
            // it.
            String routerUrl = params.getString("routerUrl");
            if (TextUtils.isEmpty(routerUrl)) {
                return;
            }
            if (routerUrl.startsWith("fnpt://paotui")) {
                Uri targetUri = Uri.parse(routerUrl);
                // The string is parsed into a Uri, and ARouter builds the route from it and
                // navigates from the given activity.
                ARouter.getInstance().build(targetUri).navigation(activity);
            }
        } catch (JSONException e) {
            Log.e("PTJSBridgeUtil", "routerForInnerH5", e);
        }
    }

    /**
     * toast方法
     */
    public static void toast(String from, String param, final WVCallBackContext callback) {
        try {
            // Decoding uses URLDecoder as UTF-8 rather than WebSdkUtil.decodeUrl, so a "+" in the
            // input becomes a space.
            String params = URLDecoder.decode(param, "utf-8");
            JSONObject toastJson = new JSONObject(params);
            String message = toastJson.optString("message");
            int duration = toastJson.optInt("duration");
            // The toast is always centered, and an absent message key shows an empty string.
            ToastHelper.showCentered(message);
        } catch (JSONException e) {
            Log.e("PTJSBridgeUtil", "toast", e);
        } catch (UnsupportedEncodingException e) {
            Log.e("PTJSBridgeUtil", "toast", e);
        }
        // success is sent even when decoding or parsing failed.
        callback.success();
    }

    /**
     * 设置标题栏和状态栏样式
     */
    public static void setTitleAndStatusbarColor(final PTWVBaseWebActivity activity, String from,
            String param,
            final WVCallBackContext callback) {
        String params = WebSdkUtil.decodeUrl(param);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // tsbarStyle is required. A missing key, or any error thrown by applyTitleStyle,
                // is only logged and the page gets no reply.
                String tsbarStyle = jsonObject.getString("tsbarStyle");
                activity.applyTitleStyle(tsbarStyle);
            } catch (Throwable e) {
                Log.e("PTJSBridgeUtil", "setTitleAndStatusbarColor", e);
            }
        }
    }

    /**
     * 隐藏返回箭头
     */
    public static void setNavBackHidden(final PTWVBaseWebActivity activity, String from,
            String param,
            final WVCallBackContext callback) {
        TitleView mTitleView = activity.getTitleView();
        // hidden defaults to "0", so unparseable JSON or a missing key shows the back arrow.
        String hidden = "0";
        String params = WebSdkUtil.decodeUrl(param);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                hidden = jsonObject.getString("hidden");
            } catch (Throwable e) {
                Log.e("PTJSBridgeUtil", "setNavBackHidden", e);
            }
            // getString turns a JSON number into text, so 1 and "1" behave alike. Values other
            // than "0" or "1", such as "true", change nothing and send no reply.
            if ("0".equals(hidden)) {
                mTitleView.getmLeftExtraView().setVisibility(View.VISIBLE);
                callback.success();
            } else if ("1".equals(hidden)) {
                mTitleView.getmLeftExtraView().setVisibility(View.GONE);
                callback.success();
            }
        }
    }

    /**
     * 设置页面标题
     */
    public static void setCustomPageTitle(Context context, String from, String param,
            final WVCallBackContext callback) {
        // An empty decoded parameter returns without any reply.
        String params = WebSdkUtil.decodeUrl(param);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // A missing title throws and returns error(). If the context isn't the web
                // activity, the title is dropped but success is still sent.
                String title = jsonObject.getString("title");
                if (context instanceof PTWVBaseWebActivity) {
                    ((PTWVBaseWebActivity) context).setMidText(title);
                }
                callback.success();
            } catch (JSONException e) {
                Log.e("PTJSBridgeUtil", "setCustomPageTitle", e);
                callback.error();
            }
        }
    }

    /**
     * 显示或隐藏导航栏
     */
    public static void setNaviBarHidden(Context context, String from, String param,
            final WVCallBackContext callback) {
        // hidden defaults to "0", so a parse failure shows the title bar.
        String hidden = "0";
        String params = WebSdkUtil.decodeUrl(param);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                hidden = jsonObject.getString("hidden");
            } catch (Throwable e) {
                Log.e("PTJSBridgeUtil", "setNaviBarHidden", e);
            }
            // The context is used as the web activity for the show and hide calls.
            PTWVBaseWebActivity activity = (PTWVBaseWebActivity) context;
            // "0" shows the title bar and "1" hides it; any other value sends no reply.
            if ("0".equals(hidden)) {
                activity.showTitle();
                callback.success();
            } else if ("1".equals(hidden)) {
                activity.hideTitle();
                callback.success();
            }
        }
    }

    /**
     * 分享功能
     */
    public static boolean share(final Activity activity, String param, final WVCallBackContext callback) {
        try {
            // An empty param is answered with error, and the method still returns true.
            if (TextUtils.isEmpty(param)) {
                callback.error("分享的参数违法");
                LogManager.getInstance().info("web",
                        PTJSBridge.class.getSimpleName(),
                        "share 分享的参数违法 是空的"
                );

                return true;
            }
            LogManager.getInstance().info("web", PTJSBridge.class.getSimpleName(),
                    "share 分享参数是:"
                            + param
            );
            // ShareInfo is parsed from raw JSON, without URL decoding.
            ShareInfo shareInfo = (ShareInfo) JsonUtils2.fromJsonType(
                    param, new TypeToken<ShareInfo>() {
                    }
                            .getType()
            );
            if (shareInfo == null) {
                callback.error("分享的参数违法,解析为空");
                return true;
            }
            ShareManager manager = ShareManager.getInstance();
            // The share environment comes from AppConfig's environment config. The callback maps
            // error and cancel to callback.error and success to callback.success, while onStart
            // sends nothing.
            manager.shareWithEnv(activity, AppConfig.getEnvConfig().getShareEnv(), shareInfo,
                    new ShareCallback() {
                        @Override
                        public void onError(int platform, ShareError err) {
                            callback.error(err.getMessage());
                        }

                        @Override
                        public void onStart(int platform) {
                        }

                        @Override
                        public void onCancel(int platform) {
                            // A cancel is reported to the page as an error carrying the platform
                            // number.
                            callback.error("分享取消 平台：" + platform);
                        }

                        @Override
                        public void onSuccess(int platform) {
                            callback.success();
                        }
                    }
            );
        } catch (Throwable e) {
            // A throwable here is only logged and the page gets no reply.
            Log.e("PTJSBridgeUtil", "share", e);
        }
        // true is returned on every path, so the outcome reaches the page only through the
        // callback.
        return true;
    }

    /**
     * ZCache 预加载
     */
    public static void zcachePrefetch(String from, String param, final WVCallBackContext callback) {
        try {
            if (TextUtils.isEmpty(param)) {
                callback.error("参数错误");
                KLog.i("PTJSBridgeUtil", "zcachePrefetch params参数错误");
                return;
            }
            // The list stays empty only when the decoded parameter is empty.
            List<String> messge = new ArrayList<>();
            String params = WebSdkUtil.decodeUrl(param);
            if (!TextUtils.isEmpty(params)) {
                ZcachePrefetchParams model = JsonUtils2.fromJson(
                        params, ZcachePrefetchParams.class
                );
                // The split uses an escaped pipe because split takes a regex. For example, "a|b"
                // yields [a, b], and an empty string yields [""], so the list is not empty. A null
                // model or prefetch string throws, and the catch replies error().
                messge.addAll(Arrays.asList(model.getPrefetchString().split("\\|")));
            }
            if (!CollectionUtils2.isCollectionEmpty(messge)) {
                KLog.i("PTJSBridgeUtil", "zcachePrefetch params = " + messge);
                // The list is passed to m_2.h, and success is sent once that call returns.
                m_2.h(messge);
                callback.success();
            } else {
                KLog.i("PTJSBridgeUtil", "zcachePrefetch params参数错误");
                callback.error("params参数错误");
            }
        } catch (Throwable e) {
            KLog.e("PTJSBridgeUtil", "zcachePrefetch execute error", e);
            callback.error();
        }
    }

    /**
     * 打开网页
     */
    public static void openWeb(String from, String param, final WVCallBackContext callback) {
        try {
            if (TextUtils.isEmpty(param)) {
                callback.error("url参数错误");
                LogManager.getInstance()
                        .info("web", "PTJSBridgeUtil", "openWeb url参数错误");
                return;
            }
            // The connectivity check runs before parsing, so an offline device is rejected even if
            // the parameter is malformed.
            if (!ConnectivityUtil.isConnected(ApplicationHolder.getApplication())) {
                callback.error("网络连接失败，请稍后再试");
                LogManager.getInstance().info("web", "PTJSBridgeUtil", "openWeb 网络连接失败");
                return;
            }
            OpenWebModel openWebModel = JsonUtils2
                    .fromJson(WebSdkUtil.decodeUrl(param), OpenWebModel.class);

            // The url only has to contain "http" somewhere. For example, a value starting with
            // "https" passes, while one starting with "ftp" fails.
            if (openWebModel != null && !CommonUtils.isTextEmpty(openWebModel.getUrl())
                    && openWebModel.getUrl().contains("http")) {
                LogManager.getInstance().info(
                        "web", "PTJSBridgeUtil", "openWeb " + "url="
                                + openWebModel.getUrl()
                );

                // On this path the navigator opens the url, but no success is sent to the page.
                UserSession.getNavigator().openUrl(openWebModel.getUrl());
            } else {
                LogManager.getInstance().info("web", "PTJSBridgeUtil", "openWeb url参数错误");
                callback.error("url参数错误");
            }
        } catch (Throwable e) {
            Log.e("PTJSBridgeUtil", "openWeb", e);
            callback.error();
        }
    }

    public static String[] toParamArray(Map<String, String> params) {
        // The array is sized to the entry count and filled in the map's iteration order. For
        // example, a map iterating a=1 then b=2 gives ["a=1", "b=2"], and a null value becomes the
        // text "null".
        String[] paramarr = new String[params.entrySet().size()];
        int i = 0;
        for (Object o : params.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            paramarr[i++] = pair.getKey() + "=" + pair.getValue();
        }
        return paramarr;
    }

    /**
     * 获取用户登录信息
     */
    public static JSONObject getUserInfo() {

        JSONObject result = new JSONObject();
        try {
            // getShopId() fills three keys, main_shop_id, sendorder_shop_id and chainstoreId, so
            // they always carry the same value.
            result.put("userid", UserSession.getInstance().getUserId());
            result.put("shop_longitude", UserSession.getInstance().getShopLongitude());
            result.put("shop_latitude", UserSession.getInstance().getShopLatitude());
            result.put("main_shop_id", UserSession.getInstance().getShopId());
            result.put("sendorder_shop_id", UserSession.getInstance().getShopId());
            result.put("merchantId", UserSession.getInstance().getMerchantId());
            result.put("chainstoreId", UserSession.getInstance().getShopId());
            result.put("cityId", UserSession.getInstance().getCityId());
            result.put("districtId", UserSession.getInstance().getDistrictId());
            result.put("merchantLevel", UserSession.getInstance().getMerchantLevel());
        } catch (JSONException e) {
            // A JSONException stops filling; the keys already put are still returned.
            Log.e("PTJSBridgeUtil", "getUserInfo", e);
        }
        return result;
    }
}
