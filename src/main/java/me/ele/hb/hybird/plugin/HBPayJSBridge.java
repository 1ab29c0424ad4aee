/*
 * Exposes three payment calls to web pages through methods marked @JsBridgeMethod, each taking a
 * parsed parameter object and a WVCallBackContext. pay runs the Alipay PayTask off the main thread
 * and delivers its result map on the main thread. alipayAuth checks that the Alipay app is
 * installed, then runs AuthTask on TaskExecutor and replies with an auth code or the result
 * status. wxPay flattens an order JSON into a key=value string, passes it to the WeChat pay API,
 * and maps the cancel, success and failure events to resultStatus codes. Each method needs an
 * Activity, found from mContext or getContext, before any SDK call.
 */
package me.ele.hb.hybird.plugin;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import app.config4.TaskExecutor;
import app.rx.support.RxSchedulers;
import app.util10.ActivityFinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;


import me.ele.hb.hybird.annotation.JsBridgeMethod;
import me.ele.hb.hybird.model.AuthResult;
import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.lpdfoundation.network.rx.CommonSubscriber;
import me.ele.pay.model.PayMethod;

import pay2.WeixinPayApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import app.listener.EventListener;

public class HBPayJSBridge extends BaseJsBridge {
  private static final String TAG = "HBPayJSBridge";

  /**
   * Holds the single info string that alipayAuth passes to AuthTask.authV2.
   */
  private static final class AuthInfo implements Serializable {
    @SerializedName("info")
    public String info;
  }

  /**
   * Shared by pay and wxPay. For pay, orderInfo goes to payV2 unchanged; for wxPay, it must be the
   * text of a JSON object.
   */
  public static final class PayInfo implements Serializable {
    @SerializedName("orderInfo")
    public String orderInfo;
  }

