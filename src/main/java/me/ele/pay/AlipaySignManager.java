/*
 * Wraps Alipay agreement signing (query, open, close) and holds process-wide payment settings in
 * static fields. Each signing call builds an AlipaySignRequest carrying its operation. It then
 * wraps the caller's callback so that results reach the caller on the main thread. Finally it
 * sends the request over one of two transports, chosen per call by apiClient.isUseNewNetwork():
 * WebPayService with an ApiTrackingCallback, or an ApiCall sent with postAliPay. Both transports
 * map a successful PayResult the same way. Expiry, environment, config and token are plain static
 * state behind static accessors, and the instance methods forward order work to the one shared
 * ApiImpl.
 */
package me.ele.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.pay.api.ApiImpl;
import app.pay.api.ApiTrackingCallback;
import app.pay.api.WebPayService;
import pay.rajax.ApiCall;
import pay.rajax.Clock;
import me.ele.foundation.EnvManager;
import me.ele.pay.alipayapi.CallbackActivity;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayExtraParams;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.SignResult;
import me.ele.pay.model.SignStatus;
import me.ele.pay.model.UnsignResult;
import me.ele.pay.model.alipaySign.AlipaySignRequest;
import app.payment.PayResult;
import sign.SignData;
import pay2.AliPayApi;
import pay2.WeixinPayApi;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlipaySignManager {

    /**
     * Public and static, so any code can read or overwrite it; setToken writes the same value here
     * and into WeixinPayApi.
     */
    public static String weixinAppId;

    /**
     * Generic over the result type: querySign delivers a SignStatus, openSign a SignResult and
     * closeSign an UnsignResult.
     */
    public interface ResultCallback<T> {
        void onFailure(String errorCode, String message);

        void onSuccess(T result);
    }

    private static SignData signData;
    /**
     * Chosen once when the class loads, from EnvManager; setEnv can replace it later.
     */
    private static PayEnv env = EnvManager.isProduction() ? PayEnv.PRODUCTION : PayEnv.BETA;
    private static PayExtraParams config;
    /**
     * When set through setExpireAfterSeconds this is an absolute time on the Clock.currentMillis()
     * scale; 0 together with expiryFlag false is both the default and the state clearExpiry
     * restores.
     */
    private static long expireTime;
    private static boolean expiryFlag;

    /**
     * One shared client: the transport choice in every signing call and every instance method go
     * through it.
     */
    private static ApiImpl apiClient = new ApiImpl();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 设置过期时间。
     *
     * @param timestamp 过期绝对时间戳
     */
    public static void setExpireTime(long timestamp) {
        expireTime = timestamp;
        // The flag records that an expiry was set. clearExpiry() returns both fields to 0 and false.
        expiryFlag = true;
    }

    /**
     * 以当前时间加上给定秒数设置过期时间。
     *
     * @param seconds 距当前时间的秒数
     */
    public static void setExpireAfterSeconds(long seconds) {
        // Seconds are converted to milliseconds and added to the current clock; for example 30
        // seconds at currentMillis 1,000,000 gives an expireTime of 1,030,000, and setExpireTime
        // also sets expiryFlag.
        setExpireTime(Clock.currentMillis() + TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS));
    }

    /**
     * 设置 token。
     *
     * @param token token
     */
    public static void setToken(String token) {
        // The token is stored in weixinAppId and also handed to WeixinPayApi, so both hold the
        // same value afterwards.
        AlipaySignManager.weixinAppId = token;
        WeixinPayApi.setWeixinAppId(token);
    }

    /**
     * Private, so instances come only from getInstance().
     */
    private AlipaySignManager() {
    }

    public static PayExtraParams getConfig() {
        return config;
    }

    public static PayEnv getEnv() {
        return env;
    }

    public static SignData getSignData() {
        return signData;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    public static boolean getExpiryFlag() {
        return expiryFlag;
    }

    /**
     * Returns a new object on every call rather than a shared one; the instance methods still act
     * on the same static apiClient, so which instance is used makes no difference to them.
     */
    public static AlipaySignManager getInstance() {
        return new AlipaySignManager();
    }

    /**
     * 查询是否已签约
     *
     * @param buyerId 支付宝用户 id
     * @param appId   支付宝 appId
     */
    public static void querySign(String buyerId, String appId, final ResultCallback<SignStatus>
            callback) {

        // Wrapped first so that anything delivered through resultCallback reaches the caller on
        // the main thread instead of on the network callback's thread.
        final ResultCallback<SignStatus> resultCallback = wrapCallback(callback);

        final AlipaySignRequest request = new AlipaySignRequest(AlipaySignRequest.Operation.QUERY,
                buyerId, appId);
        // Read on each call, so a change of transport in apiClient applies from the next request.
        if (apiClient.isUseNewNetwork()) {
            WebPayService.getInstance()
                    .alipaySign(request)
                    .enqueue(new ApiTrackingCallback<PayResult>(request.toJSONString()) {

                        @Override
                        public void deliverSuccess(PayResult result, int httpCode) {
                            // The outer isSuccess() is the request-level outcome; only then is the
                            // result data read, and its isEnabled() flag becomes ENABLED or
                            // DISABLED.
                            if (result.isSuccess()) {
                                resultCallback.onSuccess(result.getResultData().isEnabled()
                                        ? SignStatus.ENABLED : SignStatus.DISABLED);
                                trackSuccess();
                            } else {
                                // A non-success result is passed to reportError with the server's
                                // code and message, not straight to resultCallback.
                                reportError(result.getResultCode(), result.getResultMsg());
                            }
                        }

                        @Override
                        protected void notifyError(String errorCode, String errorMessage) {
                            resultCallback.onFailure(errorCode, errorMessage);
                        }
                    });
        } else {
            // Older transport; its branches mirror the ones above, with handleFailure where the
            // other path uses reportError.
            new ApiCall<PayResult>("alipaySign", request) {
                @Override
                public void onSuccess(PayResult result) {
                    if (result.isSuccess()) {
                        resultCallback.onSuccess(result.getResultData().isEnabled() ? SignStatus.ENABLED : SignStatus.DISABLED);
                        trackSuccess();
                    } else {
                        handleFailure(result.getResultCode(), result.getResultMsg());
                    }
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    resultCallback.onFailure(errorCode, message);
                }
            }.postAliPay();
        }
    }

    /**
     * 开通支付宝签约
     *
     * @param buyerId  支付宝用户 id
     * @param appId    支付宝 appId
     */
    public static void openSign(final Context context, String buyerId,
            String appId,
            final ResultCallback<SignResult> callback) {
        // Checked before the callback is wrapped, so this failure runs synchronously on the
        // calling thread rather than being posted to the main thread, and no request is sent.
        if (!AliPayApi.isInstalled()) {
            callback.onFailure("-1", "未安装支付宝");
            return;
        }
        final ResultCallback<SignResult> resultCallback = wrapCallback(callback);

        final AlipaySignRequest request = new AlipaySignRequest(AlipaySignRequest.Operation.OPEN,
                buyerId, appId);
        if (apiClient.isUseNewNetwork()) {
            WebPayService.getInstance()
                    .openSign(request)
                    .enqueue(new ApiTrackingCallback<PayResult>(request.toJSONString()) {

                        @Override
                        public void deliverSuccess(PayResult result, int httpCode) {
                            if (result.isSuccess()) {
                                // On success the callback is not invoked here; it is first stored
                                // with CallbackActivity, and only after that is the redirect URL
                                // from the result data passed to AliPayApi.saveSignToken with the
                                // context.
                                CallbackActivity.setSignCallback(resultCallback);
                                AliPayApi.saveSignToken(context,
                                        result.getResultData().getRedirectUrl());
                                trackSuccess();
                            } else {
                                reportError(result.getResultCode(), result.getResultMsg());
                            }
                        }

                        @Override
                        protected void notifyError(String errorCode, String errorMessage) {
                            resultCallback.onFailure(errorCode, errorMessage);
                        }
                    });
        } else {
            // Uses the same endpoint name as querySign; the OPEN operation carried in the request
            // is what tells them apart.
            new ApiCall<PayResult>("alipaySign", request) {
                @Override
                public void onSuccess(PayResult result) {
                    if (result.isSuccess()) {
                        CallbackActivity.setSignCallback(resultCallback);
                        AliPayApi.saveSignToken(context, result.getResultData().getRedirectUrl());
                        trackSuccess();
                    } else {
                        handleFailure(result.getResultCode(), result.getResultMsg());
                    }
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    resultCallback.onFailure(errorCode, message);
                }
            }.postAliPay();
        }
    }

    /**
     * 关闭支付宝签约
     *
     * @param buyerId  支付宝用户 id
     * @param appId    支付宝 appId
     */
    public static void closeSign(String buyerId, String appId,
            final ResultCallback<UnsignResult> callback) {
        final ResultCallback<UnsignResult> resultCallback = wrapCallback(callback);

        final AlipaySignRequest request = new AlipaySignRequest(AlipaySignRequest.Operation.CLOSE,
                buyerId, appId);
        if (apiClient.isUseNewNetwork()) {
            WebPayService.getInstance()
                    .closeSign(request)
                    .enqueue(new ApiTrackingCallback<PayResult>(request.toJSONString()) {

                        @Override
                        public void deliverSuccess(PayResult result, int httpCode) {
                            // Two levels of success: the outer flag is the request, the inner
                            // result data is the unsigning itself, so a successful request can
                            // still hand UnsignResult.FAILURE to onSuccess.
                            if (result.isSuccess()) {
                                resultCallback.onSuccess(result.getResultData().isSuccess()
                                        ? UnsignResult.SUCCESS : UnsignResult.FAILURE);
                                trackSuccess();
                            } else {
                                reportError(result.getResultCode(), result.getResultMsg());
                            }
                        }

                        @Override
                        protected void notifyError(String errorCode, String errorMessage) {
                            resultCallback.onFailure(errorCode, errorMessage);
                        }
                    });
        } else {
            // Same endpoint name as the other two calls on this path; the CLOSE operation in the
            // request distinguishes it.
            new ApiCall<PayResult>("alipaySign", request) {
                @Override
                public void onSuccess(PayResult result) {
                    if (result.isSuccess()) {
                        resultCallback.onSuccess(
                                result.getResultData().isSuccess() ? UnsignResult.SUCCESS : UnsignResult.FAILURE);
                        trackSuccess();
                    } else {
                        handleFailure(result.getResultCode(), result.getResultMsg());
                    }
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    resultCallback.onFailure(errorCode, message);
                }
            }.postAliPay();
        }
    }

    // 将回调切换到主线程执行
    private static <T> ResultCallback<T> wrapCallback(final ResultCallback<T> callback) {
        // Each call is re-posted through mainHandler, so it runs on a later turn of the main loop
        // even when the wrapper is already called on the main thread; the arguments are final so
        // the Runnables can capture them.
        return new ResultCallback<T>() {
            @Override
            public void onFailure(final String errorCode, final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(errorCode, message);
                    }
                });
            }

            @Override
            public void onSuccess(final T result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        };
    }

    /**
     * Stored by reference as given; getConfig returns this same object.
     */
    public static void setConfig(PayExtraParams config) {
        AlipaySignManager.config = config;
    }

    public static void setEnv(PayEnv env) {
        AlipaySignManager.env = env;
    }

    //重置过期时间
    public static void clearExpiry() {
        expireTime = 0;
        expiryFlag = false;

    }

    /**
     * Instance methods forward straight to the shared apiClient and keep no state of their own:
     * syncItems maps to startPay and updateItems to startTransact.
     */
    public void syncItems(List<PayRequest> items) {
        apiClient.startPay(items);
    }

    public void refresh() {
        apiClient.queryOrder();
    }

    public void addEntry(PayEntry entry) {
        apiClient.setPayEntry(entry);
    }

    public void handleResult(PayDisplayInfo displayInfo) {
        apiClient.handleOrderResult(displayInfo);
    }

    public void updateItems(List<PayRequest> items) {
        apiClient.startTransact(items);
    }

    public void transact() {
        apiClient.transact();
    }
}
