/*
 * Adds page-title and navigation-bar actions on top of WebAppInterface, but only while hosted in
 * PTWVBaseWebActivity. In any other host, every action, including these names, goes to the
 * parent's execute.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.annotation.SuppressLint;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import me.ele.hb.hybird.plugin.WebAppInterface;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

@SuppressLint("RestrictedApi")
@Deprecated
public class WVWebAppInterface extends WebAppInterface {


    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        // Inside PTWVBaseWebActivity, an unknown action returns false instead of falling back to
        // the parent's execute.
        if (mContext instanceof PTWVBaseWebActivity) {
            switch (action) {
                case "setCustomPageTitle":
                    // The title and bar-visibility helpers receive the uncast context and are not
                    // followed by callback.t(), unlike the three bar-item cases below.
                    PTJSBridgeUtil.setCustomPageTitle(mContext, action, params, callback);
                    break;
                case "setNaviBarHidden":
                    PTJSBridgeUtil.setNaviBarHidden(mContext, action, params, callback);
                    break;
                case "pop":
                    PTJSBridgeUtil.resetNaviBar(((PTWVBaseWebActivity) mContext), params, callback);
                    callback.t();
                    break;
                case "clearNaviBarRightItem":
                    PTJSBridgeUtil.hideNaviBarRightItem(((PTWVBaseWebActivity) mContext), params, callback);
                    callback.t();
                    break;
                case "setNaviBarRightItem":
                    PTJSBridgeUtil.showNaviBarRightItem(((PTWVBaseWebActivity) mContext), params, callback);
                    callback.t();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return super.execute(action, params, callback);
    }
}