  @JsBridgeMethod
  protected void pay(PayInfo payInfo, final WVCallBackContext callback) {
    if (payInfo == null || TextUtils.isEmpty(payInfo.orderInfo)) {
      callback.d();
      return;
    }
    final Activity activity = ActivityFinder.getActivity(mContext);
    if (activity == null) {
      callback.d();
      return;
    }
    // payV2 is a blocking call, so subscribeOn moves the map step to the IO scheduler, and
    // observeOn brings the result back to the main thread before the callback is used.
    Observable.just(payInfo.orderInfo)
        .map(new Func1<String, Map<String, String>>() {
          @Override
          public Map<String, String> call(String orderStr) {
            PayTask alipay = new PayTask(activity);
            return alipay.payV2(orderStr, true);
          }
        })
        .subscribeOn(RxSchedulers.getIoScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonSubscriber<Map<String, String>>() {
          @Override
          public void onSuccess(Map<String, String> stringStringMap) {
            super.onSuccess(stringStringMap);
            // An empty result map ends with callback.t and no WVResult. Otherwise each entry is
            // passed as key and value to b on one WVResult, which then goes to callback.u.
            if (stringStringMap.isEmpty()) {
              callback.t();
              return;
            }
            WVResult WVResult = new WVResult();
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
              WVResult.b(entry.getKey(), entry.getValue());
            }
            callback.u(WVResult);
          }

          @Override
          public void onFailure(ErrorResponse errorResponse) {
            super.onFailure(errorResponse);
            // Subscriber failures end in callback.d, the same call used for bad parameters and a
            // missing Activity.
            callback.d();
          }

          @Override
          public void onFinally() {
            super.onFinally();
          }


          @Override
          public void onStart() {
            super.onStart();
          }
        });

  }


  @JsBridgeMethod
  public void alipayAuth(AuthInfo authInfo, WVCallBackContext callback) {
    if (authInfo == null || TextUtils.isEmpty(authInfo.info)) {
      callback.f("HY_PARAM_ERR");
      return ;
    }
    final Activity activity = ActivityFinder.getActivity(mContext);
    if (activity == null) {
      callback.e(WVResult.i);
      return;
    }
    boolean isAliPayInstalled;
    try {
      // getPackageInfo throws NameNotFoundException when the package is absent. The catch
      // therefore treats any exception as not installed, and the reply carries errorCode 20001.
      isAliPayInstalled = getContext().getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
    } catch (Exception e) {
      isAliPayInstalled = false;
    }
    if (!isAliPayInstalled) {
      WVResult WVResult = new WVResult();
      WVResult.b("errorCode", "20001");
      WVResult.b("errorMsg", "alipay is not installed");
      callback.e(WVResult);
      return;
    }
    // authV2 runs inside a TaskExecutor task, and callback.u or callback.e is called from that
    // task with no switch back to the main thread, unlike pay.
    TaskExecutor.execute(() -> {
      AuthTask alipay = new AuthTask(activity);
      Map<String, String> authResultMap = alipay.authV2(authInfo.info, true);

      AuthResult authResult = new AuthResult(authResultMap, true);
      // 判断resultStatus 为"9000"且result_code
      // 为"200"则代表授权成功
      if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils
          .equals(authResult.getResultCode(), "200")) {
        WVResult WVResult = new WVResult();
        WVResult.b("auth_code", authResult.getAuthCode());
        callback.u(WVResult);
      } else {
        WVResult WVResult = new WVResult();
        // On failure only the raw resultStatus is returned as errorCode; the result code and auth
        // code are not sent back.
        WVResult.b("errorCode", authResult.getResultStatus());
        callback.e(WVResult);
      }
    });
  }

  @JsBridgeMethod
  public void wxPay(PayInfo data, final WVCallBackContext callback) {
    if (data == null) {
      callback.e(WVResult.f);
      return;
    }

    Context context = getContext();

    // Unlike pay, this method requires the context itself to be an Activity; it does no lookup
    // through ActivityFinder.
    if (!(context instanceof Activity)) {
      callback.e(WVResult.f);
      return;
    }

    // An empty orderInfo gets resultStatus -4 through callback.u, not an error call. The page
    // reads this outcome, like those from the pay events, from resultStatus.
    if (TextUtils.isEmpty(data.orderInfo)) {
      WVResult result = new WVResult();
      result.b("resultStatus", "-4");
      result.b("resultMsg", "orderInfo参数为空");
      callback.u(result);
      return;
    }

    String prepayId;
    try {
      // Each top-level field becomes key=value, joined by '&' in the parsed object's iteration
      // order. For example, {"a":1,"b":"x"} yields a=1&b=x. Values are appended through their
      // toString. Any exception, including one from a null or non-object parse, ends with
      // callback.e(WVResult.f).
      JSONObject object = JSON.parseObject(data.orderInfo);
      StringBuilder sb = new StringBuilder();
      for (Iterator<Map.Entry<String, Object>> it = object.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry<String, Object> entry = it.next();
        sb.append(entry.getKey()).append("=").append(entry.getValue());
        if (it.hasNext()) {
          sb.append('&');
        }
      }
      prepayId = sb.toString();
    } catch (Exception e) {
      callback.e(WVResult.f);
      return;
    }

    // 判断支付环境
    if (!WeixinPayApi.getInstance().isWeixinPayAvailable()) {
      WVResult result = new WVResult();
      result.b("resultStatus", "-1");
      result.b("resultMsg", "微信未安装或者不支持的版本");
      callback.u(result);
      return;
    }

    // The same flattened string is passed as both data arguments. Cancel maps to -2, success to 0
    // and failure to -3, and only failure forwards the SDK's message.
    PayMethod.WEIXIN_PAY.getApi().pay((Activity) context, PayMethod.WEIXIN_PAY.name(), prepayId, prepayId, new EventListener() {
      @Override
      public void onCancel(String method, String payData, String errorMessage) {
        WVResult result = new WVResult();
        result.b("resultStatus", "-2");
        result.b("resultMsg", "取消支付");
        callback.u(result);
      }

      @Override
      public void onSuccess(String method, String payData, String message) {
        WVResult result = new WVResult();
        result.b("resultStatus", "0");
        result.b("resultMsg", "支付成功");
        callback.u(result);
      }

      @Override
      public void onFailure(String method, String payData, String message) {
        WVResult result = new WVResult();
        result.b("resultStatus", "-3");
        result.b("resultMsg", message);
        callback.u(result);
      }
    });
  }
}
