/*
 * Runs a login pre-check for a tiny app and reports the outcome as a single result code in a
 * Bundle. The callback form of start validates the appId and loginSessionType entries, builds an
 * OAuth pre-check request and sends it through the RPC proxy for OauthServiceGw. Each path through
 * doMYLoginPrecheck calls onComplted once, with KEY_PARAM_NULL, PRE_CHECK_SUCCESS or
 * PRE_CHECK_FAILED. The two synchronous entry points are not supported.
 */
package com.alipay.mobile.accountopenauth.biz.insideplugin.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.inside.common.info.AppInfo;
import com.alipay.android.phone.inside.commonservice.CommonServiceFactory;
import com.alipay.android.phone.inside.framework.service.IInsideService;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.mobile.accountopenauth.api.rpc.facade.OauthServiceGw;
import com.alipay.mobile.accountopenauth.api.rpc.model.req.OauthPreCheckReq;
import com.alipay.mobile.accountopenauth.api.rpc.model.res.TinyAppAuthPreCheckResult;
import com.alipay.mobile.accountopenauth.common.OAuthTraceLogger;

import java.util.HashMap;
import java.util.Map;

public class MYLoginPreCheckService implements IInsideService<Bundle, Bundle> {

    private static final String TAG = "MYLoginPreCheckService";

    @Override
    public Bundle startForResult(Bundle bundle) throws Exception {
        // Results exist only through the callback overload, so the synchronous form is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public void start(Bundle bundle) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public void start(IInsideServiceCallback<Bundle> insideServiceCallback, Bundle params) {
        doMYLoginPrecheck(insideServiceCallback, params);
    }

    private OauthPreCheckReq buildConfirmReq(Bundle params) {

        OauthPreCheckReq req = new OauthPreCheckReq();
        // The scene string is fixed. Only postParams changes between calls.
        req.oauthScene = "TINY_APP_IN_THIRD_PARTY_APP_PRE_CHECK";

        Map<String, String> postParams = new HashMap<>();

        postParams.put("TINY_APP_ID", params.getString("appId"));
        // The product id comes from the host app's AppInfo, not from the caller's Bundle.
        postParams.put("THIRD_PARTY_APP_PRODUCT_ID", AppInfo.getInstance().getProductId());
        postParams.put("SESSION_TYPE", params.getString("loginSessionType"));

        req.postParams = postParams;
        return req;
    }



    /**
     * Fails on a null bundle, an empty appId, or a session type that is not exactly ALIPAY_SESSION
     * or TAOBAO_SESSION. The match is case-sensitive, so "alipay_session" is rejected.
     */
    private boolean checkKeyParamsValid(Bundle parms) {
        if (parms == null) {
            OAuthTraceLogger.d(TAG, "params is null");
            return false;
        }
        String appId = parms.getString("appId");
        if (TextUtils.isEmpty(appId)) {
            OAuthTraceLogger.d(TAG, "appId is null");
            return false;
        }
        String loginSessionType = parms.getString("loginSessionType");

        OAuthTraceLogger.d(TAG, "loginSessionType : " + loginSessionType);
        if (TextUtils.isEmpty(loginSessionType)
                || (!"ALIPAY_SESSION".equals(loginSessionType) && !"TAOBAO_SESSION".equals(loginSessionType))) {
            OAuthTraceLogger.d(TAG, "loginSessionType not alipay or taobao");
            return false;
        }
        return true;
    }

    /**
     * 校验是否登录参数
     */
    private void doMYLoginPrecheck(IInsideServiceCallback<Bundle> insideServiceCallback, Bundle params) {
        Bundle result = new Bundle();

        TinyAppAuthPreCheckResult res = null;

        // An unsupported session type also reports KEY_PARAM_NULL, and no RPC is sent.
        if (!checkKeyParamsValid(params)) {//key params is null
            result.putString("resultCode", "KEY_PARAM_NULL");
            insideServiceCallback.onComplted(result);
            return;
        }

        // Any Throwable from the proxy lookup, request building or the call is logged and leaves
        // res null. It then reaches the caller as PRE_CHECK_FAILED instead of propagating.
        try {
            res = CommonServiceFactory.getInstance().getRpcService()
                    .getRpcProxy(OauthServiceGw.class).alipayAuthPreCheck(buildConfirmReq(params));
        } catch (Throwable e) {
            OAuthTraceLogger.w(TAG, "doMYLoginPrecheck error", e);
        }

        if (res != null) {
            if (res.isSuccess) {
                result.putString("resultCode", "PRE_CHECK_SUCCESS");
                insideServiceCallback.onComplted(result);
            } else {//res of not success

                // errorCode and errorMsg are only logged. The result Bundle carries just the
                // generic failure code.
                OAuthTraceLogger.d(TAG, "errorCode:" + res.errorCode + ",errorMsg:" + res.errorMsg);

                result.putString("resultCode", "PRE_CHECK_FAILED");
                insideServiceCallback.onComplted(result);
            }
        } else {//null res
            OAuthTraceLogger.d(TAG, "res is null");
            result.putString("resultCode", "PRE_CHECK_FAILED");
            insideServiceCallback.onComplted(result);
        }
    }


}
