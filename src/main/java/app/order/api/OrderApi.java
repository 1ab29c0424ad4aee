/*
 * Wraps order, withdrawal and marketing endpoints as static methods that each build a form POST
 * and hand it, with the caller's OkHttp callback, to the shared HTTP wrapper singleton. Every
 * method first reads the static hook flag and, when the hook supports its string id, passes its
 * boxed arguments to the hook and returns before building anything. Some methods also read the
 * merchant, shop, chain store and token from the user session singleton, so the request carries
 * whatever that session holds at call time. Replies arrive only through the callback; none of the
 * methods return a value.
 */
package app.order.api;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.http.FormParams;

import app.http.HttpWrapper;

import okhttp3.Callback;

import session.UserSession;

public class OrderApi {
    /**
     * Hook consulted at the top of every method; each method copies it to a local once, so the
     * support check and the dispatch use the same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void readFailedOrder(String orderNo, Callback callback, boolean extra) {
        ISurgeon iSurgeon = $surgeonFlag;
        // The id string is checked against the hook; on a match the arguments go over in
        // declaration order, with the boolean boxed, and no HTTP request is made.
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{orderNo, callback, Boolean.valueOf(extra)});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        // sendRequestWithExtra takes one more boolean than sendRequest; here it is the caller's
        // extra flag, while the null slot and the false before it are fixed.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/failorderread", buildPostParams, null, callback, false, extra);
    }

    public static void bindAnonymousNumber(String orderNo, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            iSurgeon.surgeon$dispatch("19", new Object[]{orderNo, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        // Only the order number is posted, and sendRequest is used, so no extra flag is passed.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/anonymous/bindnumber", buildPostParams, null, callback, false);
    }

    public static void getOrderListByPage(String type, String page, String perPage, String orderNo, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{type, page, perPage, orderNo, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("type", type);
        buildPostParams.putText("page", page);
        // The form key is the lowercase perpage, not the parameter's camel-case name; page values
        // stay strings and go in as text.
        buildPostParams.putText("perpage", perPage);
        buildPostParams.putText("order_no", orderNo);
        // Shares this endpoint with getOrderListWithFlag, which omits order_no and forwards its
        // own extra flag instead of using sendRequest.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/list", buildPostParams, null, callback, false);
    }

    public static void getOrderDetailNotice(String orderNo, String orderStatus, String orderReasonCode, String deliveryPhone, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{orderNo, orderStatus, orderReasonCode, deliveryPhone, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        buildPostParams.putText("order_status", orderStatus);
        buildPostParams.putText("order_reason_code", orderReasonCode);
        buildPostParams.putText("delivery_phone", deliveryPhone);
        // All four values are sent as text, and extra is fixed at false.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/detailNotice", buildPostParams, null, callback, false, false);
    }

    public static void readTipNotice(String orderNo, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{orderNo, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        // The merchant id comes from the session at call time, not from the caller.
        buildPostParams.putText("merchantId", UserSession.getInstance().getMerchantId());
        HttpWrapper.getInstance().sendRequest("anubis/order/app/orderapi/readTipNotice", buildPostParams, null, callback, false);
    }

    public static void getBeforeCancelMessage(String orderNo, int optimizationType, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{orderNo, Integer.valueOf(optimizationType), callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        // optimizationType goes through putInt, the only non-text field in this method.
        buildPostParams.putInt("optimizationType", optimizationType);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/beforecancelmsg", buildPostParams, null, callback, false);
    }

    public static void getAllInOneOrderList(int page, int pageSize, String orderId, String isSend, String quickCallType, Callback callback, boolean extra) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            // Both ints and the boolean are boxed so the hook receives all seven arguments as
            // objects in declaration order.
            iSurgeon.surgeon$dispatch("20", new Object[]{Integer.valueOf(page), Integer.valueOf(pageSize), orderId, isSend, quickCallType, callback, Boolean.valueOf(extra)});
            return;
        }
        // Four session values are read once here and added below alongside the caller's paging and
        // filter fields; the form keys pagesize, shopid and orderid are lowercase spellings,
        // unlike the camel-case merchantId and chainStoreId keys.
        String token = UserSession.getInstance().getToken();
        String shopId = UserSession.getInstance().getShopId();
        String merchantId = UserSession.getInstance().getMerchantId();
        String chainStoreId = UserSession.getInstance().getChainStoreId();
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putInt("page", page);
        buildPostParams.putInt("pagesize", pageSize);
        buildPostParams.putText("token", token);
        buildPostParams.putText("shopid", shopId);
        buildPostParams.putText("orderid", orderId);
        buildPostParams.putText("is_send", isSend);
        buildPostParams.putText("quickCallType", quickCallType);
        buildPostParams.putText("merchantId", merchantId);
        buildPostParams.putText("chainStoreId", chainStoreId);
        // The caller's extra flag is forwarded as the last argument.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/quickcall/allinaone/order/list", buildPostParams, null, callback, false, extra);
    }

    public static void getBalanceAndBindInfo(Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        // The form from buildPostParams is sent with no fields added here.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/withdrawapi/getBalanceAndBindInfo", buildPostParams, null, callback, false, false);
    }

    public static void getBannerList(String cityId, String longitude, String latitude, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{cityId, longitude, latitude, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("longitude", longitude);
        buildPostParams.putText("latitude", latitude);
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/marketing/app/bannerapi/getBannerList", buildPostParams, null, callback, false, false);
    }

    public static void getOrderCancelMessage(String orderNo, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{orderNo, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        // Posts only order_no through sendRequest.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/getordercancelmessage", buildPostParams, null, callback, false);
    }

    public static void getPopupsList(String cityId, String longitude, String latitude, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{cityId, longitude, latitude, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        // TextUtils.isEmpty is true for null and for a zero-length string, so city_id is left out
        // in both cases; for example cityId "" sends only longitude and latitude.
        if (!TextUtils.isEmpty(cityId)) {
            buildPostParams.putText("city_id", cityId);
        }
        buildPostParams.putText("longitude", longitude);
        buildPostParams.putText("latitude", latitude);
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/marketing/app/popupsapi/getPopupsList", buildPostParams, null, callback, false, false);
    }

    public static void queryStepActivity(Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        // Like getOrderCount and getBalanceAndBindInfo, the request carries no fields added by
        // this method and extra is fixed false.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/marketing/app/activity/queryStepActivity", buildPostParams, null, callback, false, false);
    }

    public static void getMyOrders(int page, int perPage, long sendShopId, long beginTime, long endTime, String type, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            // Three longs and two ints are boxed, giving a seven-element array in declaration
            // order.
            iSurgeon.surgeon$dispatch("10", new Object[]{Integer.valueOf(page), Integer.valueOf(perPage), Long.valueOf(sendShopId), Long.valueOf(beginTime), Long.valueOf(endTime), type, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putInt("page", page);
        buildPostParams.putInt("perpage", perPage);
        // The shop id and both time bounds use putLong while page and perpage use putInt, matching
        // each parameter's declared type.
        buildPostParams.putLong("send_shop_id", sendShopId);
        buildPostParams.putLong("begin_time", beginTime);
        buildPostParams.putLong("end_time", endTime);
        buildPostParams.putText("type", type);
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/myOrder", buildPostParams, null, callback, false, false);
    }

    public static void getOrderListWithFlag(String type, String page, String perPage, Callback callback, boolean extra) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{type, page, perPage, callback, Boolean.valueOf(extra)});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("type", type);
        buildPostParams.putText("page", page);
        buildPostParams.putText("perpage", perPage);
        // Here the caller decides extra; the type, page and perpage strings are sent as given.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/list", buildPostParams, null, callback, false, extra);
    }

    public static void getOrderCount(Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        // Sends no fields of its own; extra is fixed false.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/count", buildPostParams, null, callback, false, false);
    }

    public static void getOrderFeedFlow(String orderNo, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{orderNo, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("order_no", orderNo);
        // Uses sendRequest, so no extra flag is passed; only order_no is posted.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/orderapi/getorderfeedflow", buildPostParams, null, callback, false);
    }

    public static void searchOrders(String keyWord, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{keyWord, callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        // The keyword is posted under key_word as given; an empty or null keyword is not filtered
        // here.
        buildPostParams.putText("key_word", keyWord);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/search", buildPostParams, null, callback, false);
    }
}
