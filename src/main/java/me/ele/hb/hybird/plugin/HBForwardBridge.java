/*
 * Serves a WindVane web page's native calls: execute matches the method name the page sends and
 * hands the raw JSON string to one private handler, which reports back through the passed
 * WVCallBackContext. Most handlers read their argument from the top-level "data" field, either
 * through getDataFromParam or getDataListFromParam or by parsing the JSON themselves when they
 * need nested fields. Handlers act on the inherited mContext (finishing an Activity or driving a
 * WebHostCallback host's title and right menu) or on services from HyBirdGlobalConfig,
 * SessionManager and AppInfo2. Menu handlers register click listeners that keep the callback and
 * the inherited mWebView, so they can still answer the page after the handler has returned.
 */
package me.ele.hb.hybird.plugin;

import app.dialog.WebHostCallback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.g_2;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.StatusBarUtils;
import app.util.HybridLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import app.config4.AppInfo2;

import me.ele.hb.hybird.model.LocationModel;
import me.ele.hb.hybird.model.NavigatorRightMenu;
import me.ele.hb.jsbridge.model.NavigationModel;
import me.ele.hb.jsbridge.model.ShareModel;
import me.ele.lpdfoundation.model.NavMenuConfig;
import me.ele.lpdfoundation.model.NavTitleConfig;
import me.ele.lpdfoundation.model.UserInfoQuery;
import me.ele.router.RouteRequest;
import me.ele.zb.common.web.model.NativePageModel;
import me.ele.zb.common.web.model.RightTitleModel;
import me.ele.zb.common.web.model.ShareWebPageModel;

import app.hybird.router.HyBirdGlobalConfig;
import app.hybird.router.HyBirdRouter;

import app.util10.CollectionUtils2;
import app.util3.PhoneDialer;

import hybrid.ShareHandler;

import app.session3.SessionManager;

import app.hybrid.tracking.HybridTracker;

/**
 * Keeps no state of its own; every handler reads the inherited mContext and mWebView at call time,
 * so the same instance follows whatever host it is attached to.
 */
public class HBForwardBridge extends WVApiPlugin {

    /**
     * Public constant holding the same text as TAG, so that code outside this class can refer to
     * the plugin by name.
     */
    public final static String API_NAME = "HBForwardBridge";
    /**
     * Log tag for every HybridLog call in this class.
     */
    private final static String TAG = "HBForwardBridge";

