/*
 * Dispatches page calls by method name, mostly to PTJSBridgeUtil helpers, and also to the session
 * manager, the cookie helper, user preferences or the hosting web activity. Several cases build a
 * WVResult from a helper's return value and send it through callback.u. Others leave the reply to
 * the helper or follow it with callback.t(). Names not listed return false.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import app.lifecycle2.ForegroundActivityTracker;
import me.ele.shopcenter.base.utils.CookieHelper;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;
import app.session2.SessionManager;
import storage.UserPreferences;

public class PTJSBridge extends WVApiPlugin {


    @Override
    protected boolean execute(String methodName, String params, WVCallBackContext callback) {
        switch (methodName) {
            case "toast":
                PTJSBridgeUtil.toast(methodName, params, callback);
                break;
            case "getMerchantRefreshToken":
                // result is declared inside this case, but all switch cases share one scope, so
                // the later cases only reassign it.
                WVResult result = new WVResult();
                result.b("result", UserPreferences.getInstance().getMerchantRefreshToken());
                callback.u(result);
                break;
            case "share":
                // The cast assumes the host context is an Activity; any other context throws
                // ClassCastException here, as it also does in the router case.
                PTJSBridgeUtil.share((Activity) mContext, params, callback);

                break;
            case "checkAPPUpdate":
                PTJSBridgeUtil.checkAppUpdate(methodName, params, callback);
                break;
            case "zcachePrefetch":
                PTJSBridgeUtil.zcachePrefetch(methodName, params, callback);
                break;
            case "closePage":
                // The page is closed only inside PTWVBaseWebActivity, but callback.t() runs either
                // way.
                if (mContext instanceof PTWVBaseWebActivity) {
                    ((PTWVBaseWebActivity) mContext).finishWithoutInterception();
                }
                callback.t();
                break;
            case "getSign":
                result = new WVResult();
                result.d("result", PTJSBridgeUtil.getSign(params));
                callback.u(result);
                break;
            case "getUserInfo":
                result = new WVResult();
                result.d("result", PTJSBridgeUtil.getUserInfo());
                callback.u(result);
                break;
            case "requestUserInfo":
                result = new WVResult();
                result.g(PTJSBridgeUtil.requestUserInfo());
                callback.u(result);
                break;
            case "openWeb":
                PTJSBridgeUtil.openWeb(methodName, params, callback);
                break;
            case "ptLogout":
                SessionManager.getInstance().logout();
                callback.t();
                break;
            case "ptExchangeAccount":
                CookieHelper.getInstance().getSessionId();
                callback.t();
                break;
            case "getPasteboardInfo":
                result = new WVResult();
                result.g(PTJSBridgeUtil.getPasteboardInfo());
                callback.u(result);
                break;
            case "newSelectCoupon":
                PTJSBridgeUtil.selectCoupon(methodName, params, callback);
                break;
            case "downloadImageToAlbum":
                // The image is saved with the foreground activity from ForegroundActivityTracker
                // rather than mContext.
                PTJSBridgeUtil.saveImage(ForegroundActivityTracker.getTopActivity(), params, callback);
                break;
            case "doRechargeRequest":
                PTJSBridgeUtil.doRecharge(methodName, params, callback);
                break;
            case "router":
                PTJSBridgeUtil.routerForInnerH5(((Activity) mContext), params);
                callback.t();
                break;
            case "confirmOnClosePage":
                PTJSBridgeUtil.setBackKeyConfirm(mContext, methodName, params, callback);
                callback.t();
                break;
            case "setNavBackHidden":
                // Outside PTWVBaseWebActivity this helper is skipped, yet callback.t() still runs;
                // changeTitleAndStatusColor below follows the same pattern.
                if (mContext instanceof PTWVBaseWebActivity) {
                    PTJSBridgeUtil.setNavBackHidden(((PTWVBaseWebActivity) mContext), methodName, params, callback);
                }
                callback.t();
                break;
            case "changeTitleAndStatusColor":
                if (mContext instanceof PTWVBaseWebActivity) {
                    PTJSBridgeUtil.setTitleAndStatusbarColor(((PTWVBaseWebActivity) mContext), methodName, params, callback);
                }
                callback.t();
                break;
            default:
                // Unlike the break paths, which reach return true, this marks the name as not
                // handled.
                return false;
        }
        return true;
    }
}
