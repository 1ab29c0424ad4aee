/*
 * Runs WeChat app payments through the WeChat open SDK. A lazily built singleton registers the app
 * id. pay or payByUrl turns an "&"-separated key=value string into a PayReq and sends it.
 * handleIntent later receives the WeChat response and routes it to handleResponse. pay stores an
 * EventListener in callback, so its outcome reaches that listener; payByUrl clears callback, so
 * outcomes go to the global PayEventDispatcher as PayLabels. Each method other than the
 * constructor first offers its call to the instrumentation hook and skips its body if the hook
 * claims the method id.
 */
package pay2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethod;

import app.listener.EventDispatcher;
import app.listener.EventListener;
import app.util10.UtTrackerBuilder;

import pay.rajax.AppLog;

public class WeixinPayApi implements PayApi {
    // Hotfix hook, looked up by name by the instrumentation
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created once, in the constructor, with whatever weixinAppId held at that moment.
     * setWeixinAppId only re-registers this same object.
     */
    private final IWXAPI api;
    /**
     * Lazily created by getInstance. Every instance method works on this one object, so callback
     * and payParams are shared by all callers.
     */
    private static WeixinPayApi instance;
    /**
     * Read by the constructor. setWeixinAppId assigns it before calling getInstance, so a first
     * call through setWeixinAppId builds the SDK object with the new id.
     */
    private static String weixinAppId;
    protected Context context;
    /**
     * Non-null only between a pay call that passes its checks and the matching response. It is
     * cleared on success, on failure, when sendReq returns false, and by payByUrl, so the next
     * response without a pay call goes to PayEventDispatcher.
     */
    @Nullable
    private EventListener callback;
    /**
     * Parameter string of the last request sent. It is kept so the asynchronous response in
     * handleResponse can be reported to ThirdPartyPayTracker with the same data.
     */
    private String payParams;

    /**
     * Uses the application context, so the long-lived singleton keeps no reference to an Activity.
     */
    private WeixinPayApi() {
        this.context = Application.getApplicationContext();
        AppLog.info("WeixinApi", "---[WeixinApi]------------------------------------------------------------");
        AppLog.info("WeixinApi", "---[WeixinApi]---weixinAppId---" + weixinAppId);
        this.api = WXAPIFactory.createWXAPI(this.context, weixinAppId, true);
        this.api.registerApp(weixinAppId);
    }

