/*
 * Runs a login request and turns its result into callbacks and broadcasts. doUnifyLogin calls the
 * login service inside a SecurityUtil task, then afterLogin sends the response to a main-looper
 * handler, which calls onLoginPreFinish. On a success code, onLoginPreFinish finishes through the
 * context's login caller or directly, broadcasts, and reports success to the stored inside
 * callback. Codes 6302 and 6207 start a verification service whose main-thread callbacks either
 * log in again with the returned token or report failure. Other codes go to onLoginFail. The
 * constructor registers the instance on the shared login context and starts an RSA key prefetch
 * thread.
 */
package com.alipay.user.mobile.loginbiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import c2.a_2;

import com.alipay.android.phone.inside.framework.LauncherApplication;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.android.phone.inside.framework.service.ServiceExecutor;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.user.mobile.AliUserInit;
import com.alipay.user.mobile.accountbiz.SecurityUtil;
import com.alipay.user.mobile.biz.AliUserSdkLoginBiz;
import com.alipay.user.mobile.biz.ReportLocationServiceWrapper;
import com.alipay.user.mobile.context.AliuserLoginContext;
import com.alipay.user.mobile.context.LoginHandler;
import com.alipay.user.mobile.log.AliUserLog;
import com.alipay.user.mobile.log.LogAgent;
import com.alipay.user.mobile.log.LoggerUtils;
import com.alipay.user.mobile.log.LoginMonitor;
import com.alipay.user.mobile.login.AbsNotifyFinishCaller;
import com.alipay.user.mobile.login.LoginParam;
import com.alipay.user.mobile.login.OnLoginCaller;
import com.alipay.user.mobile.rpc.vo.mobilegw.login.UnifyLoginRes;
import com.alipay.user.mobile.rsa.Rsa;
import com.alipay.user.mobile.service.UserLoginService;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * App Login Service
 */
public class BaseLoginService implements LoginHandler {
    private static final String TAG = "BaseLoginService";
    protected static final int LOGIN_RESPONSE = 1;
    /**
     * Bound to the main looper, so LOGIN_RESPONSE messages and the whole response chain run on the
     * main thread, whatever thread doUnifyLogin's task uses.
     */
    protected Handler mHandler;
    protected Context mApplicationContext;
    /**
     * Assigned by doUnifyLogin and getLoginParams. onLoginResponseSuccess reads it to detect a
     * "withmsg" validation type.
     */
    protected LoginParam mLoginParam;
    /**
     * Assigned only in startLogin. callBackInside and callBackFailed report nothing while it is
     * null.
     */
    protected IInsideServiceCallback mInsideServiceCallBack;
    protected UserLoginService mUserLoginService;
    /**
     * Token of the most recent response, set in onLoginResponse and sent with every click log.
     */
    protected String mToken;

    public static final String CALLBACK = "https://www.alipay.com/webviewbridge";

    /**
     * The separator depends on whether a '?' is already present. "h/check" becomes
     * "h/check?callbackUrl=" plus CALLBACK plus the query string, while "h/check?a=1" gets
     * "&callbackUrl=" instead. The query string is appended with no extra separator, so it
     * continues the callbackUrl value. A null URL throws from the StringBuilder constructor.
     */
    public static String addSecurityCallbackToUrl(String securityCheckUrl,
                                                  String callbackQueryString) {
        StringBuilder sb = new StringBuilder(securityCheckUrl);
        sb.append(securityCheckUrl.indexOf('?') > -1 ? "&callbackUrl=" : "?callbackUrl=");
        sb.append(CALLBACK);
        sb.append(callbackQueryString);
        return sb.toString();
    }

    /**
     * Fills LoginParam.loginType when it is empty, and forms the spm of writeClickLog as this
     * value followed by "Login". Subclasses can override it.
     */
    protected String getLoginType() {
        return "alipay";
    }

    /**
     * Handles only LOGIN_RESPONSE, whose obj must be an UnifyLoginRes. Other message codes are
     * ignored.
     */
    private class UnifyLoginHandler extends Handler {
        public UnifyLoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AliUserLog.d(TAG, String.format("UnifyLoginHandler receive msg: %s", msg.what));