    /**
     * Matches names exactly and case-sensitively with the null-safe TextUtils.equals; a matched
     * name always returns true, even when its handler rejects the input, because handlers report
     * through the callback rather than through this return value.
     */
    @Override
    protected boolean execute(String methodName, String jsonObject, WVCallBackContext callback) {
        if (TextUtils.equals(methodName, "getUserToken")) {
            getUserToken(callback);
            return true;
        } else if (TextUtils.equals(methodName, "getAppVersion")) {
            getAppVersion(callback);
            return true;
        } else if (TextUtils.equals(methodName, "getManufacturer")) {
            getManufacturer(callback);
            return true;
        } else if (TextUtils.equals(methodName, "location")) {
            location(callback);
            return true;
        } else if (TextUtils.equals(methodName, "getUserId")) {
            getUserId(callback);
            return true;
        } else if (TextUtils.equals(methodName, "back")) {
            back(callback);
            return true;
        } else if (TextUtils.equals(methodName, "setNavTitleModel")) {
            setNavTitleModel(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setRightTitle")) {
            setRightTitle(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setStatusBarLightMode")) {
            setStatusBarLightMode(callback);
            return true;
        } else if (TextUtils.equals(methodName, "setStatusBarDarkMode")) {
            setStatusBarDarkMode(callback);
            return true;
        } else if (TextUtils.equals(methodName, "shareWebPageDirectly")) {
            shareWebPageDirectly(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "goHomeActivity")) {
            goHomeActivity(callback);
            return true;
        } else if (TextUtils.equals(methodName, "goToNativePage")) {
            goToNativePage(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "downloadPicture")) {
            downloadPicture(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setTitle")) {
            setTitle(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setNavMenu")) {
            setNavMenu(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setNavMenuList")) {
            setNavMenuList(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "getLocation")) {
            getLocation(callback);
            return true;
        } else if (TextUtils.equals(methodName, "getUserInfo")) {
            getUserInfo(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "closeWebView")) {
            closeWebView(callback);
            return true;
        } else if (TextUtils.equals(methodName, "callPhone")) {
            callPhone(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setNavTitle")) {
            setNavTitle(jsonObject, callback);
            return true;
        }  else if (TextUtils.equals(methodName, "openNewWebPage")) {
            openNewWebPage(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "callMapNavigation")) {
            callMapNavigation(jsonObject, callback);
            return true;
        } else if (TextUtils.equals(methodName, "setNav")) {
            setNav(callback);
            return true;
        }


        // Reached for any unknown or null method name; no handler runs and the callback is never
        // touched.
        return false;
    }

    /**
     * Ignores any argument and answers only with callback.t().
     */
    private void setNav(WVCallBackContext callback) {
        callback.t();
    }

    /**
     * Expects {"data":{...}} that maps onto NavigationModel; malformed JSON or a missing "data"
     * field gives null and is answered with e(WVResult.f) before the navigator is reached.
     */
    private void callMapNavigation(final String jsonObject, WVCallBackContext callback) {
        NavigationModel data = getDataFromParam(jsonObject, NavigationModel.class);
        if (data == null) {
            callback.e(WVResult.f);
            return;
        }
        HyBirdGlobalConfig.getGlobalConfig()
                .getNavigator()
                .navigate(data, mContext);

        callback.t();
    }

    private void openNewWebPage(String jsonObject, WVCallBackContext callback) {
        // Parsed by hand instead of through getDataFromParam because the handler needs the nested
        // "url" field; the expected shape is {"data":{"url":"..."}}.
        JSONObject jsonObj = null;
        try {
            jsonObj = JSON.parseObject(jsonObject);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        if (jsonObj == null) {
            callback.e(WVResult.f);
            return;
        }
        JSONObject data = jsonObj.getJSONObject("data");
        if (data == null) {
            callback.e(WVResult.f);
            return;
        }

        String url = data.getString("url");
        // A missing, null or empty url is rejected, so HyBirdRouter.openUrl only ever receives a
        // non-empty string.
        if (TextUtils.isEmpty(url)) {
            callback.e(WVResult.f);
        } else {
            HyBirdRouter.openUrl(mContext, url);
            callback.t();
        }

    }

    /**
     * Accepts two shapes of "data": a plain string, or an object mapped to NavTitleConfig; both
     * require a WebHostCallback host and answer d() otherwise.
     */
    private void setNavTitle(String jsonObject, WVCallBackContext callback) {
        JSONObject jsonObj = null;
        try {
            jsonObj = JSON.parseObject(jsonObject);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        if (jsonObj == null) {
            callback.e(WVResult.f);
            return;
        }
        // Chooses the shape by the parsed type: {"data":"Orders"} takes the string branch, while
        // {"data":{"titleName":"Orders"}} takes the NavTitleConfig branch.
        if (jsonObj.get("data") instanceof String) {
            // Parses the message a second time through getDataFromParam; the type check above has
            // already shown that "data" holds a string.
            String title = getDataFromParam(jsonObject, String.class);
            if (mContext instanceof WebHostCallback) {
                // An empty or missing title leaves the current title as it is, yet the call is
                // still answered with t().
                if (StringUtils2.isNotEmpty(title)) {
                    ((WebHostCallback) mContext).setTitleText(title);
                }
                callback.t();
            } else {
                callback.d();
            }
        } else {
            NavTitleConfig data = jsonObj.getObject("data", NavTitleConfig.class);
            if (data == null) {
                callback.e(WVResult.f);
                return;
            }
            if (mContext instanceof WebHostCallback) {
                // Writes straight to the host's TextView instead of going through setTitleText as
                // the string branch does.
                TextView titleView = ((WebHostCallback) mContext).getTitleView();
                if (!TextUtils.isEmpty(data.getTitleName())) {
                    titleView.setText(data.getTitleName());
                }
                callback.t();
            } else {
                callback.d();
            }
        }
    }

    private void callPhone(final String jsonObject, WVCallBackContext callback) {
        // The number is the whole "data" value, for example {"data":"123"}; an empty or missing
        // value is rejected before PhoneDialer is called.
        final String tel = getDataFromParam(jsonObject, String.class);
        if (TextUtils.isEmpty(tel)) {
            callback.e(WVResult.f);
            return;
        }
        PhoneDialer.callPhone(tel);
        callback.t();
    }

    /**
     * Finishes the host only when mContext is an Activity, but answers t() in every case.
     */
    private void closeWebView(WVCallBackContext callback) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        callback.t();
    }

    /**
     * Expects {"data":{...}} mapping to UserInfoQuery, whose key list chooses the fields to
     * return: ["token","foo"] yields {"token":...}, and unknown keys are skipped.
     */
    private void getUserInfo(final String message, WVCallBackContext callback) {
        UserInfoQuery query = getDataFromParam(message, UserInfoQuery.class);
        if (query == null) {
            callback.e(WVResult.f);
            return;
        }
        JSONObject response = new JSONObject();
        // A null or empty key list still answers, with the serialized empty object "{}" under
        // "data".
        if (!CollectionUtils2.isCollectionEmpty(query.getKeyList())) {
            if (query.getKeyList().contains("token")) {
                response.put("token", SessionManager.getInstance().getAccessToken());
            }
            if (query.getKeyList().contains("riderId")) {
                response.put("riderId", SessionManager.getInstance().getUserId());
            }
            if (query.getKeyList().contains("riderPlatform")) {
                // Reports 2 when AppInfo2 says the channel is "talaris" and 1 for every other
                // channel.
                response.put("riderPlatform", !AppInfo2.isChannel("talaris") ? 1 : 2);
            }
        }
        WVResult wResult = new WVResult();
        // Sends the response as JSON text through b, whereas getLocation and location pass the
        // JSONObject itself through a.
        wResult.b("data", response.toJSONString());
        callback.u(wResult);
    }

    /**
     * Reads the provider's last known location without asking for a new one, and reports it under
     * the keys "latitude" and "longitude".
     */
    private void getLocation(WVCallBackContext callback) {
        LocationModel data = HyBirdGlobalConfig.getGlobalConfig().getLocationProvider().getLastLocation();
        if (data != null) {
            JSONObject response = new JSONObject();
            response.put("latitude", data.latitude);
            response.put("longitude", data.longitude);
            WVResult wResult = new WVResult();
            wResult.a("data", response);
            callback.u(wResult);
        } else {
            // With no last location the call is answered with d() and no coordinates.
            callback.d();
        }
    }

    /**
     * Expects {"data":[{...},{...}]}, where each element becomes one right-menu item, kept in
     * array order; the host check comes first, so a non-WebHostCallback host never parses the
     * message.
     */
    private void setNavMenuList(String message, WVCallBackContext callback) {
        if (!(mContext instanceof WebHostCallback)) {
            callback.d();
            return;
        }
        List<NavMenuConfig> navMenuConfigs = getDataListFromParam(message, NavMenuConfig.class);
        // A null list (malformed JSON, or "data" missing or not an array) clears the right menu
        // through setRightMenu(null) and returns without touching the callback.
        if (navMenuConfigs == null) {
            ((WebHostCallback) mContext).setRightMenu(null);
            return;
        }
        List<NavigatorRightMenu.NavigatorRightMenuItem> menuItems = new ArrayList<>();
        for (NavMenuConfig navMenuConfig : navMenuConfigs) {
            NavigatorRightMenu.NavigatorRightMenuItem item = new NavigatorRightMenu.NavigatorRightMenuItem();
            item.setText(navMenuConfig.getMenuName());
            item.setColor(navMenuConfig.getMenuColor());
            item.setCallbackName(navMenuConfig.getCallbackName());
            menuItems.add(item);
        }
        ((WebHostCallback) mContext).setRightMenuItems(menuItems.toArray(new NavigatorRightMenu.NavigatorRightMenuItem[0]), item -> {
            HybridLog.logDebug(TAG, "NavigatorRightMenus with callback click: " + item.toString());
            // Click routing: an item with a callbackName fires that event on mWebView with an
            // empty payload; an item without one answers the stored callback through w, carrying
            // the item's text under "data".
            String callbackName = item.getCallbackName();
            if (!TextUtils.isEmpty(callbackName)) {
                mWebView.fireEvent(callbackName, "");
            } else {
                // The callback was captured when the menu was set, so every later click without a
                // callbackName answers that same context.
                WVResult wResult = new WVResult("HY_SUCCESS");
                wResult.j();
                wResult.b("data", item.getText());
                callback.w(wResult.k());
            }
        });
    }

    /**
     * Single-item form of setNavMenuList: one NavMenuConfig object under "data" becomes the only
     * right-menu item, and the same click routing applies.
     */
    private void setNavMenu(String message, WVCallBackContext callback) {
        if (!(mContext instanceof WebHostCallback)) {
            callback.d();
            return;
        }
        //取消
        NavMenuConfig menuConfig = getDataFromParam(message, NavMenuConfig.class);
        // A null config clears the menu and returns without touching the callback.
        if (menuConfig == null) {
            ((WebHostCallback) mContext).setRightMenu(null);
            return;
        }
        NavigatorRightMenu.NavigatorRightMenuItem item = new NavigatorRightMenu.NavigatorRightMenuItem();
        item.setText(menuConfig.getMenuName());
        item.setColor(menuConfig.getMenuColor());
        item.setCallbackName(menuConfig.getCallbackName());
        ((WebHostCallback) mContext).setRightMenuItems(new NavigatorRightMenu.NavigatorRightMenuItem[]{item}, item1 -> {
            HybridLog.logDebug(TAG, "NavigatorRightMenus with callback click: " + item1.toString());
            String callbackName = item1.getCallbackName();
            if (!TextUtils.isEmpty(callbackName)) {
                mWebView.fireEvent(callbackName, "");
            } else {
                WVResult wResult = new WVResult("HY_SUCCESS");
                wResult.j();
                wResult.b("data", item1.getText());
                callback.w(wResult.toString());
            }
        });
    }

    /**
     * Passes whatever "data" holds to setTitleText, null included when the field is missing, and
     * answers t() whether or not the host is a WebHostCallback.
     */
    private void setTitle(String jsonObject, WVCallBackContext callback) {
        String data = getDataFromParam(jsonObject, String.class);
        if (mContext instanceof WebHostCallback) {
            ((WebHostCallback) mContext).setTitleText(data);
        }
        callback.t();
    }

    /**
     * Expects {"data":{"imageUrl":"..."}}; a malformed message, a missing "data" object or an
     * empty imageUrl each answer e(WVResult.f) before any work starts.
     */
    private void downloadPicture(final String message, WVCallBackContext callback) {
        JSONObject dataObj = null;
        try {
            dataObj = JSON.parseObject(message);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        if (dataObj == null) {
            callback.e(WVResult.f);
            return;
        }
        JSONObject data = dataObj.getJSONObject("data");
        if (data == null) {
            callback.e(WVResult.f);
            return;
        }
        String imageUrl = data.getString("imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            callback.e(WVResult.f);
            return;
        }
        // The callback is not answered here but later from the listener: a(errMsg) answers d()
        // without passing on the message, and success() answers t().
        g_2.g(mContext, imageUrl, new g_2.c_2() {
            @Override
            public void a(String errMsg) {
                callback.d();
            }

            @Override
            public void success() {
                callback.t();
            }
        });
    }

    /**
     * Expects {"data":{"pageId":...}} mapped onto NativePageModel, and opens a route only for
     * known page ids.
     */
    private void goToNativePage(final String message, WVCallBackContext callback) {
        NativePageModel data = getDataFromParam(message, NativePageModel.class);
        if (data == null) {
            callback.e(WVResult.f);
            return;
        }
        // Tracking runs before the id is checked, so unknown page ids are recorded too.
        HybridTracker.trackGoToNativePage(data.getPageId(), mWebView.getUrl());
        boolean isSupport = false;
        // A null pageId is turned into "" because switching on a null String throws a
        // NullPointerException; "" then reaches the default case.
        switch (data.getPageId() == null ? "" : data.getPageId()) {
            // Opens the training-entry route with the parameters from=1 and type=1.
            case "examination":
                RouteRequest.newBuilder(getContext(), "eleme-lpd://training_enter")
                        .param("from", 1)
                        .param("type", 1)
                        .open();
                isSupport = true;
                break;
            // Opens the home route with order_page_name set to 0.
            case "order_page_ungrab":
                RouteRequest.newBuilder(getContext(), "eleme-lpd://home")
                        .param("order_page_name", 0)
                        .open();
                isSupport = true;
                break;
            default:
                break;
        }

        // Known ids answer t(); any other id answers d() and opens nothing.
        if (isSupport) {
            callback.t();
        } else {
            callback.d();
        }
    }

    /**
     * Delegates to the configured homepage router with getContext() and always answers t().
     */
    private void goHomeActivity(WVCallBackContext callback) {
        HyBirdGlobalConfig.getGlobalConfig()
                .getHomepageRouter()
                .openHomepage(getContext());

        callback.t();
    }

    private void shareWebPageDirectly(final String jsonObject, WVCallBackContext callback) {
        // Expects {"data":{...}} mapped to ShareWebPageModel; a null model answers e(WVResult.f)
        // before any ShareModel is built.
        ShareWebPageModel data = getDataFromParam(jsonObject, ShareWebPageModel.class);
        if (data == null) {
            callback.e(WVResult.f);
            return;
        }
        ShareModel req = new ShareModel();
        // 分享类型
        if (TextUtils.equals(data.getShareType(), "2")) {
            req.setPlatform("wx");
        } else {
            req.setPlatform("wx_moments");
        }
        req.setType("web");
        ShareModel.Data shareData = new ShareModel.Data();
        shareData.setTitle(data.getTitle());
        shareData.setTargetUrl(data.getUrl());
        shareData.setSummary(data.getDescription());
        // The page's own thumbnail string is used when it is non-empty; otherwise the fixed
        // embedded image string below is sent as the image data.
        if (!TextUtils.isEmpty(data.getThumbImageBase64())) {
            shareData.setImageData(data.getThumbImageBase64());
        } else {
            shareData.setImageData("UklGRsoEAABXRUJQVlA4WAoAAAAQAAAAbQAAbQAAQUxQSH8AAAABV6AmkhQ2+qSOPtoAF0REwF5vlikcTmvbdqJDKACHxUEDWaGxODrA4sBBEUyweV6p/8pJEf2fAIj6g7k95x7AZO6nQGuKIVwlOhLT9FeR+CLS3ESGu8jyEjnb3//vqi+R811kuYkMF5FmFYkTEZ+rRAetRAhsAhlA1O+OjbkHAFZQOCAkBAAAcBkAnQEqbgBuAD6dRp1Jsi6oIa0U2fCwE4lkANBSLl4eUX6TlQht/rW3vUv4o/SU8xn7R+ul52Po5dShvLd+mvwHbKG1rAW/NIDNHL8TV3KoC8y5gSsXn/GeuDU7wP7JVRZGhUxf0mTRdtYQd1pdcccMDBlZJqQu1Ssg58EYQNXPRlS2eAbZem//l51goxMjiJOWrYy3hq4xH8HWVfVVPOMjkPy9+/TEs6Z7s6H/5mvTT38GfAsgnDYZAnzMl5vyjEBdApldreE6WIJO6IS/jwOYJDAA/b6gP2JCVRrjPRPwlV/vK+Nl482RKsyhZb/5okEH9fJNE9337/x8Xwz8iCuv6AN1RfvroZkEr/AbrJXStF+JBWrrMhz9iTQhNeIWM7Pvt3uHalAipdxC3L2kxNJ3VfJ6nlM8ZBztYpuOVvZy0qMt8qG+ChATPU4ZLaYdaNeymVAbxFLH5pYU2BL84spTPi1lNyMOOzKri/LTpetWB1AHFU9HLktMS+Cg6vWJJ+j//TdGASE1M+dKQWiadjHa2Wwo9KbM6DsZ8vb4ZfYMAwmHUspFWRRKLsCnsiksSlgcgs/jWjDv/JawdBtFD3kdGgcsjb6YMPuia8BXBaiBIA24nleQyQiLho/tXZfBAJNrsZYl5Yaur8qjSipTL7VwX3zai2zfuZhz2VDtHOzrteLJHuZcERdl39Zd+bYr0h7qeju4peyALkZMwsbsIKNkxyjYsOyLciMamx+pW0/AEheXEXFBJ/c/EIDM5MKtjVFhXl6+jL/MNrJqx+7MTffytQQ0yN88j4jNQzGIQ54UDgndmZIVGIaxYiguTgOASvn0wJ7ysCTzsp7ePh2mDsp9BlaR2+/jtQ5XbSPbfMT1vOzyMRyXg62I9/1/rbCYB40c0AOt02dEhZociVWkuWwjMQAb1j7H04DVmkd8eExNp/m7rNLO/Oevf7RqrwAABhgmqxwimSki3W9CIEB/GFAgomJx7jFipqa/apXh4AAwTOOFA1CsqdC/HqC5wj8MQuhZPsihDc4NDlS7IQXNRsQmev7W53m+GBkqEwtVSX8VdkKc3usRq22eqBEZ+vH4H/hJ6cMxIeCakV3gVo02rBe4n5KwdjaUIqjfaKE+ozpz0VvLsN5XqeSkjLDqOVh54G5Zyd6iRiYqM/w41vrVAhIA4U5gtpR6eAi6GadzA++/dzJ0vN2DZYmBFOh57/Nfo+slUPywJf8/BKUjwMZx9HWwt0XQeJzFMt5GL5WGiLK9PzyhbcU6w/IalPa4aDvmUcyIjxqVg3Z5lew1tYIRJIrFcYXDu38L/m6n4/OwFkJppCK5R+RqHnDqOf8YSeiMROpuWuTWN1UGzhfAE1ldHFnGwfEPLz4A5yLpPICxamf42CgqbIxPpqfp6f+ZgM51LAAAAA==");
        }
        req.setData(shareData);

        // Without a configured ShareHandler nothing is shared and d() is answered; otherwise t()
        // is answered right after share is called, without waiting for any share result.
        ShareHandler shareHandler = HyBirdGlobalConfig.getGlobalConfig().getShareHandler();
        if (shareHandler != null) {
            shareHandler.share(req);
            callback.t();
        } else {
            callback.d();
        }
    }


    /**
     * Checks in a fixed order (parseable JSON, then a "data" object, then a WebHostCallback host),
     * so bad input answers e(WVResult.f) even on a host that would answer d().
     */
    private void setNavTitleModel(String message, WVCallBackContext callback) {
        JSONObject model;
        try {
            model = JSON.parseObject(message);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
            model = null;
        }
        if (model == null) {
            callback.e(WVResult.f);
            return;
        }
        JSONObject data = model.getJSONObject("data");
        if (data == null) {
            callback.e(WVResult.f);
            return;
        }
        if (!(mContext instanceof WebHostCallback)) {
            callback.d();
            return;
        }
        String titleName = data.getString("titleName");
        // Only a null titleName is skipped; an empty string still replaces the current title.
        if (titleName != null) {
            ((WebHostCallback) mContext).setTitleText(titleName);
        }
        try {
            // A missing or unparseable titleColor makes Color.parseColor throw; the exception is
            // caught and logged, any title text set above stays, and t() is still answered. A
            // value such as "#3190E8" parses normally.
            int color = Color.parseColor(data.getString("titleColor"));
            ((WebHostCallback) mContext).getTitleView().setTextColor(color);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        callback.t();
    }

    /**
     * Single-item right menu built from a RightTitleModel under "data"; it needs a WebHostCallback
     * host, and a null model clears the menu without answering the callback.
     */
    private void setRightTitle(String message, WVCallBackContext callback) {
        if (!(mContext instanceof WebHostCallback)) {
            callback.d();
            return;
        }
        //取消
        RightTitleModel titleModel = getDataFromParam(message, RightTitleModel.class);
        if (titleModel == null) {
            ((WebHostCallback) mContext).setRightMenu(null);
            return;
        }
        NavigatorRightMenu.NavigatorRightMenuItem item = new NavigatorRightMenu.NavigatorRightMenuItem();
        item.setText(titleModel.getTitle());
        item.setColor(titleModel.getColor());
        item.setEvent(titleModel.getCallbackName());
        ((WebHostCallback) mContext).setRightMenuItems(new NavigatorRightMenu.NavigatorRightMenuItem[]{item}, item1 -> {
            // Uses the same click routing as setNavMenu: fire the named event on mWebView, or
            // answer the stored callback with the item's text.
            HybridLog.logDebug(TAG, "NavigatorRightMenus with callback click: " + item1.toString());
            String callbackName = item1.getCallbackName();
            if (!TextUtils.isEmpty(callbackName)) {
                mWebView.fireEvent(callbackName, "");
            } else {
                WVResult wResult = new WVResult("HY_SUCCESS");
                wResult.j();
                wResult.b("data", item1.getText());
                callback.w(wResult.k());
            }
        });
    }

    /**
     * Requires an Activity host; this handler calls StatusBarUtils.setStatusBarDarkMode, and any
     * non-Activity context answers d().
     */
    private void setStatusBarLightMode(WVCallBackContext callback) {
        if (mContext instanceof Activity) {
            StatusBarUtils.setStatusBarDarkMode((Activity) mContext);
            callback.t();
        } else {
            callback.d();
        }
    }

    /**
     * Requires an Activity host; this handler calls StatusBarUtils.clearStatusBarDarkMode, and any
     * non-Activity context answers d().
     */
    private void setStatusBarDarkMode(WVCallBackContext callback) {
        if (mContext instanceof Activity) {
            StatusBarUtils.clearStatusBarDarkMode((Activity) mContext);
            callback.t();
        } else {
            callback.d();
        }
    }

    private void getUserId(WVCallBackContext callback) {
        WVResult wResult = new WVResult();
        // The id is passed through String.valueOf, so it always reaches the page as text.
        wResult.b("data", String.valueOf(SessionManager.getInstance().getUserId()));
        callback.u(wResult);
    }

    /**
     * Same lookup as getLocation, but it reports the coordinates under the shorter keys "lat" and
     * "lng".
     */
    private void location(WVCallBackContext callback) {
        LocationModel data = HyBirdGlobalConfig.getGlobalConfig().getLocationProvider().getLastLocation();
        if (data != null) {
            JSONObject response = new JSONObject();
            response.put("lat", data.latitude);
            response.put("lng", data.longitude);
            WVResult wResult = new WVResult();
            wResult.a("data", response);
            callback.u(wResult);
        } else {
            callback.d();
        }
    }

    /**
     * 获取手机厂商信息
     *
     * @param callback
     */
    private void getManufacturer(WVCallBackContext callback) {
        WVResult wResult = new WVResult();
        // Lower-cased with the default locale, so a manufacturer reported as "Xiaomi" reaches the
        // page as "xiaomi".
        wResult.b("data", Build.MANUFACTURER.toLowerCase());
        callback.u(wResult);
    }

    /**
     * 获取app的版本信息
     *
     * @param callback
     */
    private void getAppVersion(WVCallBackContext callback) {
        WVResult wResult = new WVResult();
        // Sends AppInfo2's version name as it is, under "data".
        wResult.b("data", AppInfo2.getVersionName());
        callback.u(wResult);
    }

    /**
     * 获取用户授权信息
     *
     * @param callback
     */
    private void getUserToken(WVCallBackContext callback) {
        WVResult wResult = new WVResult();
        // Sends the session's current access token under "data", and also when the session has no
        // token.
        wResult.b("data", SessionManager.getInstance().getAccessToken());
        callback.u(wResult);
    }

    /**
     * Prefers the host's own goBack; failing that, finishes a plain Activity; any other context
     * does nothing, and t() is answered in every case.
     */
    private void back(WVCallBackContext callback) {
        if (mContext instanceof WebHostCallback) {
            ((WebHostCallback) mContext).goBack();
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        callback.t();
    }

    /**
     * Shared parser for the {"data": ...} convention: it converts the "data" value into tClass
     * with fastjson, so {"data":"abc"} with String.class gives "abc". Malformed JSON and failed
     * conversions are caught and logged, and a message that parses to no object or has no "data"
     * field also ends in null.
     */
    @Nullable
    private <T> T getDataFromParam(String jsonParam, Class<T> tClass) {
        try {
            JSONObject jsonObj = JSON.parseObject(jsonParam);
            if (jsonObj != null) {
                return jsonObj.getObject("data", tClass);
            }
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        return null;
    }

    /**
     * List form of getDataFromParam: {"data":[a,b]} gives a two-element list. A missing "data"
     * field makes getJSONArray return null, and the dereference then throws inside the try, so
     * that case ends in null just like malformed JSON or a non-array value.
     */
    @Nullable
    private <T> List<T> getDataListFromParam(String jsonParam, Class<T> tClass) {
        try {
            JSONObject jsonObj = JSON.parseObject(jsonParam);
            if (jsonObj != null) {
                return jsonObj.getJSONArray("data").toJavaList(tClass);
            }
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        return null;
    }

}
