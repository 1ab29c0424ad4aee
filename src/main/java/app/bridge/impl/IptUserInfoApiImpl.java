/*
 * Implements the route overlay listener as a stateless singleton that links host pages to app
 * services. The four info getters turn cached account objects into JSON, and each falls back to an
 * empty object if the lookup or conversion throws. The base-info getter puts together session ids
 * and stored tokens. The other callbacks turn host events into app actions: opening routes or
 * pages, asking for a masked phone number and dialing it, showing a delivery confirmation,
 * starting a payment, comparing dates, and launching a camera scan whose result goes to the scan
 * handler. All state lives in the session, preference and cache singletons it reads.
 */
package app.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.socks.library.KLog;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import storage.UserPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import javax.inject.Singleton;

import app.config4.AppContext2;
import app.http.HttpCallBack;
import app.order.api.OrderApi;
import app.valvinix.ValviNixHelper;
import app.toast.ToastHelper;
import app.util10.PermissionUtils2;
import me.ele.android.oblevel.PageHost;
import me.ele.omniknight.annotation.Implementation;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.biz.ClearBackgroundColorWeexActivity;
import me.ele.shopcenter.biz.act.ShadowActivity;
import me.ele.shopcenter.biz.router.WeexRouter;
import me.ele.shopcenter.orderservice.model.PTAnonymousModel;
import me.ele.shopcenter.spi.model.ValviNixParams;
import merchant.account.AccountCache;
import pay.PayRequest;
import app.util3.PhoneDialer;
import route.listener.RouteOverlayListener;
import rx.Subscription;
import scan.ScanNavigator;
import scan.ScanResultHandler;
import session.UserSession;
import ui.base.BaseActivity2;

@Implementation
@Singleton
public class IptUserInfoApiImpl implements RouteOverlayListener {

    @Override
    public JSONObject getExtraInfo() {
        // The empty object is what the caller gets if anything in the try block throws.
        JSONObject storeInfo = new JSONObject();

        try {
            Object chainstoreInfo = AccountCache.getInstance().getChainstoreInfo();
            // Catching Throwable also covers the ClassCastException from this cast, so a cached
            // value that does not serialize to a JSON object also gives the empty default.
            storeInfo = (JSONObject) JSON.toJSON(chainstoreInfo);
        } catch (Throwable e) {
            Log.e("IPTUserInfoApiImpl", "getHBPTChainstoreInfo", e);
        }
        return storeInfo;
    }

    /**
     * Same pattern as getExtraInfo, applied to the merchant info held in the account cache.
     */
    @Override
    public JSONObject getDetailInfo() {
        JSONObject shopInfo = new JSONObject();
        try {
            Object chainstoreInfo = AccountCache.getInstance().getMerchantInfo();
            shopInfo = (JSONObject) JSON.toJSON(chainstoreInfo);
        } catch (Throwable e) {
            Log.e("IPTUserInfoApiImpl", "getHBPTMerchantInfoCsDto", e);
        }
        return shopInfo;
    }

    /**
     * Same pattern as getExtraInfo, applied to the account info held in the account cache.
     */
    @Override
    public JSONObject getTrafficInfo() {
        JSONObject userInfo = new JSONObject();
        try {
            Object chainstoreInfo = AccountCache.getInstance().getAccountInfo();
            userInfo = (JSONObject) JSON.toJSON(chainstoreInfo);
        } catch (Throwable e) {
            Log.e("IPTUserInfoApiImpl", "getHBPTUserInfo", e);
        }
        return userInfo;
    }

    /**
     * Same pattern as getExtraInfo, applied to the currently selected store held in the account
     * cache.
     */
    @Override
    public JSONObject getSummaryInfo() {
        JSONObject PTSelectedStore = new JSONObject();
        try {
            Object chainstoreInfo = AccountCache.getInstance().getSelectedStoreDto();
            PTSelectedStore = (JSONObject) JSON.toJSON(chainstoreInfo);
        } catch (Throwable e) {
            Log.e("IPTUserInfoApiImpl", "getHBPTSelectedStoreDTO", e);
        }
        return PTSelectedStore;
    }

    @Override
    public JSONObject getBaseInfo() {
        // Only JSONException is caught, so an exception of another type from the session or
        // preference getters reaches the caller. A put that fails partway leaves the earlier keys
        // in the returned object.
        JSONObject base = new JSONObject();
        try {
            base.put("accountId", UserSession.getInstance().getAccountId());
            base.put("chainstoreId", UserSession.getInstance().getChainstoreId());
            base.put("merchantId", UserSession.getInstance().getMerchantId());
            base.put("cityId", UserSession.getInstance().getCityId());
            base.put("name", UserSession.getInstance().getName());
            base.put("loginToken", UserPreferences.getInstance().getMerchantToken());
            base.put("loginRefreshToken", UserPreferences.getInstance().getMerchantRefreshToken());
        } catch (JSONException e) {
            Log.e("IPTUserInfoApiImpl", "requestUserInfo", e);
        }
        return base;
    }