            switch (msg.what) {
                case LOGIN_RESPONSE:
                    UnifyLoginRes loginRes = (UnifyLoginRes) msg.obj;
                    onLoginPreFinish(loginRes);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The handler is created before init, so the instance is fully usable by the time init pushes
     * it onto the context's handler stack.
     */
    public BaseLoginService() {
        mHandler = new UnifyLoginHandler(Looper.getMainLooper());
        init();
    }

    private void init() {
        mApplicationContext = AliUserInit.getApplicationContext();
        mUserLoginService = AliuserLoginContext.getUserLoginService();
        // Resets the shared come-back flag each time a new service is built, before this instance
        // registers itself.
        AliuserLoginContext.setComeBack(false);
        // 压入登录处理栈
        AliuserLoginContext.pushLoginHandler(this);
        AliUserSdkLoginBiz.getInstance(LauncherApplication.getContext());
        // Called last because the prefetch thread reads mApplicationContext, which is assigned at
        // the start of init.
        doPreGetRsa();
    }

    /**
     * 预读取RSA密钥
     */
    private void doPreGetRsa() {
        // The fetched key is discarded, and any exception is only logged. The named thread keeps
        // construction from waiting on the key.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Rsa.getRSAKey(mApplicationContext);
                } catch (Exception e) {
                    AliUserLog.d(TAG, "Exception when doPreGetRsa");
                }
            }
        }, "AliuserSdk.preGetRsa");
        thread.start();
    }

    /**
     * Parses loginRes.data as a JSON object and copies its top-level loginId into the bundle. A
     * null bundle returns early. A parse error, including null data, is logged and leaves the
     * bundle unchanged. A missing key yields "" from getJsonString, so nothing is added.
     */
    protected void addLoginId(UnifyLoginRes loginRes, Bundle bundle) {
        try {
            if (bundle == null) {
                AliUserLog.d(TAG, "params is null");
                return;
            }
            JSONObject extResAttrs = new JSONObject(loginRes.data);
            String loginId = getJsonString(extResAttrs, "loginId");
            AliUserLog.d(TAG, "loginId:" + loginId);
            if (!TextUtils.isEmpty(loginId)) {
                bundle.putString("loginId", loginId);
            }
        } catch (Throwable error) {
            AliUserLog.e(TAG, "addLoginId error", error);
        }
    }

    /**
     * Turns a missing key or a non-string value into "" so callers need only an emptiness check.
     */
    private static String getJsonString(JSONObject extResAttrs, String key) {
        try {
            return extResAttrs.getString(key);
        } catch (Throwable error) {
            AliUserLog.e(TAG, "getJsonString error", error);
            return "";
        }
    }

    /**
     * Reads a string nested under extResAttrs. For data {"extResAttrs":{"tokenId":"t1"}} and key
     * tokenId it returns "t1". Missing objects, missing keys or unparsable data give "".
     */
    protected String getStringFromExtResAttrs(UnifyLoginRes loginRes, String key) {
        try {
            JSONObject extResAttrs = new JSONObject(loginRes.data).getJSONObject("extResAttrs");
            return extResAttrs.getString(key);
        } catch (Exception e) {
            AliUserLog.w(TAG, "extResAttrs does not contains " + key);
            return "";
        }
    }

    /**
     * Handles code 6302. It sends the tokenId from extResAttrs as verifyId to the verify service,
     * and keeps the response token for a second login. Every failure path reports with source
     * 6302.
     */
    protected void toVerifyIdentity(final UnifyLoginRes loginRes) {
        AliUserLog.d(TAG, "call VerifyIdentity");
        final String token = loginRes.token;
        String tokenId = getStringFromExtResAttrs(loginRes, "tokenId");
        try {
            Bundle params = new Bundle();
            params.putString("RELEASE_RISK_TYPE", "NEED_VERIFY");
            params.putString("verifyId", tokenId);
            addLoginId(loginRes, params);
            ServiceExecutor.startService("COMMON_SERVICE_VERIFY",
                    params, new IInsideServiceCallback<Bundle>() {
                        @Override
                        public void onException(final Throwable throwable) {
                            // Both callbacks post to the main looper, so follow-up logins and
                            // failure reports run on the same thread as the handler path.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AliUserLog.d(TAG, "toVerifyIdentity onException");
                                    onProcessVerifyUnSuccessResult("failed", "6302");
                                }
                            });
                        }

                        @Override
                        public void onComplted(final Bundle result) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AliUserLog.d(TAG, "toVerifyIdentity onComplted");
                                    if (result != null) {
                                        // Only three verifyState values are acted on. Any other
                                        // value, including a missing one, leads to no further
                                        // call.
                                        if ("success".equals(result.getString("verifyState"))) {
                                            AliUserLog.d(TAG, "toVerifyIdentity onComplted success");
                                            // On success the original response token is reused,
                                            // with validation type "withchecktoken", to start a
                                            // fresh doUnifyLogin.
                                            unifyLoginWithToken(token, "withchecktoken");
                                        } else if ("failed".equals(result.getString("verifyState"))) {
                                            AliUserLog.d(TAG, "toVerifyIdentity onComplted failed");
                                            onProcessVerifyUnSuccessResult("failed", "6302");
                                        } else if ("alipay_not_install".equals(result.getString("verifyState"))) {
                                            AliUserLog.d(TAG, "toVerifyIdentity onComplted alipay not install");
                                            onProcessVerifyUnSuccessResult("alipay_not_install", "6302");
                                        }
                                    } else {
                                        AliUserLog.d(TAG, "VerifyIdentity fail");
                                        onProcessVerifyUnSuccessResult("failed", "6302");
                                    }
                                }
                            });
                        }
                    });
        } catch (Throwable error) {
            // If building the parameters or starting the service throws, the error is only logged
            // and no failure callback is made.
            AliUserLog.d(TAG, "call toVerifyIdentity error");
        }
    }

    /**
     * Handles code 6207. It passes the response's h5Url, extended with the callback, to the verify
     * service as securityCheckUrl. Results follow the same three verifyState branches as
     * toVerifyIdentity, with source 6207.
     */
    protected void toSecurityCore(UnifyLoginRes loginRes) {
        AliUserLog.d(TAG, "6207 toSecurityCore");
        final String token = loginRes.token;
        try {
            String qs = "%3Faction%3DcontinueLogin";
            // The whole URL, h5Url included, is URL-decoded as UTF-8 after the callback is added,
            // so every percent-escape in it becomes a literal character. A null h5Url throws, and
            // the outer catch only logs it.
            String securityCheckUrl = URLDecoder.decode(addSecurityCallbackToUrl(loginRes.h5Url, qs), "utf-8");
            AliUserLog.d(TAG, "securityCheckUrl:" + securityCheckUrl);

            Bundle params = new Bundle();
            params.putString("RELEASE_RISK_TYPE", "SECURITY_NEED_CHECK");
            params.putString("securityCheckUrl", securityCheckUrl);
            addLoginId(loginRes, params);
            ServiceExecutor.startService("COMMON_SERVICE_VERIFY",
                    params, new IInsideServiceCallback<Bundle>() {
                        @Override
                        public void onException(final Throwable throwable) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AliUserLog.d(TAG, "toVerifyIdentity onException");
                                    onProcessVerifyUnSuccessResult("failed", "6207");
                                }
                            });
                        }

                        @Override
                        public void onComplted(final Bundle result) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AliUserLog.d(TAG, "toVerifyIdentity onComplted");
                                    if (result != null) {
                                        if ("success".equals(result.getString("verifyState"))) {
                                            AliUserLog.d(TAG, "toSecurityCore onComplted success");
                                            unifyLoginWithToken(token, "withchecktoken");
                                        } else if ("failed".equals(result.getString("verifyState"))) {
                                            AliUserLog.d(TAG, "toSecurityCore onComplted failed");
                                            onProcessVerifyUnSuccessResult("failed", "6207");
                                        } else if ("alipay_not_install".equals(result.getString("verifyState"))) {
                                            AliUserLog.d(TAG, "toSecurityCore onComplted alipay not install");
                                            onProcessVerifyUnSuccessResult("alipay_not_install", "6207");
                                        }
                                    } else {
                                        AliUserLog.d(TAG, "VerifyIdentity fail");
                                        onProcessVerifyUnSuccessResult("failed", "6207");
                                    }
                                }
                            });
                        }
                    });
        } catch (Throwable error) {
            AliUserLog.e(TAG, error);
        }
    }

    /**
     * Reports loginStatus "success" 300 ms later on the main looper. The class-level lock
     * serializes this read of the callback field, and a null callback means nothing is reported.
     */
    private void callBackInside() {
        LoggerUtils.writeUpdateBehaviorLog("clicked", "login_action_callback", "UC-ACTION-CALLBACK-190819-5", "success");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (BaseLoginService.class) {
                        if (mInsideServiceCallBack != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("loginStatus", "success");
                            AliUserLog.d(TAG, "登录成功,回调业务方");
                            mInsideServiceCallBack.onComplted(bundle);
                        }
                    }
                } catch (Throwable error) {
                    AliUserLog.e(TAG, "callback inside error", error);
                }
            }
        }, 300);
    }

    /**
     * Maps the code to loginStatus and always keeps the raw code under login_failed. For example
     * "6601" gives openAuthTokenInvalid with login_failed "6601", and "RpcException" gives
     * login_failed with login_failed "RpcException". The context's inside callback is cleared only
     * when this instance holds a callback.
     */
    protected void callBackFailed(String failed) {
        LoggerUtils.writeUpdateBehaviorLog("clicked", "login_action_callback", "UC-ACTION-CALLBACK-190819-5", "failed");
        AliUserLog.d(TAG, "alipay login failed error code :" + failed);
        Bundle bundle = new Bundle();
        if ("6601".equals(failed)) {
            bundle.putString("loginStatus", "openAuthTokenInvalid");
        } else if ("6606".equals(failed)) {
            bundle.putString("loginStatus", "needReOpenAuth");
        } else {
            bundle.putString("loginStatus", "login_failed");
        }
        bundle.putString("login_failed", failed);
        if (mInsideServiceCallBack != null) {
            mInsideServiceCallBack.onComplted(bundle);
            AliuserLoginContext.setInsideCallback(null);
        }
    }

    @Override
    public void onLoginPostFinish(UnifyLoginRes loginRes) {
        AliUserLog.d(TAG, "onLoginPostFinish");
        if (!AliuserLoginContext.isBizFinish()) {
            AliUserLog.d(TAG, "app do not finish biz process, only stop progress");
        } else {
            AliuserLoginContext.destroy();
            // update broadcast login status
            Intent intent = new Intent("com.alipay.user.sdk.login.SUCCESS");
            intent.putExtra("from_register", false);
            intent.putExtra("havanaId", String.valueOf(loginRes.hid));
            this.sendBroadCast(intent);
            callBackInside();
        }
    }

    @Override
    public void onLoginPreFinish(final UnifyLoginRes loginRes) {
        AliUserLog.d(TAG, "onLoginPreFinish");
        if (onLoginResponse(loginRes)) {
            OnLoginCaller loginCaller = AliuserLoginContext.getLoginCaller();
            if (loginCaller == null) {
                AliUserLog.d(TAG, "loginCaller == null， do onLoginPostFinish");
                onLoginPostFinish(loginRes);
            } else {
                writeClickLog("YWUC-JTTYZH-C101", "postFinishLogin");
                loginCaller.postFinishLogin(loginRes, new AbsNotifyFinishCaller() {
                    @Override
                    public void notifyPacelable(Parcelable parcelable) {
                        AliUserLog.d(TAG, "biz notifyPacelable to do onLoginPostFinish");
                        onLoginPostFinish(loginRes);
                    }

                    @Override
                    public void notifySerializable(Serializable serializable) {
                        AliUserLog.d(TAG, "biz notifySerializable to do onLoginPostFinish");
                        onLoginPostFinish(loginRes);
                    }
                });
            }
        } else if (!"6302".equals(loginRes.code) && !"6207".equals(loginRes.code)) {
            onLoginFail(loginRes);
        }
    }

    @Override
    public void onLoginFail(UnifyLoginRes loginRes) {
        AliUserLog.d(TAG, "onLoginFail");
        OnLoginCaller loginCaller = AliuserLoginContext.getLoginCaller();
        if (loginCaller != null) {
            loginCaller.failLogin(loginRes, null);
        }
        callBackFailed(loginRes.code);
        Intent intent = new Intent("com.alipay.user.sdk.login.FAIL");
        this.sendBroadCast(intent);
    }

    @Override
    public boolean onLoginResponse(UnifyLoginRes loginRes) {
        AliUserLog.d(TAG, "onLoginResponse,code:" + loginRes.code + ",msg:" + loginRes.msg);
        mToken = loginRes.token;
        String code = loginRes.code;
        // Only "200" and "1000" count as success. Codes "6302" and "6207" also return false, but
        // onLoginPreFinish does not run onLoginFail for them, as verification has been started.
        if ("200".equals(code) || "1000".equals(code)) {
            onLoginResponseSuccess(loginRes);
            return true;
        } else {
            onLoginResponseError(loginRes);
        }
        return false;
    }

    /**
     * Only 6302 and 6207 trigger an action here. All other error codes are left to
     * onLoginPreFinish, which calls onLoginFail.
     */
    protected void onLoginResponseError(final UnifyLoginRes loginRes) {
        String code = loginRes.code;

        if ("6302".equals(code)) {
            toVerifyIdentity(loginRes);
        } else if ("6207".equals(code)) {
            toSecurityCore(loginRes);
        }
    }

    /**
     * 登录成功后平台的缺省处理。
     *
     * @param loginRes 登录的Response
     */
    protected void onLoginResponseSuccess(UnifyLoginRes loginRes) {
        // The match ignores case. Sms-login monitoring is closed only when the last parameters
        // used "withmsg".
        if (mLoginParam != null && "withmsg".equalsIgnoreCase(mLoginParam.validateTpye)) {
            LogAgent.logBehavorClickForTest("smsLogin_H5ToLoginSuccess", "UC-LOG-190819-T02", "loginsuccess", null, null, "event");
            LoginMonitor.removeMonitorTraceId("smsLogin_H5ToLoginSuccess");
        }
        // Runs on every success response, whatever the validation type.
        LogAgent.resetSession();
    }

    protected void writeClickLog(String seedId, String behaviourId) {
        // With the default login type, the spm is the type string followed by "Login".
        writeClickLog(seedId, behaviourId, getLoginType() + "Login");
    }

    protected void writeClickLog(String seedId, String behaviourId, String spm) {
        LogAgent.logBehavorClick(seedId, behaviourId, spm, "", mToken);
    }

    /**
     * Stores the parameter before the task runs. The device location report comes before the login
     * RPC inside the task. A null response produces no callback. Only RpcException is caught here,
     * and it becomes callBackFailed("RpcException").
     */
    public void doUnifyLogin(final LoginParam param) {
        this.mLoginParam = param;
        SecurityUtil.executeTask(new Runnable() {
            @Override
            public void run() {
                AliUserLog.d(TAG, "login ing...");
                try {
                    doReportDeviceInfo();
                    UnifyLoginRes loginRes = mUserLoginService.unifyLogin(param);
                    if (loginRes != null) {
                        afterLogin(param, loginRes);
                    }
                } catch (RpcException e) {
                    handleRpcException(e);
                }
            }
        });
    }

    /**
     * Moves the response onto mHandler's main-looper thread. The parameter argument is not used.
     */
    final void afterLogin(LoginParam loginParam, UnifyLoginRes loginRes) {
        // 交给主线程处理登录结果
        Message msg = mHandler.obtainMessage(LOGIN_RESPONSE, loginRes);
        mHandler.sendMessage(msg);
    }

    final void doReportDeviceInfo() {

        new ReportLocationServiceWrapper().reportDeviceLocation("login");
    }

    /**
     * Every RPC failure reaches the inside callback as loginStatus login_failed with login_failed
     * "RpcException".
     */
    protected void handleRpcException(RpcException e) {
        AliUserLog.e(TAG, "handleRpcException login error: " + e.toString());
        callBackFailed("RpcException");
    }

    /**
     * 使用校验后的Token进行登录
     */
    protected void unifyLoginWithToken(String token, String operationType) {
        AliUserLog.d(TAG, "loginWithToken");
        LoginParam loginParam = new LoginParam();
        getLoginParams(loginParam);
        loginParam.token = token;
        loginParam.validateTpye = operationType;
        doUnifyLogin(loginParam);
    }

    /**
     * 获取需要传递的参数，如果需要传递其他特殊参数，可以覆盖这个方法
     */
    public void getLoginParams(LoginParam loginParam) {
        if (TextUtils.isEmpty(loginParam.loginType))
            loginParam.loginType = getLoginType();
        this.mLoginParam = loginParam;
    }

    /**
     * 验证未成功时的处理
     *
     * @param result：除成功以外的其他状态（失败／未安装支付宝）返回
     */
    protected void onProcessVerifyUnSuccessResult(String result) {
        AliUserLog.d(TAG, "onProcessVerifyUnSuccessResult result：" + result);
        callBackFailed(result);
    }

    /**
     * 验证未成功时的处理
     *
     * @param result：除成功以外的其他状态（失败／未安装支付宝）返回
     * @param error：来源
     */
    protected void onProcessVerifyUnSuccessResult(String result, String error) {
        AliUserLog.d(TAG, "onProcessVerifyUnSuccessResult source:" + error);
        onProcessVerifyUnSuccessResult(result);
    }

    /**
     * Used for both the login success and login failure intents.
     */
    public void sendBroadCast(Intent intent) {
        a_2.b(mApplicationContext).d(intent);
    }

    /**
     * The base version only records the callback that callBackInside and callBackFailed report to.
     */
    protected void startLogin(IInsideServiceCallback<String> callback, Bundle params) {
        mInsideServiceCallBack = callback;
    }
}
