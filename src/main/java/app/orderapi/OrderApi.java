/*
 * Builds request parameters for the order, pricing, quick-call and store-binding endpoints and
 * sends them, one static method per endpoint. Every method first reads the shared static
 * $surgeonFlag. When InstrumentAPI.support accepts that method's own string key, it hands all its
 * arguments to surgeon$dispatch and returns without sending anything. Otherwise it takes a fresh
 * FormParams from HttpWrapper.buildPostParams, copies its arguments in under the server's field
 * names, sometimes adds the chain store id from UserSession, and passes the form and a callback to
 * the HttpWrapper singleton. Only getLimitRule and checkPhone wrap the caller's callback,
 * filtering replies and showing toasts or a dialog first.
 */
package app.orderapi;

import app.http.FormParams;
import app.http.HttpCallBack;
import app.http.HttpWrapper;
import app.lifecycle2.ForegroundActivityTracker;
import app.toast.ToastHelper;

import android.text.TextUtils;

import jalvavel.JalvaVelPresenter;
import jalvavel.XJalvaVelManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.sendorder.model.BatchPriceV2RequestParams;
import me.ele.shopcenter.sendorder.model.CheckPhoneModel;
import me.ele.shopcenter.sendorder.model.PriceRequestParams;
import me.ele.shopcenter.sendorder.model.SendOrderCheckModel;

import okhttp3.Callback;

import dialog.MessageDialog;

import session.UserSession;

/**
 * Has no instance state and every method is static. Each call builds its own FormParams, so
 * concurrent calls share no request data; the only shared state is $surgeonFlag.
 */