    @Override
    public void onClear() {
        UserSession.getLoginHelper().refresh();
    }

    @Override
    public void onDeselected() {
        // The route is opened with the application context, not a page context, so it does not
        // depend on the host page.
        RouteRequest.newBuilder(AppContext2.getContext(), "lpd://send_order").open();
    }

    @Override
    public void onSelected() {
        WeexRouter.openUserCenter(AppContext2.getContext());
    }
    @Override
    public boolean canShowOverlay(PageHost host) {
        // The host is ignored; the answer rests only on the flag cached in the account cache.
        return AccountCache.getInstance().isJhsTipFeeEnabled();
    }

    @Override
    public void onOverlayShown(PageHost host) {
        // Posts a fixed event code to the event poster; the host is not used.
        EventPoster.getInstance().postCode(1020);
    }

    @Override
    public void onOverlayHidden() {
        // Hiding the overlay logs the user out through the login helper.
        UserSession.getLoginHelper().logout();
    }

    @Override
    public void onRouteUpdate(PageHost host, Map args) {
        Context context = host.getContext();
        // A null context or a null argument map ends the call before any request is sent.
        if (context == null || args == null) {
            return;
        }
        // castToString gives null for a missing order_no, and String.valueOf then turns that null
        // into the text "null" before the request.
        String orderNo = TypeUtils.castToString(args.get("order_no"));
        // Asks the order API to bind an anonymous number. On success with a non-empty tel, the
        // phone dialer calls that number. An empty result and any error both show a long centered
        // toast instead.
        OrderApi.bindAnonymousNumber(String.valueOf(orderNo), new HttpCallBack<PTAnonymousModel>() {
            @Override
            public void handleError(int code, String msg) {
                // The super call comes first so the base callback's own error handling still runs
                // before the toast.
                super.handleError(code, msg);
                ToastHelper.showCenteredLong("");
            }

            @Override
            public void onSuccess(PTAnonymousModel result) {
                super.onSuccess(result);
                if (result != null && !TextUtils.isEmpty(result.getTel())) {
                    PhoneDialer.callPhone(result.getTel());
                } else {
                    ToastHelper.showCenteredLong("");
                }
            }
        });
    }

    @Override
    public void onDrawEnd(PageHost host) {
        // Opens the scanner with the host's context; the host must be non-null here.
        ScanNavigator.openScanner(host.getContext());
    }

    @Override
    public void onDrawStart(PageHost host, Map map) {
        if (host == null || map == null) return;
        try {
            // Each value is read with castToString, so a missing key becomes a null field on the
            // params rather than an exception.
            String out_order_id = TypeUtils.castToString(map.get("out_order_id"));
            String out_channel = TypeUtils.castToString(map.get("out_channel"));
            String ship_latitude = TypeUtils.castToString(map.get("ship_latitude"));
            String ship_longitude = TypeUtils.castToString(map.get("ship_longitude"));
            String customer_latitude = TypeUtils.castToString(map.get("customer_latitude"));
            String customer_longitude = TypeUtils.castToString(map.get("customer_longitude"));
            String externalOrderId = TypeUtils.castToString(map.get("externalOrderId"));
            String orderRemark = TypeUtils.castToString(map.get("orderRemark"));

            ValviNixParams deliveryParams = new ValviNixParams();
            deliveryParams.setOut_order_id(out_order_id);
            deliveryParams.setOut_channel(out_channel);
            // Ship coordinates go to the transport setters and customer coordinates go to the
            // customer setters.
            deliveryParams.setTransportLatitude(ship_latitude);
            deliveryParams.setTransportLongitude(ship_longitude);
            deliveryParams.setCustomerLatitude(customer_latitude);
            deliveryParams.setCustomerLongitude(customer_longitude);
            deliveryParams.setExternalOrderId(externalOrderId);
            deliveryParams.setOrderRemark(orderRemark);

            ValviNixHelper.showSecondConfirmDialog(host.getContext(), deliveryParams, 1);
        } catch (Throwable e) {
            Log.e("IPTUserInfoApiImpl", "valviNix ", e);
        }
    }

    @Override
    public void onMessage(PageHost host, String message) {
        Intent intent = new Intent(AppContext2.getContext(), ClearBackgroundColorWeexActivity.class);
        Bundle bundle = new Bundle();
        // requireNonNull throws NullPointerException for a null message before any intent is
        // started. The intent is built from the application context but started from the host's
        // context.
        bundle.putString("weexUrl", Objects.requireNonNull(message));
        intent.putExtras(bundle);
        host.getContext().startActivity(intent);
    }