    public static WeixinPayApi getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (WeixinPayApi)surgeon.surgeon$dispatch("2", new Object[0]);
        } else {
            if (instance == null) {
                instance = new WeixinPayApi();
            }

            return instance;
        }
    }

    /**
     * The prefix is the success text only for errCode 0. Codes -1 to -5 append a reason to the
     * failure prefix, and any other non-zero code leaves the bare failure prefix. Example: -3
     * gives the failure prefix followed by the send-failed text. Its only caller passes a code
     * that is neither 0 nor -2.
     */
    private String getErrorMessage(int errCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String)surgeon.surgeon$dispatch("9", new Object[]{this, errCode});
        } else {
            String message = 0 == errCode ? "微信支付成功" : "微信支付失败：";
            switch(errCode) {
                case -5:
                    message = message + "当前微信版本不支持微信支付";
                    break;
                case -4:
                    message = message + "认证被否决";
                    break;
                case -3:
                    message = message + "发送失败";
                    break;
                case -2:
                    message = message + "微信支付已取消";
                    break;
                case -1:
                    message = message + "一般错误";
            }

            return message;
        }
    }

    /**
     * Responses of any other type are ignored without logging or notifying anyone.
     */
    private void handleResponse(BaseResp baseResp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, baseResp});
        } else {
            // type 5 is a pay response
            if (baseResp.getType() == 5) {
                // On success the outcome goes to the stored listener if there is one, otherwise to
                // the global dispatcher. The AppMonitor success is committed in both cases.
                if (baseResp.errCode == 0) {
                    PayMethod payMethod = PayMethod.WEIXIN_PAY;
                    ThirdPartyPayTracker.reportSuccess(payMethod.name(), this.payParams);
                    if (this.callback != null) {
                        EventDispatcher.notifySuccess(this.callback, "1", String.valueOf(baseResp.errCode), "支付成功");
                    } else {
                        PayEventDispatcher.notifySuccess(payMethod);
                    }

                    AppMonitor.Alarm.commitSuccess("PayCore", "wechat");
                    this.callback = null;
                } else {
                    // Every non-zero code is reported here, cancel included. The error text is the
                    // code concatenated with errStr, for example -2 and a null errStr give
                    // "-2null".
                    ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), this.payParams, baseResp.errCode + baseResp.errStr);
                    // A cancel commits no AppMonitor alarm. callback needs clearing only when it
                    // was set.
                    if (-2 == baseResp.errCode) {
                        if (this.callback != null) {
                            EventDispatcher.notifyCancel(this.callback, "2", String.valueOf(baseResp.errCode), "用户取消");
                            this.callback = null;
                        } else {
                            PayEventDispatcher.notifyCancel();
                        }
                    } else {
                        if (this.callback != null) {
                            EventDispatcher.notifyFailure(this.callback, "0", String.valueOf(baseResp.errCode), "支付失败");
                        } else {
                            // Title and subtitle are computed when read, from the captured
                            // response. For errCode -4 the title is the failure prefix plus the
                            // rejected-authorisation text, and the subtitle is "-4".
                            PayEventDispatcher.notifyFailure(new PayLabels() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public String getTitle() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    return InstrumentAPI.support(surgeon, "2") ? (String)surgeon.surgeon$dispatch("2", new Object[]{this}) : WeixinPayApi.this.getErrorMessage(baseResp.errCode);
                                }

                                @Override
                                public String getSubtitle() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    return InstrumentAPI.support(surgeon, "1") ? (String)surgeon.surgeon$dispatch("1", new Object[]{this}) : Integer.toString(baseResp.errCode);
                                }
                            });
                        }

                        // Runs for both reporting routes, before callback is cleared.
                        AppMonitor.Alarm.commitFail("PayCore", "wechat", String.valueOf(baseResp.errCode), baseResp.errStr);
                        this.callback = null;
                    }
                }
            }

        }
    }

    /**
     * On the first call, registerApp runs twice: once in the constructor and once here, both with
     * the new id. On later calls the existing api object, created with the earlier id, is
     * registered again under the new one.
     */
    public static void setWeixinAppId(String appId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{appId});
        } else {
            AppLog.info("WeixinApi", "---[setWeixinAppId]-------------------------------------------------------");
            AppLog.info("WeixinApi", "---[setWeixinAppId]---weixinAppId---" + appId);
            weixinAppId = appId;
            getInstance().api.registerApp(weixinAppId);
        }
    }

    private void trackPrepay(String tradeId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tradeId});
        } else {
            // Sent as a custom UT event "TradePay_Monitor". tradeId is null if the parameter
            // string had no prepayid pair.
            Map<String, Object> args = new HashMap<>();
            args.put("tradeType", "wxpay");
            args.put("tradeId", tradeId);
            (new UtTrackerBuilder()).setEventId("TradePay_Monitor").setCustom(true).putArgs(args).commit();
        }
    }

    /**
     * Checks run in this order: empty or null params, then WeChat not installed, then an SDK API
     * level below the threshold also used by isWeixinPayAvailable. Each check fails fast with code
     * -1 to the given listener and reports payUrls, not params, to the tracker. None of these
     * early exits touch this.callback.
     */
    @Override
    public void pay(Activity activity, String payMethodName, String payUrls, String params, EventListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity, payMethodName, payUrls, params, callback});
        } else {
            AppLog.info("WeixinApi", "pay, activity: " + activity + ", payMethodName: " + payMethodName + ", payUrls: " + payUrls + ", params: " + params + ", payCallback: " + callback);
            if (TextUtils.isEmpty(params)) {
                ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), payUrls, "请切换其他支付方式重试");
                EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "请切换其他支付方式重试");
            } else {
                if (this.api.isWXAppInstalled()) {
                    if (this.api.getWXAppSupportAPI() < 570425345) {
                        ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), payUrls, "您的微信版本不支持支付，请安装最新版");
                        EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "您的微信版本不支持支付，请安装最新版");
                        return;
                    }

                    // Stored before the request is sent, because the response arrives later
                    // through handleIntent and is reported with this value.
                    this.payParams = params;
                    PayReq req = new PayReq();
                    // params is a query string of key=value pairs
                    for (String param : params.split("&")) {
                        // 61 is the character code of '=', so each pair is split at its first '='.
                        // For example, "sign=ab=" gives key "sign" and value "ab=". A pair with no
                        // '=' gives index -1, and substring(0, -1) throws
                        // StringIndexOutOfBoundsException.
                        int index = param.indexOf(61);
                        // Only the key is lowercased, so "prepayId" and "PREPAYID" both match.
                        // Values are kept as given. Unknown keys are skipped, and a repeated key
                        // keeps its last value.
                        String key = param.substring(0, index).toLowerCase();
                        String value = param.substring(index + 1);
                        switch(key) {
                            case "partnerid":
                                req.partnerId = value;
                                break;
                            case "prepayid":
                                req.prepayId = value;
                                break;
                            case "package":
                                req.packageValue = value;
                                break;
                            case "sign":
                                req.sign = value;
                                break;
                            case "timestamp":
                                req.timeStamp = value;
                                break;
                            case "appid":
                                req.appId = value;
                                break;
                            case "noncestr":
                                req.nonceStr = value;
                                break;
                            default:
                                break;
                        }
                    }

                    this.trackPrepay(req.prepayId);
                    // Set before sendReq so handleResponse can find the listener. If the SDK
                    // refuses the request, the listener is told directly and cleared, because no
                    // response will come.
                    this.callback = callback;
                    if (!this.api.sendReq(req)) {
                        EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "支付参数错误");
                        this.callback = null;
                    }

                } else {
                    ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), payUrls, "未安装微信");
                    EventDispatcher.notifyFailure(callback, "0", String.valueOf(-1), "未安装微信");
                }
            }
        }
    }

    /**
     * Clearing callback first makes any later response, including one for an earlier pay call,
     * report through PayEventDispatcher. This method makes the same three checks as pay, in the
     * same order. Each failure reports a PayLabels with fixed title text and a fixed code string
     * as subtitle.
     */
    @Override
    public void payByUrl(final Activity activity, String payMethodName, String url, String params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity, payMethodName, url, params});
        } else {
            AppLog.info("WeixinApi", "pay, activity: " + activity + ", payMethodName: " + payMethodName + ", url: " + url + ", params: " + params);
            this.callback = null;
            // Empty params and a refused sendReq both use subtitle "2005".
            if (TextUtils.isEmpty(params)) {
                ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), url, "请切换其他支付方式重试");
                PayEventDispatcher.notifyFailure(new PayLabels() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public String getTitle() {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "2") ? (String)surgeon.surgeon$dispatch("2", new Object[]{this}) : "请切换其他支付方式重试";
                    }

                    @Override
                    public String getSubtitle() {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "1") ? (String)surgeon.surgeon$dispatch("1", new Object[]{this}) : "2005";
                    }
                });
            } else if (!this.api.isWXAppInstalled()) {
                ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), url, "未安装微信");
                PayEventDispatcher.notifyFailure(new PayLabels() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public String getTitle() {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "2") ? (String)surgeon.surgeon$dispatch("2", new Object[]{this}) : "未安装微信";
                    }

                    @Override
                    public String getSubtitle() {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "1") ? (String)surgeon.surgeon$dispatch("1", new Object[]{this}) : "2006";
                    }
                });
            } else if (this.api.getWXAppSupportAPI() < 570425345) {
                ThirdPartyPayTracker.reportFailure(PayMethod.WEIXIN_PAY.name(), url, "您的微信版本不支持支付，请安装最新版");
                PayEventDispatcher.notifyFailure(new PayLabels() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public String getTitle() {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "2") ? (String)surgeon.surgeon$dispatch("2", new Object[]{this}) : "您的微信版本不支持支付，请安装最新版";
                    }

                    @Override
                    public String getSubtitle() {
                        ISurgeon surgeon = $surgeonFlag;
                        return InstrumentAPI.support(surgeon, "1") ? (String)surgeon.surgeon$dispatch("1", new Object[]{this}) : "2007";
                    }
                });
            } else {
                // Stored before sending so that handleResponse can report the response with these
                // parameters.
                this.payParams = params;
                PayReq req = new PayReq();
                // params is a query string of key=value pairs
                for (String param : params.split("&")) {
                    // Parsing matches pay: split at the first '=', lowercase the key, skip unknown
                    // keys, and let the last duplicate win.
                    int index = param.indexOf(61);
                    String key = param.substring(0, index).toLowerCase();
                    String value = param.substring(index + 1);
                    switch(key) {
                        case "partnerid":
                            req.partnerId = value;
                            break;
                        case "prepayid":
                            req.prepayId = value;
                            break;
                        case "package":
                            req.packageValue = value;
                            break;
                        case "sign":
                            req.sign = value;
                            break;
                        case "timestamp":
                            req.timeStamp = value;
                            break;
                        case "appid":
                            req.appId = value;
                            break;
                        case "noncestr":
                            req.nonceStr = value;
                            break;
                        default:
                            break;
                    }
                }

                // Called before the prepay tracking and sendReq, so it runs whether or not the SDK
                // then accepts the request.
                PayEventDispatcher.markCancelled();
                this.trackPrepay(req.prepayId);
                // A refused request is reported only to PayEventDispatcher; no tracker failure is
                // recorded on this route.
                if (!this.api.sendReq(req)) {
                    PayEventDispatcher.notifyFailure(new PayLabels() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public String getTitle() {
                            ISurgeon surgeon = $surgeonFlag;
                            return InstrumentAPI.support(surgeon, "2") ? (String)surgeon.surgeon$dispatch("2", new Object[]{this}) : "支付参数错误";
                        }

                        @Override
                        public String getSubtitle() {
                            ISurgeon surgeon = $surgeonFlag;
                            return InstrumentAPI.support(surgeon, "1") ? (String)surgeon.surgeon$dispatch("1", new Object[]{this}) : "2005";
                        }
                    });
                }

            }
        }
    }

    /**
     * Returns the SDK's own result for the intent. The handler is a new anonymous object on each
     * call and reaches the singleton's state through WeixinPayApi.this.
     */
    public boolean handleIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean)surgeon.surgeon$dispatch("7", new Object[]{this, intent});
        } else {
            AppLog.info("WeixinApi", "---[handleIntent]---------------------------------------------------------");
            AppLog.info("WeixinApi", "---[handleIntent]---intent---" + intent);
            return this.api.handleIntent(intent, new IWXAPIEventHandler() {
                private static transient ISurgeon $surgeonFlag;

                // Requests coming from WeChat are only logged. Nothing is dispatched for them.
                @Override
                public void onReq(BaseReq req) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, req});
                    } else {
                        AppLog.info("WeixinApi", "---[handleIntent.onReq]-----------------------------------------------");
                        AppLog.info("WeixinApi", "---[handleIntent.onReq]---req.openId--------" + req.openId);
                        AppLog.info("WeixinApi", "---[handleIntent.onReq]---req.transaction---" + req.transaction);
                        AppLog.info("WeixinApi", "---[handleIntent.onReq]---req.getType-------" + req.getType());
                    }

                }

                // Logs the response fields, then passes it to handleResponse, which acts only on
                // pay-type responses.
                @Override
                public void onResp(BaseResp resp) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, resp});
                    } else {
                        AppLog.info("WeixinApi", "---[handleIntent.onResp]----------------------------------------------");
                        AppLog.info("WeixinApi", "---[handleIntent.onResp]---resp.openId--------" + resp.openId);
                        AppLog.info("WeixinApi", "---[handleIntent.onResp]---resp.transaction---" + resp.transaction);
                        AppLog.info("WeixinApi", "---[handleIntent.onResp]---resp.getType-------" + resp.getType());
                        AppLog.info("WeixinApi", "---[handleIntent.onResp]---resp.errCode-------" + resp.errCode);
                        AppLog.info("WeixinApi", "---[handleIntent.onResp]---resp.errStr--------" + resp.errStr);
                        WeixinPayApi.this.handleResponse(resp);
                    }

                }
            });
        }
    }

    /**
     * Applies the same two conditions that pay and payByUrl check before sending. For example,
     * WeChat installed but reporting an API level below the threshold gives false.
     */
    public boolean isWeixinPayAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean)surgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            return this.api.isWXAppInstalled() && this.api.getWXAppSupportAPI() >= 570425345;
        }
    }
}
