/*
 * Passes four account actions from a web page to the globally configured PageNavigator. execute
 * picks a private handler by the action name. Each handler first calls isParamsInvalid, which
 * answers the callback itself and stops the request when no navigator is configured, the params
 * are not a JSON object, or "type" is not "taobao". A request that passes calls one navigator
 * method with the host context and a FailureCallback. That callback turns the navigator's
 * errorCode and errorMessage into an "HY_FAILED" WVResult for callbackContext.e.
 */
package me.ele.hb.hybird.plugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import app.hybird.router.HyBirdGlobalConfig;
import app.util.HybridLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import hybrid.PageNavigator;

public class ThirdAccountBridge extends WVApiPlugin {
    /**
     * Log tag used when the params fail to parse in isParamsInvalid.
     */
    private  static final String TAG = ThirdAccountBridge.class.getSimpleName();

    private void aliAutoLogin(String params,final WVCallBackContext callbackContext){

        if(isParamsInvalid(params,callbackContext))
                return;

        // The navigator gets null instead of a Context when mContext is not an Activity, for
        // example when the plugin sits on a non-Activity context.
        Activity activity = mContext instanceof Activity ? (Activity) mContext :  null;
        // Only the failure path is wired here: errorCode is added with result.a and errorMessage
        // with result.b before the result goes to callbackContext.e.
        HyBirdGlobalConfig.getGlobalConfig().getPageNavigator().start(activity, new PageNavigator.FailureCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                WVResult result = new WVResult("HY_FAILED");
                result.a("errorCode",errorCode);
                result.b("errorMessage",errorMessage);
                callbackContext.e(result);
            }
        });
    }

    private void aliBind(String params,final WVCallBackContext callbackContext){

        if(isParamsInvalid(params,callbackContext))
            return;

        Activity activity = mContext instanceof Activity ? (Activity) mContext :  null;
        HyBirdGlobalConfig.getGlobalConfig().getPageNavigator().open(activity, new PageNavigator.FailureCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                WVResult result = new WVResult("HY_FAILED");
                result.a("errorCode",errorCode);
                result.b("errorMessage",errorMessage);
                callbackContext.e(result);
            }
        });
    }

    private void aliUnbind(String params,final WVCallBackContext callbackContext){

        if(isParamsInvalid(params, callbackContext)) {
            return;
        }

        Activity activity = mContext instanceof Activity ? (Activity) mContext :  null;
        HyBirdGlobalConfig.getGlobalConfig().getPageNavigator().resume(activity, new PageNavigator.FailureCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                WVResult result = new WVResult("HY_FAILED");
                result.a("errorCode",errorCode);
                result.b("errorMessage",errorMessage);
                callbackContext.e(result);
            }
        });
    }

    private void aliLogout(String params, final WVCallBackContext callbackContext) {
        if(isParamsInvalid(params,callbackContext))
                return;

        // Unlike the other three handlers, this passes mContext as it is, with no Activity check,
        // so a non-Activity context still reaches the navigator.
        HyBirdGlobalConfig.getGlobalConfig().getPageNavigator().launch(mContext, new PageNavigator.FailureCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                WVResult result = new WVResult("HY_FAILED");
                result.a("errorCode",errorCode);
                result.b("errorMessage",errorMessage);
                callbackContext.e(result);
            }
        });
    }

    /**
     * Returns true once the request has already been answered, so callers only need to return. The
     * navigator check runs before parsing, so a missing navigator is answered with
     * callbackContext.d() even when the params are also malformed.
     */
    private boolean isParamsInvalid(String params,final WVCallBackContext callbackContext){
        if(HyBirdGlobalConfig.getGlobalConfig().getPageNavigator() == null) {
            callbackContext.d();
            return true;
        }

        JSONObject mParamObject = null;
        // A parse exception is only logged and leaves mParamObject null, so it gets the same
        // callbackContext.e(WVResult.f) answer as input that parses to nothing.
        try {
            mParamObject = JSON.parseObject(params);
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        if (mParamObject == null) {
            callbackContext.e(WVResult.f);
            return true;
        }

        // The match is exact and case-sensitive: {"type":"taobao"} passes, while {"type":"Taobao"}
        // or an object with no "type" is rejected.
        if (!TextUtils.equals(mParamObject.getString("type"), "taobao")) {
            callbackContext.e(WVResult.f);
            return true;
        }

        return false;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if(TextUtils.equals(action,"aliAutoLogin")){
            aliAutoLogin(params,callbackContext);
            return true;
        }else if(TextUtils.equals(action,"aliBind")){
            aliBind(params,callbackContext);
            return true;
        }else if(TextUtils.equals(action,"aliUnbind")){
            aliUnbind(params,callbackContext);
            return true;
        }else if(TextUtils.equals(action,"aliLogout")){
            aliLogout(params, callbackContext);
            return true;
        }
        return false;
    }
}