public class OrderApi {
    /**
     * Each method copies this into a local before using it, so the support check and the dispatch
     * that follows use the same reference even if the field is reassigned between them.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 根据餐牌创建订单
     */
    public static void createOrderByOcr(File file, String retailer_new_id, Callback callback) {
        // Each method uses its own dispatch key string. The Object array lists that method's
        // arguments in parameter order, so adding, removing or reordering a parameter also means
        // changing the array that goes to surgeon$dispatch.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{file, retailer_new_id, callback});
            return;
        }
        FormParams formParams = HttpWrapper.buildPostParams();
        // The file part is optional. With a null file the form carries only retailer_new_id, and
        // the request is still sent.
        if (file != null) {
            formParams.putFile("file", file);
        }
        formParams.put("retailer_new_id", retailer_new_id);
        // The caller's okhttp3 Callback goes to sendRequest unchanged, so it receives this
        // endpoint's reply with no filtering done in this class.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/orderapi/createOrderInfoByOCR", formParams, null, callback, false);
    }

    public static void notifyPaySuccess(String order_no, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{order_no, callback});
            return;
        }
        FormParams formParams = HttpWrapper.buildPostParams();
        // No emptiness check is made, so a null or empty order number reaches FormParams.put as
        // is.
        formParams.put("order_no", order_no);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/paySuccess", formParams, null, callback, false);

    }

    /**
     * 根据POI关键字创建订单
     */
    public static void createOrderByPoi(String keyword, String retailer_new_id, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{keyword, retailer_new_id, callback});
            return;
        }
        FormParams formParams = HttpWrapper.buildPostParams();
        // Both values go out exactly as given. Unlike createOrderByOcr, this request has no file
        // part.
        formParams.put("keyword", keyword);
        formParams.put("retailer_new_id", retailer_new_id);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/orderapi/createOrderInfoByPOI", formParams, null, callback, false);
    }

    //获取快捷备注
    public static void getQuickRemark(Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{callback});
            return;
        }
        // Sends only what buildPostParams itself supplies; this endpoint takes no caller fields.
        FormParams formParams = HttpWrapper.buildPostParams();
        HttpWrapper.getInstance().sendRequest("anubis/order/app/orderapi/getquickremark", formParams, null, callback, false);
    }


    //授权登录
    public static void elemeLogin(String token, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{token, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The token goes out as given, with no check for null or empty.
        formParams.put("token", token);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/elemeLogin", formParams, null, callback, false);
    }


    //解绑门店
    public static void unbindChainStore(String platform, String retailer_new_id, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{platform, retailer_new_id, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // platform is passed as an opaque string, and its allowed values are not checked here.
        formParams.put("platform", platform);
        formParams.put("retailer_new_id", retailer_new_id);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/unBind", formParams, null, callback, false);
    }

    /**
     * 查询可发单量
     */
    public static void getLimitRule(String merchantId, String retailerNewId,
                                    HttpCallBack callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{merchantId, retailerNewId, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The retailer id parameter is sent under the key chainStoreId, not retailer_new_id as in
        // the order calls.
        formParams.put("merchantId", merchantId);
        formParams.put("chainStoreId", retailerNewId);
        // The caller's callback is not handed to sendRequest. An anonymous wrapper is sent
        // instead, and it calls the caller only from onSuccess below, and only for a non-null
        // model whose isOrderLimit is false.
        HttpWrapper.getInstance().sendRequest("anubis/product/app/getlimitRule", formParams, null,
                new HttpCallBack<SendOrderCheckModel>() {
                    @Override
                    public void handleError(int code, String msg) {
                        super.handleError(code, msg);
                        // Errors stop in this wrapper: the message is shown as a centred toast and
                        // the caller's callback is not called from here, so a caller waiting on it
                        // gets nothing on failure.
                        ToastHelper.showCenteredLong(msg);
                    }

                    @Override
                    public void onSuccess(SendOrderCheckModel model) {
                        super.onSuccess(model);
                        if (model != null) {
                            // When isOrderLimit is true the caller is not called. The model's
                            // reach message is shown in a MessageDialog with an empty title, on
                            // whichever activity ForegroundActivityTracker reports as on top at
                            // that moment.
                            if (!model.isOrderLimit()) {
                                callback.onSuccess(model);
                            } else {
                                new MessageDialog(ForegroundActivityTracker.getTopActivity(), "",
                                        model.getReachMessage()).show();
                            }
                        } else {
                            // A null model also ends the flow here, with the fixed network-error
                            // toast instead of a callback.
                            ToastHelper.showCenteredLong("网络异常");
                        }
                    }
                }, false);
    }

    /**
     * 查询手机号码是否支持发单
     */
    public static void checkPhone(String phone, HttpCallBack<CheckPhoneModel> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{phone, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        formParams.put("phone", phone);
        // Same wrapping pattern as getLimitRule: the caller's typed callback is called only from
        // onSuccess, and failures are shown as toasts.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/checkPhone", formParams, null,
                new HttpCallBack<CheckPhoneModel>() {
                    @Override
                    public void handleError(int code, String msg) {
                        super.handleError(code, msg);
                        // The error message is shown and the caller is not told, so the caller's
                        // callback sees only accepted phone numbers.
                        ToastHelper.showCenteredLong(msg);
                    }

                    @Override
                    public void onSuccess(CheckPhoneModel model) {
                        super.onSuccess(model);
                        if (model != null) {
                            // Only a true isCheckResult reaches the caller. A false result shows
                            // the model's checkContent, or the fixed network-error text when
                            // checkContent is null or empty. For example, checkContent "" gives
                            // the fallback text and the caller is not called.
                            if (model.isCheckResult()) {
                                callback.onSuccess(model);
                            } else {
                                ToastHelper.showCenteredLong(TextUtils.isEmpty(model.getCheckContent()) ?
                                        "网络异常" : model.getCheckContent());
                            }
                        } else {
                            // A null model gets the same network-error toast as an empty
                            // checkContent.
                            ToastHelper.showCenteredLong("网络异常");
                        }
                    }
                }, false);
    }

    //查询可用优惠类型列表
    public static void queryDiscountTypeList(String longitude, String latitude, String orderSource, String distance,
                                             String weight, String totalPrice, String tipPrice, String insurePrice,
                                             String obstaclePrice, String balance, String baseServiceProductId,
                                             String unSupportDiscountPrice, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{longitude, latitude, orderSource, distance, weight, totalPrice,
                    tipPrice, insurePrice, obstaclePrice, balance, baseServiceProductId, unSupportDiscountPrice, callback});
            return;
        }

        // All twelve values are strings and are sent as given. None is left out when empty, so
        // number formatting for coordinates and prices is up to the caller.
        FormParams formParams = HttpWrapper.buildPostParams();
        formParams.put("longitude", longitude);
        formParams.put("latitude", latitude);
        formParams.put("orderSource", orderSource);
        formParams.put("distance", distance);
        formParams.put("weight", weight);
        formParams.put("totalPrice", totalPrice);
        formParams.put("tipPrice", tipPrice);
        formParams.put("insurePrice", insurePrice);
        formParams.put("obstaclePrice", obstaclePrice);
        formParams.put("balance", balance);
        formParams.put("baseServiceProductId", baseServiceProductId);
        formParams.put("unSupportDiscountPrice", unSupportDiscountPrice);
        HttpWrapper.getInstance().sendRequest("anubis/marketing/app/queryDiscountTypeList", formParams, null, callback, false);
    }

    //通过授权码获取token
    public static void getTokenByCode(String code, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{code, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The method field is fixed here and not taken from the caller.
        formParams.put("method", "autheleme");
        formParams.put("code", code);
        // retailer_new_id comes from the current UserSession rather than from an argument, so the
        // request depends on which chain store the session holds at call time.
        formParams.put("retailer_new_id", UserSession.getInstance().getChainStoreId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/getTokenByCode", formParams, null, callback, false);
    }

    //重量归属预估接口
    public static void getCategorySourceWeight(String longitude, String latitude, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{longitude, latitude, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The caller's plain longitude and latitude are renamed to the ship_address_ keys that
        // this endpoint takes.
        formParams.put("ship_address_longitude", longitude);
        formParams.put("ship_address_latitude", latitude);
        // Uses sendRequestWithExtra, which takes one more boolean than sendRequest; both trailing
        // flags are false here. The same call, with the same flags, is used by
        // checkQuickCallRepeat, getBatchPriceV2, batchGetPrice, getPickTime and getProductInfo.
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/getCategorySourceWeight", formParams, null, callback, false, false);
    }

    //快捷重复订单检查
    public static void checkQuickCallRepeat(String quick_call_order_no, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{quick_call_order_no, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The quick-call order number is sent as given, with no emptiness check.
        formParams.put("quick_call_order_no", quick_call_order_no);
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/order/quickcall/checkRepeat", formParams, null, callback, false, false);
    }

    public static void createOrder(String service_goods_id, String basic_goods_id, String shipper_name, String shipper_tel,
                                   String ship_poi_address, String ship_extra_address, String ship_address_longitude,
                                   String ship_address_latitude, String customer_name, String customer_tel, String customer_ext_tel, int phoneModifyOrNot,
                                   String customer_poi_address, String customer_extra_address, String customer_address_longitude,
                                   String customer_address_latitude, String order_category, String expect_fetch_time, String goods_category,
                                   String goods_weight, String goods_source, String goods_price, String out_order_id, String order_remark,
                                   String order_tip, String order_price, String final_price, String push_time, String delivery_time,
                                   String t_indexid, String orderPriceDetailJson,
                                   String pay_type, int is_quick_call, String quick_call_order_no, String quick_call_created_at, String good_sn
            , String product_id, int anonymous_on, int counp_flag, int pk_id, String detail_json, String insure_busi_order_no, boolean is_batch_quick_call
            , String fetchTag
            , String ocrId
            , String poiId
            , String intelligent_recognization_from, String orderReserveInfo, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // This array must list the same arguments in the same order as the parameter list
            // above. The three int parameters are autoboxed when they are stored in it.
            surgeon.surgeon$dispatch("13", new Object[]{service_goods_id, basic_goods_id, shipper_name, shipper_tel,
                    ship_poi_address, ship_extra_address, ship_address_longitude,
                    ship_address_latitude, customer_name, customer_tel, customer_ext_tel, phoneModifyOrNot,
                    customer_poi_address, customer_extra_address, customer_address_longitude,
                    customer_address_latitude, order_category, expect_fetch_time, goods_category,
                    goods_weight, goods_source, goods_price, out_order_id, order_remark,
                    order_tip, order_price, final_price, push_time, delivery_time,
                    t_indexid, orderPriceDetailJson,
                    pay_type, is_quick_call, quick_call_order_no, quick_call_created_at, good_sn
                    , product_id, anonymous_on, counp_flag, pk_id, detail_json, insure_busi_order_no, is_batch_quick_call
                    , fetchTag
                    , ocrId
                    , poiId, intelligent_recognization_from, orderReserveInfo, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();

        // Keys mostly repeat the parameter names. The exceptions are orderPriceDetailJson sent as
        // order_price_detail_json, ocrId as ocr_id, poiId as poi_id and orderReserveInfo as
        // again_json.
        formParams.put("service_goods_id", service_goods_id);
        formParams.put("basic_goods_id", basic_goods_id);
        formParams.put("shipper_name", shipper_name);
        formParams.put("shipper_tel", shipper_tel);
        formParams.put("ship_poi_address", ship_poi_address);
        formParams.put("ship_extra_address", ship_extra_address);
        formParams.put("ship_address_longitude", ship_address_longitude);
        formParams.put("ship_address_latitude", ship_address_latitude);
        formParams.put("customer_name", customer_name);
        formParams.put("customer_tel", customer_tel);
        formParams.put("customer_ext_tel", customer_ext_tel);
        formParams.putInt("phoneModifyOrNot", phoneModifyOrNot);
        formParams.put("customer_poi_address", customer_poi_address);
        formParams.put("customer_extra_address", customer_extra_address);
        formParams.put("customer_address_longitude", customer_address_longitude);
        formParams.put("customer_address_latitude", customer_address_latitude);
        formParams.put("order_category", order_category);
        formParams.put("expect_fetch_time", expect_fetch_time);
        formParams.put("goods_category", goods_category);
        formParams.put("goods_weight", goods_weight);
        formParams.put("goods_source", goods_source);
        // A null or empty goods_price is replaced by the integer 0, so this field is always
        // present. For example, "" sends 0 and "12.5" sends "12.5".
        if (TextUtils.isEmpty(goods_price)) {
            formParams.putInt("goods_price", 0);
        } else {
            formParams.put("goods_price", goods_price);
        }
        formParams.put("out_order_id", out_order_id);
        formParams.put("order_remark", order_remark);
        formParams.put("order_tip", order_tip);
        formParams.put("order_price", order_price);
        formParams.put("final_price", final_price);
        formParams.put("push_time", push_time);
        formParams.put("delivery_time", delivery_time);
        formParams.put("t_indexid", t_indexid);
        formParams.put("order_price_detail_json", orderPriceDetailJson);
        // The price detail JSON is written twice under one key, first through put and then through
        // putString. The same pairing recurs for detail_json and again_json below and for the
        // payloads in the price requests.
        formParams.putString("order_price_detail_json", orderPriceDetailJson);

        formParams.put("pay_type", pay_type);
        // is_quick_call becomes a string by concatenation instead of going through putInt, so 1
        // goes out as "1". getPrice sends the same key through putInt.
        formParams.put("is_quick_call", "" + is_quick_call);
        formParams.put("quick_call_order_no", quick_call_order_no);
        formParams.put("quick_call_created_at", quick_call_created_at);
        formParams.put("good_sn", good_sn);
        formParams.put("product_id", product_id);
        formParams.putInt("anonymous_on", anonymous_on);
        formParams.putInt("counp_flag", counp_flag);
        formParams.putInt("pk_id", pk_id);
        formParams.put("detail_json", detail_json);
        formParams.putString("detail_json", detail_json);
        // The batch flag is sent only when it is true, as 1. When it is false the key is absent
        // rather than 0.
        if (is_batch_quick_call) {
            formParams.putInt("is_batch_quick_call", 1);
        }
        // ocr_id, poi_id and intelligent_recognization_from are each omitted when null or empty,
        // so the form carries only those the caller actually filled.
        if (!TextUtils.isEmpty(ocrId)) {
            formParams.put("ocr_id", ocrId);
        }
        if (!TextUtils.isEmpty(poiId)) {
            formParams.put("poi_id", poiId);
        }
        if (!TextUtils.isEmpty(intelligent_recognization_from)) {
            formParams.put("intelligent_recognization_from", intelligent_recognization_from);
        }

        formParams.put("insure_busi_order_no", insure_busi_order_no);
        // Added with the value 1 on every order, whatever the arguments are.
        formParams.putInt("need_fetch_code", 1);//是否需要领货码
        formParams.put("fetchTag", fetchTag);
        // orderReserveInfo travels under the key again_json, and only when it is non-empty. It is
        // written through both put and putString, like the other JSON payloads.
        if (!TextUtils.isEmpty(orderReserveInfo)) {
            formParams.put("again_json", orderReserveInfo);
            formParams.putString("again_json", orderReserveInfo);
        }

        // Plain sendRequest with the caller's callback unwrapped. No response filtering happens
        // for order creation in this class.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/create", formParams, null, callback, false);
    }

    //绑定饿百账号手机号
    public static void bindEbaiPhone(String loginName, String token, String code, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{loginName, token, code, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        formParams.put("loginName", loginName);
        // loginType is derived from loginName by FormValidator.getAccountType, so one string
        // decides both fields. bindElemePhone builds its form the same way for its own endpoint.
        formParams.putInt("loginType", FormValidator.getAccountType(loginName));
        formParams.put("token", token);
        formParams.put("code", code);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/bindEbaiPhone", formParams, null, callback, false);
    }

    //饿百授权
    public static void ebaiAuth(String ebaiId, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{ebaiId, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The ebaiId argument is sent under the key token.
        formParams.put("token", ebaiId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/ebaiAuth", formParams, null, callback, false);

    }


    public static void bindEbaiShop(String chainStoreId, String token, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{chainStoreId, token, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        formParams.put("token", token);
        // The key is chainstoreId with a lower-case s here and in bindEleShop, unlike chainStoreId
        // in getLimitRule and getSignedChainStoreList.
        formParams.put("chainstoreId", chainStoreId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/ebaiBind", formParams, null, callback, false);

    }


    public static void ebaiShopLogin(String chainStoreId, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{chainStoreId, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The chain store id argument is sent under the key token, just as ebaiAuth sends its id.
        formParams.put("token", chainStoreId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/ebaiShopLogin", formParams, null, callback, false);
    }
	//绑定饿了么账号手机号
    public static void bindElemePhone(String loginName, String token, String code, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{loginName, token, code, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        formParams.put("loginName", loginName);
        // loginType is again computed from loginName, so changing how loginName is formatted also
        // changes the type sent.
        formParams.putInt("loginType", FormValidator.getAccountType(loginName));
        formParams.put("token", token);
        formParams.put("code", code);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/bindElemePhone", formParams, null, callback, false);
    }
	
    //标记快捷订单
    public static void markQuickCallOrder(String quickCallType, String
            sendorder_shop_id, String user_mark_issend, String quick_call_order_no, String goods_source, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{quickCallType, sendorder_shop_id, user_mark_issend, quick_call_order_no, goods_source, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // All five values are strings passed through unchecked, including user_mark_issend.
        formParams.put("quickCallType", quickCallType);
        formParams.put("sendorder_shop_id", sendorder_shop_id);
        formParams.put("user_mark_issend", user_mark_issend);
        formParams.put("quick_call_order_no", quick_call_order_no);
        formParams.put("goods_source", goods_source);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/quickcall/allinaone/order/mark", formParams,
                null, callback, false);
    }

    //饿了么授权
    public static void eleAuth(String token, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{token, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The token is sent as given, to the eleAuth endpoint.
        formParams.put("token", token);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/eleAuth", formParams, null, callback, false);
    }
	
    public static void bindEleShop(String chainStoreId, String token, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{chainStoreId, token, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        formParams.put("token", token);
        // Same form as bindEbaiShop, sent to the eleBind endpoint instead.
        formParams.put("chainstoreId", chainStoreId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/eleBind", formParams, null, callback, false);
    }

    public static void getOrderStatistics(String orderNo, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{orderNo, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The single orderNo string is sent under the plural key order_ids, exactly as given.
        formParams.put("order_ids", orderNo);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/statistics", formParams, null, callback, false);
    }

    //批量查询价格
    public static void getBatchPriceV2(BatchPriceV2RequestParams params, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{params, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // params must be non-null. Its fields are read here without a check, so a null params
        // throws NullPointerException before any request is built. Each of the three fields is
        // dropped when it is null or empty.
        if (!TextUtils.isEmpty(params.newOrderInfo)) {
            formParams.put("newOrderInfo", params.newOrderInfo);
            formParams.putString("newOrderInfo", params.newOrderInfo);
        }
        if (!TextUtils.isEmpty(params.selectedPriceResult)) {
            formParams.put("selectedPriceResult", params.selectedPriceResult);
            formParams.putString("selectedPriceResult", params.selectedPriceResult);
        }
        if (!TextUtils.isEmpty(params.cancelQuickCallOrderNo)) {
            // cancelQuickCallOrderNo is written with put only, with no putString, unlike the two
            // payloads above.
            formParams.put("cancelQuickCallOrderNo", params.cancelQuickCallOrderNo);
        }

        // sendOrderShopId always comes from UserSession, not from params, so it reflects the store
        // the session holds at call time.
        formParams.put("sendOrderShopId", UserSession.getInstance().getChainStoreId());
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/price/getBatchPriceV2", formParams, null, callback, false, false);
    }

    public static void getSignedChainStoreList(String retailer_new_id, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{retailer_new_id, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // The retailer id argument goes out under the key chainStoreId.
        formParams.put("chainStoreId", retailer_new_id);
        HttpWrapper.getInstance().sendRequest("anubis/product/app/chainstore/signedList", formParams, null, callback, false);
    }

    public static void getElemeAuthUrl(Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // Sends no caller fields; the endpoint's reply goes straight to the caller's callback.
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/elemeAuthUrl", formParams, null, callback, false);
    }

    public static void getEleOrderList(String token, String shopid, String orderid, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{token, shopid, orderid, callback});
            return;
        }
        FormParams formParams = HttpWrapper.buildPostParams();
        // token, shopid and orderid are sent as given; an empty orderid is still included.
        formParams.put("token", token);
        formParams.put("shopid", shopid);
        formParams.put("orderid", orderid);
        // The || binds tighter than ?:, so is_send is "0" whenever either the new bulk mode or
        // the bulk-invoice status is set, and "1" only when both are off.
        formParams.put("is_send", XJalvaVelManager.getInstance().isJalvaVelStatus() || JalvaVelPresenter.getInstance().isJalvaVelStatus() ? "0" : "1");
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/quickcall/eleme/order/list", formParams, null, callback, false);
    }

    public static void getEbaiOrderList(int p, int size, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            // The two ints are autoboxed into the dispatch array.
            surgeon.surgeon$dispatch("23", new Object[]{p, size, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // p and size go out as page and pagesize without bounds checks, so zero or negative values
        // are sent unchanged.
        formParams.putInt("page", p);
        formParams.putInt("pagesize", size);
        // Same is_send rule as getEleOrderList: "0" when either status call returns true,
        // otherwise "1".
        formParams.put("is_send", XJalvaVelManager.getInstance().isJalvaVelStatus() || JalvaVelPresenter.getInstance().isJalvaVelStatus() ? "0" : "1");
        HttpWrapper.getInstance().sendRequest("anubis/order/app/order/quickcall/ebai/order/list", formParams, null, callback, false);
    }

    public static void batchGetPrice(String new_order_info, String priceResult, String cancel_order
            , Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{new_order_info, priceResult, cancel_order
                    , callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();

        // Each of the three payloads is optional and dropped when empty, so a call with only
        // priceResult sends just price_result. The keys here are snake_case, unlike
        // getBatchPriceV2's camelCase keys.
        if (!TextUtils.isEmpty(new_order_info)) {
            formParams.put("new_order_info", new_order_info);
            formParams.putString("new_order_info", new_order_info);
        }
        if (!TextUtils.isEmpty(priceResult)) {
            formParams.put("price_result", priceResult);
            formParams.putString("price_result", priceResult);
        }
        if (!TextUtils.isEmpty(cancel_order)) {
            // cancel_order goes out under the key cancel_order_info.
            formParams.put("cancel_order_info", cancel_order);
            formParams.putString("cancel_order_info", cancel_order);
        }
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/price/batchGet", formParams, null, callback, false, false);
    }

    public static void getPrice(String service_goods_id, String basic_goods_id, String address_id, String longitude, String latitude
            , String receiving_longitude, String receiving_latitude, String weight, String product_price, String picktime, String tip_price
            , String counp_id, String product_id, int counp_flag, int pk_id, String balance, String red_packet, String pay_type, String category
            , String order_category, String insureBusiOrderNo, int fromQuickCall, String detail_json, int is_quick_call, String goods_source
            , String discountType, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // Argument order in this array must match the parameter list. The four int parameters
            // are autoboxed.
            surgeon.surgeon$dispatch("5", new Object[]{service_goods_id, basic_goods_id, address_id, longitude, latitude
                    , receiving_longitude, receiving_latitude, weight, product_price, picktime, tip_price
                    , counp_id, product_id, counp_flag, pk_id, balance, red_packet, pay_type, category
                    , order_category, insureBusiOrderNo, fromQuickCall, detail_json, is_quick_call, goods_source
                    , discountType, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();

        // Keys repeat the parameter names, except insureBusiOrderNo sent as insure_busi_order_no,
        // fromQuickCall as from_quick_call and discountType as discount_type.
        formParams.put("service_goods_id", service_goods_id);
        formParams.put("basic_goods_id", basic_goods_id);
        formParams.put("address_id", address_id);
        formParams.put("longitude", longitude);
        formParams.put("latitude", latitude);
        formParams.put("receiving_longitude", receiving_longitude);
        formParams.put("receiving_latitude", receiving_latitude);
        formParams.put("weight", weight);
        formParams.put("product_price", product_price);
        formParams.put("picktime", picktime);
        formParams.put("tip_price", tip_price);
        formParams.put("counp_id", counp_id);
        formParams.put("product_id", product_id);
        formParams.putInt("counp_flag", counp_flag);
        formParams.putInt("pk_id", pk_id);
        formParams.put("balance", balance);
        formParams.put("red_packet", red_packet);
        formParams.put("pay_type", pay_type);
        formParams.put("category", category);
        formParams.put("order_category", order_category);
        formParams.put("insure_busi_order_no", insureBusiOrderNo);
        formParams.putInt("from_quick_call", fromQuickCall);
        // detail_json is sent here only when it is non-empty, whereas createOrder always writes
        // it.
        if (!TextUtils.isEmpty(detail_json)) {
            formParams.put("detail_json", detail_json);
            formParams.putString("detail_json", detail_json);
        }
        // is_quick_call goes through putInt here, while createOrder sends the same key as a
        // concatenated string.
        formParams.putInt("is_quick_call", is_quick_call);
        formParams.put("goods_source", goods_source);
        // discount_type is left out both when it is empty and when it equals "0". For example, ""
        // or "0" send nothing and "2" sends discount_type 2. isEmpty runs first, so equals is
        // never called on null.
        if (!TextUtils.isEmpty(discountType) && !discountType.equals("0")) {
            formParams.put("discount_type", discountType);
        }
        HttpWrapper.getInstance().sendRequest("anubis/order/app/price/getPrice", formParams, null, callback, false);
    }

    public static void getPickTime(String expect_time, String longitude, String latitude
            , String receiving_longitude, String receiving_latitude, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{expect_time, longitude, latitude
                    , receiving_longitude, receiving_latitude, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();

        // expect_time is omitted when null or empty; the four coordinates are always sent.
        if (!TextUtils.isEmpty(expect_time)) {
            formParams.put("expect_time", expect_time);
        }

        formParams.put("longitude", longitude);
        formParams.put("latitude", latitude);
        formParams.put("receiving_longitude", receiving_longitude);
        formParams.put("receiving_latitude", receiving_latitude);
        // The chain store id comes from UserSession rather than from an argument.
        formParams.put("chain_store_id", UserSession.getInstance().getChainStoreId());
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/product/app/getpicktime", formParams, null, callback, false, false);
    }

    public static void getProductInfo(String shipAddressLongitude, String shipAddressLatitude,
                                      String customerAddressLongitude, String customerAddressLatitude,
                                      String expectFetchTime, String goodsWeight, String goodsPrice,
                                      String selectedBasic_goods_id, boolean needException, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{shipAddressLongitude, shipAddressLatitude, customerAddressLongitude, customerAddressLatitude, expectFetchTime, goodsWeight, goodsPrice, selectedBasic_goods_id, needException, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // chainStoreId is read from UserSession at call time, like getPickTime's chain_store_id.
        formParams.put("chainStoreId", UserSession.getInstance().getChainStoreId());
        formParams.put("shipAddressLongitude", shipAddressLongitude);
        formParams.put("shipAddressLatitude", shipAddressLatitude);
        formParams.put("customerAddressLongitude", customerAddressLongitude);
        formParams.put("customerAddressLatitude", customerAddressLatitude);
        formParams.put("expectFetchTime", expectFetchTime);
        formParams.put("goodsWeight", goodsWeight);
        formParams.put("goodsPrice", goodsPrice);
        // The selected basic goods id parameter goes out under the camelCase key
        // selectedBasicGoodsId.
        formParams.put("selectedBasicGoodsId", selectedBasic_goods_id);
        // needException is sent only when true, as 1; when false the key is absent.
        if (needException) {
            formParams.putInt("needException", 1);
        }
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/product/app/getproductinfo", formParams, null, callback, false, false);
    }

    /**
     * 查询已绑定渠道列表
     */
    public static void getBindList(String pageNo, String pageSize, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{pageNo, pageSize, callback});
            return;
        }

        FormParams formParams = HttpWrapper.buildPostParams();
        // Page number and size are strings here and are passed through unchecked, unlike
        // getEbaiOrderList's ints.
        formParams.put("pageNo", pageNo);
        formParams.put("pageSize", pageSize);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/chainstore/bindList", formParams, null, callback, false);
    }

    /**
     * 配送费预估2.0接口
     */
    public static void getPriceV2(PriceRequestParams params, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{params, callback});
            return;
        }
        FormParams formParams = HttpWrapper.buildPostParams();

        // params must be non-null, because every field is read from it without a check.
        formParams.put("transportLatitude", params.transportLatitude);//发单地址纬度
        formParams.put("transportLongitude", params.transportLongitude);//发单地址经度
        formParams.put("customerLatitude", params.customerLatitude);//收单地址纬度
        formParams.put("customerLongitude", params.customerLongitude);//收单地址经度
        formParams.put("customerName", params.customerName);//收货人
        formParams.put("customerPoiAddress", params.customerPoiAddress);//收货地址
        formParams.put("customerExtraAddress", params.customerExtraAddress);//收货门牌号
        formParams.put("customerTel", params.customerTel);//联系电话
        formParams.put("customerExtTel", params.customerExtTel);//备用电话
        formParams.put("orderRemark", params.orderRemark);//订单备注
        formParams.put("balance", params.balance);//账户余额
        formParams.put("expectFetchTime", params.expectFetchTime);//期望取货时间
        formParams.put("payType", params.payType);//支付方式
        formParams.put("weight", params.weight);//物品重量
        formParams.put("orderType", params.orderType);//订单类型
        formParams.put("sendorderShopId", params.sendorderShopId);//发单门店id
        formParams.put("tipPrice", params.tipPrice);//小费
        formParams.put("orderSource", params.orderSource);//物品归属
        formParams.put("insureOrderNo", params.insureOrderNo);//保险订单号
        formParams.put("productPrice", params.productPrice);//物品价格
        formParams.put("receivingName", params.receivingName);//发货人
        formParams.put("receivingPhone", params.receivingPhone);//发货人手机号
        formParams.put("serialNumber", params.serialNumber);//运单号
        formParams.put("defaultBasicGoodsId", params.defaultBasicGoodsId);
        //商品详细信息
        if (!TextUtils.isEmpty(params.detailInfo)) {
            // Like the other structured payloads, detailInfo is written through both put and
            // putString, and only when it is non-empty.
            formParams.put("detailInfo", params.detailInfo);
            formParams.putString("detailInfo", params.detailInfo);
        }
        formParams.put("quickCallOrderNo", params.quickCallOrderNo);//快捷订单号
        formParams.put("autoSelectCoupon", params.autoSelectCoupon);//是否自动选择优惠券
        formParams.put("couponId", params.couponId);//卡券id
        formParams.put("couponWarehouseId", params.couponWarehouseId);//卡券仓库id
        // Same rule as getPrice: discountType is skipped when empty or "0", but it is sent under
        // the camelCase key discountType.
        if (!TextUtils.isEmpty(params.discountType) && !params.discountType.equals("0")) {
            formParams.put("discountType", params.discountType);
        }

        //再来一单的原订单参数
        if (!TextUtils.isEmpty(params.orderAgainInfo)) {
            // orderAgainInfo is optional and omitted when empty. When present it is written with
            // both put and putString.
            formParams.put("orderAgainInfo", params.orderAgainInfo);
            formParams.putString("orderAgainInfo", params.orderAgainInfo);
        }

        // Written with put, unlike createOrder, which passes its phoneModifyOrNot int through
        // putInt.
        formParams.put("phoneModifyOrNot", params.phoneModifyOrNot);//修改收货人手机号
        // Plain sendRequest with the caller's callback. Unlike getBatchPriceV2, no session chain
        // store id is added to this form.
        HttpWrapper.getInstance().sendRequest("anubis/order/app/price/getPriceV2", formParams, null, callback, false);
    }

}