    @Override
    public void onOverlayShownWithArgs(PageHost host, Map args) {
        // A null host or null args does nothing. Otherwise each value is cast to a string and
        // passed to the PayRequest setter that follows it, then pay() starts the payment. Any
        // exception is logged, not rethrown.
        if (host != null && args != null) {
            try {
                String merchantId = TypeUtils.castToString(args.get("merchantId"));
                String orderId = TypeUtils.castToString(args.get("orderId"));
                String partnerId = TypeUtils.castToString(args.get("partnerId"));
                String name = TypeUtils.castToString(args.get("userId"));
                String sharding = TypeUtils.castToString(args.get("shardingKey"));

                PayRequest payRequest = new PayRequest(host.getContext());
                payRequest.setOrderNo(merchantId);
                payRequest.setAmount(orderId);
                payRequest.setOrderId(partnerId);
                payRequest.setTitle(name);
                payRequest.setShard(sharding);
                payRequest.pay();
            } catch (Throwable e) {
                Log.e("IPTUserInfoApiImpl", "batchOrderContinuePay ", e);
            }
        }
    }

    @Override
    public boolean shouldShowWith(PageHost host, Map args) {
        boolean result = false;
        if (host != null && args != null) {
            try {
                Long compareTimestampsL = TypeUtils.castToLong(args.get("compareTimestamps"));
                if (compareTimestampsL == null) {
                    return false;
                }
                Integer addDayI = TypeUtils.castToInt(args.get("addDay"));
                if (addDayI == null) {
                    return false;
                }
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                // Calendar.add carries over into month and year, so adding 1 on the last day of a
                // month lands on the first day of the next month.
                instance.add(Calendar.DATE, addDayI);
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(compareTimestampsL);
                result = isSameDay(instance2, instance);
            } catch (Throwable t) {
                try {
                    Log.e("IPTUserInfoApiImpl", "dateEqualsByDay ", t);
                } catch (Throwable e) {
                    Log.e("IPTUserInfoApiImpl", "dateEqualsByDay ", e);
                }
                result = false;
            }
        }
        return result;
    }

    // Compares year, month and day of month.
    public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        return calendar.get(1) == calendar2.get(1) && calendar.get(2) == calendar2.get(2) && calendar.get(5) == calendar2.get(5);
    }

    @Override
    public void onRemoved(PageHost host) {
        KLog.d("gotoScanPage", "");
        // With camera permission, launches the capture screen for request code 1000 through a
        // result-forwarding activity. Without it, asks for permission instead, which needs the
        // host context to be an Activity because of the cast.
        if (PermissionUtils2.hasCameraPermission(host.getContext())) {
            final Subscription subscribe = ShadowActivity.launchForResult(host.getContext(),
                    1000,
                    new Intent(host.getContext(), CaptureActivity.class)
                            .putExtra("title", "")
                            .putExtra("qrTips", "\u8bf7\u5c06\u4e8c\u7ef4\u7801\u5bf9\u51c6\u81f3\u6846\u5185\uff0c\u5373\u53ef\u81ea\u52a8\u626b\u63cf")
                            .putExtra("can_select_from_album", true))
                    .subscribe(result -> {
                        // A result is acted on only when it is non-null, uses request code 1000,
                        // has RESULT_OK and carries a data intent with extras. The "result" string
                        // is then passed on, and it can be null if that key is absent.
                        if (result == null) {
                            return;
                        }
                        if (result.requestCode == 1000) {
                            if (result.resultCode == Activity.RESULT_OK) {
                                Intent intent = result.data;
                                if (intent == null) {
                                    return;
                                }
                                if (intent != null) {
                                    KLog.d("gotoScanPage","==== data ==== "+intent);
                                    Bundle bundle = intent.getExtras();
                                    if (bundle != null) {
                                        String ret = bundle.getString("result");
                                        KLog.d("gotoScanPage","==== result ==== "+ret);
                                        ScanResultHandler.handleResult(host.getContext(), ret);
                                    }
                                }
                            }

                        }

                    });
            // Tie the subscription to the hosting activity so it is released with it
            if (host.getContext() instanceof BaseActivity2) {
                ((BaseActivity2) host.getContext()).addNetworkListener(subscribe);
            } else if (host.getContext() instanceof app.loading.BaseActivity2) {
                ((app.loading.BaseActivity2) host.getContext()).addNetworkListener(subscribe);
            } else {
                // Neither base activity type matched, so nothing releases the subscription and
                // only a warning is logged.
                KLog.e("IPTUserInfoApiImpl", "Context not instanceof BaseActivity, may cause memory leaks");
            }

        } else {

            PermissionUtils2.requestCameraPermissionWithDialog((Activity) host.getContext(), null);
        }

    }

    @Override
    public void onRouteRefresh(PageHost host, Map params){
        // Unlike onRouteUpdate, this reads host.getContext() directly, so the host itself must be
        // non-null.
        if (host.getContext() == null || params == null) {
            return;
        }
        RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder(AppContext2.getContext(), "lpd://order_detail");
        // Every entry becomes a string route parameter, and null values are sent as empty strings.
        // For example, {orderId: 12, note: null} gives orderId=12 and note="" on the order detail
        // route.
        for (Object keyObj : params.keySet()) {
            String key = keyObj.toString();
            Object valueObj = params.get(key);
            String value = valueObj != null ? valueObj.toString() : "";
            builder.param(key, value);
        }
        builder.open();
    }
}
