/*
 * Runs the batch ("one-click") order flow as one shared singleton: selecting an order starts a
 * chain of asynchronous requests, and the result is added to a list of at most ten priced orders.
 * The chain is balance plus repeat check, then pick-up time, then the default transport product,
 * then price. The field progressing works as a gate: a selection is ignored while a chain is in
 * flight, and each failure branch or finished price request opens it again. Priced orders are then
 * created one call at a time through createOrder. Each call records either an order number or an
 * error entry. queryStatics uses the collected order numbers to fetch batch statistics.
 */
package jalvavel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.jalvavel.JalvaVelController;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.util10.JsonUtils2;
import app.lifecycle2.BaseActivity2;
import app.lifecycle2.ForegroundActivityTracker;
import app.orderapi.OrderApi;
import app.resources.DrawableIds;
import app.resources.StringIds;
import session.UserSession;
import app.store.dialog.StoreErrorDialog;
import app.toast.ToastHelper;
import tracking.UtTracker;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.model.JalvaVelPriceModel;
import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.JalvaVelSuccessModel;
import me.ele.shopcenter.sendorder.model.CheckRepeatResultModel;
import me.ele.shopcenter.sendorder.model.TransportStyleModel;
import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.model.JalvaVelTotalPriceInfoModel;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;

/**
 * Has a private constructor and a lazy Holder, so getInstance is the only way in and every page
 * shares the same lists, gate and cached order data.
 */
public class JalvaVelPresenter implements JalvaVelController {

    /** The one-click page's tabs: the Eleme orders first, the EBai (Baidu) orders second. */
    public static final int ELE_TAB = 0;
    public static final int EB_TAB = 1;
    /**
     * Static and mutable, so whatever one caller sets is seen by every other caller; it starts on
     * the Eleme tab.
     */
    public static int selectedTab = ELE_TAB;

    /** The source of the orders being sent in bulk, as the list pages name it. */
    public static final String elemeSourceMode = "eleme_source";
    public static final String baiduSourceMode = "baiduwaimai_source";
    /**
     * Static and mutable like selectedTab, starting on the Eleme source.
     */
    public static String currentSourceMode = elemeSourceMode;

    /**
     * Turned on or off only through setJalvaVelStatus; while it is false, refreshBottomLayout
     * empties the batch.
     */
    private boolean jalvaVelStatus = false;

    /**
     * Serves as the context for HTTP callbacks, toasts and dialogs. When it is null, each request
     * method tries to adopt the foreground activity if that activity is a BaseActivity2.
     */
    private BaseActivity2 activity;
    /**
     * Nothing here adds to this list; clearCreatedRecords empties it together with orderNoList.
     */
    private final List<JalvaVelSuccessModel> successList = new ArrayList<>();
    /**
     * The selected, priced orders in selection order. refreshOrderPrice refuses new selections
     * once it holds maxBatchSize entries, and getOrderList hands out this live list.
     */
    private final List<JalvaVelOrderModel> orderList = new ArrayList<>();
    private IJalvaVelBottomLayout bottomLayout;
    private OnJalvaVelStatusChangeListener statusChangeListener;
    private OnOrderListUpdateListener orderListUpdateListener;
    private OnTransportSetUpdateListener transportSetUpdateListener;

    // 异步计算订单价格所必须的数据
    private ElemeOrderModel.ElemeOrderInfo orderInfo; // 待处理订单
    private PTBalancePriceResultModel balanceResult; // 账户余额
    private JalvaVelPriceModel priceModel; // 上一次查询到的价格
    /**
     * Replaced by the total_price_info of each accepted price response and pushed to the bottom
     * layout through updateTotalPrice.
     */
    private JalvaVelTotalPriceInfoModel totalPriceInfo;
    /**
     * Stored by checkRepeatOrder on any non-null response.
     */
    private CheckRepeatResultModel checkRepeatResult;

    /**
     * Starts at 1 and is overwritten by createOrder with the price data's counp_flag. The last
     * value stays in place for later orders whose price data is missing.
     */
    private int couponFlag = 1;
    /**
     * Passed unchanged to every createOrder request.
     */
    private int pickupType = 0;

    private final int maxBatchSize = 10; // 最大可批量的订单数

    private boolean priceOnlyMode = false; // 为 true 时是静默刷新，否则是新选中订单

    /**
     * Failed creations, one entry per failure, appended by addErrorResult and emptied only by
     * clearResults.
     */
    private final List<JalvaVelResultModel> resultList = new ArrayList<>();
    /**
     * Order numbers of successfully created orders. isAllOrdersCreated and hasPartialOrders
     * compare its size with orderList.
     */
    private final List<String> orderNoList = new ArrayList<>();

    private boolean progressing = true; // 为 true 时可以处理下一个订单，避免点击太频繁

    /**
     * Together with transportSetName, this is the last transport-set state reported by
     * loadTransportStyle through setTransportSet. The listener can be re-notified with it through
     * resetTransportSetTextView.
     */
    private boolean transportSetSelected = false;
    private String transportSetName = "";
    /**
     * Defaults to "1". createOrder overwrites it from each order, and the value remains for the
     * next order and for the tracking calls that read it.
     */
    String categoryId = "1";

    /**
     * 是否处于批量模式
     */
    @Override
    public boolean isJalvaVelStatus() {
        return jalvaVelStatus;
    }

    /**
     * 是否可以处理新的订单
     */
    @Override
    public boolean isProgressJalvaVel() {
        return progressing;
    }


    @Override
    public void setActivity(BaseActivity2 activity) {
        // May stay null. The request methods then fall back to the foreground activity when it is
        // a BaseActivity2, and otherwise send nothing.
        this.activity = activity;
    }

    @Override
    public void setJalvaVelHomeBottomLayout(IJalvaVelBottomLayout layout) {
        // Must be set before refreshBottomLayout or setTotalPriceLayoutVisible runs, because both
        // call it without a null check.
        this.bottomLayout = layout;
    }

    @Override
    public void setOnJalvaVelStatusChangeListener(OnJalvaVelStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    @Override
    public void setOnOrderListUpdateListener(OnOrderListUpdateListener listener) {
        this.orderListUpdateListener = listener;
    }

    @Override
    public void setOnTransportSetUpdateListener(OnTransportSetUpdateListener listener) {
        this.transportSetUpdateListener = listener;
    }

    @Override
    public void refreshJalvaVelStatus() {
        // Re-applies the current status to the bottom bar. When batch mode is off, this also
        // empties the batch through refreshBottomLayout.
        refreshBottomLayout();
    }

    @Override
    public void resetTransportSetTextView() {
        // Replays the cached transport-set state to the listener without any network request.
        notifyTransportSetUpdate(transportSetSelected, transportSetName);
    }

    @Override
    public void submitOrders(Activity activity) {
        SendOrderDialogs.showJalvaVelList(activity);
    }

    /**
     * Example: with maxBatchSize 10 and ten orders listed, this returns true and the eleventh
     * selection is rejected.
     */
    private boolean isBatchFull() {
        return orderList != null && orderList.size() >= maxBatchSize;
    }

    /**
     * 选中订单后查询其价格并加入批量列表
     */
    @Override
    public void refreshOrderPrice(ElemeOrderModel.ElemeOrderInfo info, IRefreshPriceCallback callback) {
        // When a chain is already running, the call is dropped silently and the callback is never
        // invoked.
        if (progressing) {
            // Closed before any asynchronous work. Every early exit below, and the failure paths
            // further down the chain, set it back to true.
            progressing = false;
            orderInfo = info;
            priceOnlyMode = false;
            // The full-batch check runs after orderInfo has already been replaced by the new
            // order. Rejecting the order only shows a toast and reopens the gate.
            if (isBatchFull()) {
                ToastHelper.showShort("批量最多只能选中" + maxBatchSize + "单");
                progressing = true;
                return;
            }
            UtTracker.trackPageEvent("pg_onekey", "batch_orderselect_ck");
            // Starts the full chain: balance, then repeat check, pick-up time, transport product
            // and finally queryPrice.
            loadOrderData(callback);
        }

    }

    /**
     * 静默刷新订单价格，正在处理其他订单时忽略本次请求
     */
    @Override
    public void refreshOrderPriceSilently(ElemeOrderModel.ElemeOrderInfo info, IRefreshPriceCallback callback) {
        // Skips the balance, repeat, pick-up and product steps. It relies on the pick-up time and
        // product already cached on info and on the stored balanceResult, and queryPrice stops if
        // either of the first two required values is missing.
        if (progressing) {
            progressing = false;
            orderInfo = info;
            priceOnlyMode = true;
            // In this mode queryPrice sends only the order id and source. addOrder then removes
            // the current order from the batch instead of appending it.
            queryPrice(callback);
        }
    }

    /**
     * Public entry point with two uses. When needPrice is true, a successful check only reports
     * success with an empty string. When it is false, the check continues the chain with
     * queryPickUpTime.
     */
    public void checkRepeatOrder(boolean needPrice, String order_id, IRefreshPriceCallback callback) {
        // Offline: the gate reopens and the callback is not told.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            progressing = true;
            return;
        }
        // Recovers a context from the foreground activity when none was set; the same fallback
        // appears in every request method below.
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        if (activity != null) {
            OrderApi.checkQuickCallRepeat(order_id, new HttpCallBack<CheckRepeatResultModel>(activity) {

                @Override
                public void onSuccess(CheckRepeatResultModel model) {
                    // Base handling runs first, then the response is cached.
                    super.onSuccess(model);
                    if (model != null) {
                        checkRepeatResult = model;
                        if (needPrice && callback != null) {
                            callback.successCallback("");
                        }
                        if (!needPrice) {
                            queryPickUpTime(callback);
                        }
                    }
                }

                @Override
                public void handleError(int code, String msg) {
                    // The only failure path in this method that reports to the callback. It also
                    // clears the activity's delegate state and reopens the gate.
                    showToast(msg);
                    activity.cleanupDelegate();
                    progressing = true;
                    if (callback != null) {
                        callback.failCallback(msg);
                    }
                }

                @Override
                public void finishRequest() {

                }
            });
        }
    }

    /**
     * 查询订单取件时间
     */
    private void queryPickUpTime(IRefreshPriceCallback callback) {
        if (orderInfo == null) return;
        // The order's expected time is sent so the server can return matching pick-up slots.
        String expectTime = orderInfo.getExpect_time();
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            progressing = true;
            return;
        }
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        if (activity != null) {
            // Sends the shop's coordinates from the session and the receiver's coordinates from
            // the order.
            OrderApi.getPickTime(
                    expectTime,
                    UserSession.userService().getLongitude(),
                    UserSession.userService().getLatitude(),
                    orderInfo.getUser_lng() + "",
                    orderInfo.getUser_lat() + "",
                    new HttpCallBack<PTPickUpTimeModel>(activity) {
                        @Override
                        public void onSuccess(PTPickUpTimeModel pickUpTimeModel) {
                            super.onSuccess(pickUpTimeModel);
                            // The chain continues only when the response carries pick-up times.
                            // Otherwise the gate reopens without any callback.
                            if (XJalvaVelManager.hasPickUpTime(pickUpTimeModel)) {
                                if (orderInfo != null) {
                                    // Cached on the order itself so that queryProductInfo,
                                    // queryPrice and addOrder can read it later.
                                    orderInfo.setCachePickUpTimeModel(pickUpTimeModel);
                                }
                                queryProductInfo(callback);
                            } else {
                                progressing = true;
                            }
                        }

                        @Override
                        public void handleError(int code, String msg) {
                            showToast(msg);
                            activity.cleanupDelegate();
                            progressing = true;
                        }

                        @Override
                        public void finishRequest() {
                        }
                    });
        }
    }

    /**
     * 查询运力
     */
    private void queryProductInfo(IRefreshPriceCallback callback) {
        // Without a current order the chain cannot continue, so the gate is reopened.
        if (orderInfo == null) {
            progressing = true;
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            progressing = true;
            return;
        }
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        // The price and pick time default to empty strings when the order has no price or no
        // cached pick-up model.
        String price = "";
        String pickTime = "";
        if (orderInfo != null) {
            if (!TextUtils.isEmpty(orderInfo.getPrice())) {
                price = orderInfo.getPrice() + "";
            }
            if (orderInfo.getCachePickUpTimeModel() != null) {
                // Takes the first time slot of the first day. This assumes both lists are
                // non-empty whenever the model was cached.
                pickTime = orderInfo.getCachePickUpTimeModel().getPick_day_list().get(0).getPick_time_list().get(0) + "";
            }
        }
        // Weight defaults to "1" and is replaced by the order's goods weight when that weight
        // renders as a non-empty string.
        String weight = "1";
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getGoods_weight() + "")) {
            weight = orderInfo.getGoods_weight() + "";
        }
        if (activity != null) {
            OrderApi.getProductInfo(
                    UserSession.userService().getLongitude(),
                    UserSession.userService().getLatitude(),
                    orderInfo.getUser_lng() + "",
                    orderInfo.getUser_lat() + "",
                    pickTime,
                    weight,
                    price,
                    "",
                    true,
                    new HttpCallBack<PTProductInfo>(activity) {
                        @Override
                        public void onSuccessList(List<PTProductInfo> ptProductInfos) {
                            super.onSuccessList(ptProductInfos);
                            // A non-empty list continues to queryPrice. The cached product may
                            // still be null when no entry is flagged as default, and an empty list
                            // reopens the gate.
                            if (ptProductInfos != null && ptProductInfos.size() > 0) {
                                if (orderInfo != null) {
                                    orderInfo.setCacheProductInfo(findDefaultProduct(ptProductInfos));
                                }
                                queryPrice(callback);
                            } else {
                                progressing = true;
                            }
                        }

                        @Override
                        public void handleError(int code, String msg) {
                            showToast(msg);
                            activity.cleanupDelegate();
                            progressing = true;
                        }

                        @Override
                        public void finishRequest() {
                        }
                    });
        }
    }

    /**
     * 返回默认运力，没有默认运力时返回 null
     */
    private PTProductInfo findDefaultProduct(List<PTProductInfo> productInfoList) {
        // Returns the first entry whose is_default is "1". Example: flags ["0","1","1"] return the
        // second entry; an all-"0" list returns null.
        if (productInfoList != null && productInfoList.size() > 0) {
            int size = productInfoList.size();
            for (int i = 0; i < size; i++) {
                PTProductInfo info = productInfoList.get(i);
                if ("1".equals(info.getIs_default())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Both checks are needed before the cast that the callers perform.
     */
    private boolean hasActivity() {
        return ForegroundActivityTracker.getTopActivity() != null
                && ForegroundActivityTracker.getTopActivity() instanceof BaseActivity2;
    }

    /**
     * 查询订单价格
     */
    public void queryPrice(IRefreshPriceCallback callback) {
        // balanceResult is filled asynchronously by loadBalance. If it has not arrived when the
        // chain gets here, the request stops and the gate reopens with no callback.
        if (orderInfo == null
                || balanceResult == null
                || orderInfo.getCachePickUpTimeModel() == null) {
            progressing = true;
            return;
        }
        PTProductInfo productInfo = orderInfo.getCacheProductInfo();
        // A cached product with valid "0" ends the chain with a "no service" toast. A null product
        // passes through and sends empty goods ids.
        if (productInfo != null && productInfo.getValid().equals("0")) {
            if (activity != null) {
                activity.cleanupDelegate();
            }
            progressing = true;
            showToast("暂无可用服务");
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            progressing = true;
            return;
        }
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        // An empty flag or "1" gives category "1"; any other value gives "2". Example: "0" maps to
        // "2".
        String isImmediate = TextUtils.isEmpty(orderInfo.getImmediate_deliver()) || "1".equals(orderInfo.getImmediate_deliver()) ? "1" : "2";
        long balance = balanceResult.getBalance();
        String strBalance = balance + "";
        String order_weight = "1";
        if (!TextUtils.isEmpty(orderInfo.getGoods_weight() + "")) {
            order_weight = orderInfo.getGoods_weight() + "";
        }
        // The price is sent as the raw string, while createOrder converts it to cents.
        String price = orderInfo.getPrice() + "";

        String pickTime = orderInfo.getCachePickUpTimeModel().getPick_day_list().get(0).getPick_time_list().get(0) + "";
        String out_order_id = orderInfo.getOut_order_id();
        String order_source = orderInfo.getOrderSource() + "";
        String paytype = UserSession.userService().isMonthlyPay() ? (EnumPayStyle.YUEJIE_PAY.getKey() + "") : (EnumPayStyle.YUE_PAY.getKey() + "");
        // The full parameter set, used only for a new selection.
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", UserSession.userService().getLongitude());
        params.put("latitude", UserSession.userService().getLatitude());
        params.put("receiving_longitude", orderInfo.getUser_lng() + "");
        params.put("receiving_latitude", orderInfo.getUser_lat() + "");
        params.put("balance", strBalance);
        params.put("red_packet", "");
        params.put("weight", order_weight);
        params.put("category", isImmediate);
        params.put("pay_type", paytype);
        params.put("tip_price", "");
        params.put("service_goods_id", productInfo != null ? productInfo.getServiceGoodsId() : "");
        params.put("basic_goods_id", productInfo != null ? productInfo.getProduct_id() : "");
        params.put("quick_call_order_no", out_order_id);
        params.put("goods_source", order_source);
        params.put("picktime", pickTime);
        params.put("counp_id", "");
        params.put("product_price", price);

        // Sends the previous price response's return_order_price so the server can price the batch
        // as a whole. Example: the first order of an empty batch sends "{}".
        String return_order_price = priceModel != null ? priceModel.getReturn_order_price() : "";
        if (TextUtils.isEmpty(return_order_price)) {
            return_order_price = "{}";
        }
        String param1 = "";
        String param2 = "";
        Map<String, Object> params2 = new HashMap<>();
        params2.put("quick_call_order_no", out_order_id);
        params2.put("goods_source", order_source);
        // Exactly one of param1 and param2 is filled. A new selection sends the full params, and a
        // silent refresh sends only the order id and source.
        if (!priceOnlyMode) {
            param1 = JsonUtils2.toJson(params);
        } else {
            param2 = JsonUtils2.toJson(params2);
        }
        if (activity != null) {

            OrderApi.batchGetPrice(param1, return_order_price, param2, new HttpCallBack<JalvaVelPriceModel>(activity) {

                @Override
                public void finishRequest() {
                    super.finishRequest();
                    progressing = true;
                }

                @Override
                public void onRequestComplete(int code, String msg, JalvaVelPriceModel jalvaVelPriceModel) {
                    // This code gets a dialog on the foreground activity. handleError skips its
                    // toast for the same code, so the message appears only once.
                    if (code == 1000015) {
                        Activity topActivity = ForegroundActivityTracker.getTopActivity();
                        if (topActivity != null) {
                            UserSession.dialogService().showErrorDialog(topActivity, msg);
                        }
                    }
                    super.onRequestComplete(code, msg, jalvaVelPriceModel);
                }

                @Override
                public void onSuccess(JalvaVelPriceModel jalvaVelPriceModel) {
                    super.onSuccess(jalvaVelPriceModel);
                    if (jalvaVelPriceModel != null) {
                        // 经过一系列的校验后再执行add操作
                        if (jalvaVelPriceModel != null && jalvaVelPriceModel.getPrice_data() != null && !jalvaVelPriceModel.getPrice_data().isChargeValid()) {
                            new TwoButtonDialog(activity)
                                    .setContent("余额不足，请去充值")
                                    .setLeftButton("不了", new TwoButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setRightButton("去充值", new TwoButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(BaseDialog dialog) {
                                            dialog.dismiss();
                                            UserSession.userService().goRecharge(0);
                                        }
                                    }).show();
                            return;
                        }
                        // Kept so the next price request can send its return_order_price.
                        priceModel = jalvaVelPriceModel;
                        // Runs before the callback, so the batch and bottom bar are already
                        // updated when the caller hears of success.
                        addOrder(priceModel);
                        // A new selection returns "￥" plus show_pay_price. A silent refresh
                        // returns an empty string, and only when total price info is present.
                        if (!priceOnlyMode) {
                            // 成功操作这边需要先从实体类中拿到showPrice
                            if (callback != null && jalvaVelPriceModel.getPrice_data() != null && jalvaVelPriceModel.getPrice_data().getPrice_info() != null) {
                                String price = "￥" + jalvaVelPriceModel.getPrice_data().getPrice_info().getShow_pay_price();
                                callback.successCallback(price);
                            }
                        } else {
                            if (callback != null && jalvaVelPriceModel.getTotal_price_info() != null) {
                                callback.successCallback("");
                            }
                        }
                    }
                }

                @Override
                public void handleError(int code, String msg) {
                    if (code != 1000015) {
                        showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Stores the state before notifying so that resetTransportSetTextView can later replay the
     * same values.
     */
    private void setTransportSet(boolean usedTransportSet, String name) {
        transportSetSelected = usedTransportSet;
        transportSetName = name;
        notifyTransportSetUpdate(transportSetSelected, transportSetName);
    }

    private void notifyTransportSetUpdate(boolean usedTransportSet, String name) {
        if (transportSetUpdateListener != null) {
            transportSetUpdateListener.onTransportSetUpdate(usedTransportSet, name);
        }
    }

    /**
     * Long, centered toast. Nothing is shown when no activity is available.
     */
    private void showToast(String message) {
        if (activity != null) {
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 将当前订单及其价格加入批量列表（静默刷新时移除当前订单），并刷新底部栏
     */
    private void addOrder(JalvaVelPriceModel priceModel) {
        // Snapshots the current order together with its cached pick-up model and product, so later
        // creation does not depend on orderInfo.
        JalvaVelOrderModel orderModel = new JalvaVelOrderModel();
        orderModel.setJalvaVelPriceModel(priceModel);
        if (orderInfo != null) {
            orderModel.setElemeOrderInfoModel(orderInfo);
            orderModel.setPtPickUpTimeModel(orderInfo.getCachePickUpTimeModel());
            orderModel.setPtProductInfoModel(orderInfo.getCacheProductInfo());
        }
        if (!priceOnlyMode) {
            // Appended without checking for an existing entry with the same out_order_id.
            orderList.add(orderModel);
        } else {
            removeCurrentOrder();
        }
        // Batch mode follows whether the list is non-empty; the refresh is deferred to the
        // explicit call below. If a silent refresh removes the last order, the status turns false
        // and refreshBottomLayout then clears all cached batch data.
        setJalvaVelStatus(orderList.size() > 0, false);
        totalPriceInfo = priceModel.getTotal_price_info();
        updateTotalPrice(totalPriceInfo);
        refreshBottomLayout();
        if (orderListUpdateListener != null) {
            // getInstance() returns this same object, so this reports whether orderList is
            // non-empty.
            orderListUpdateListener.onOrderListUpdate(getInstance().getOrderList() != null && getInstance().getOrderList().size() > 0);
        }
    }

    /**
     * Keeps the last matching index and removes only that entry. Example: ids [A,B,A] with current
     * A remove index 2, leaving [A,B].
     */
    private void removeCurrentOrder() {
        if (orderList != null && orderList.size() > 0 && orderInfo != null) {
            String id = orderInfo.getOut_order_id();
            int size = orderList.size();
            int removePosition = -1;
            for (int i = 0; i < size; i++) {
                if (id.equals(orderList.get(i).getElemeOrderInfoModel().getOut_order_id())) {
                    removePosition = i;
                }
            }
            if (removePosition > -1) {
                orderList.remove(removePosition);
            }
        }
    }

    /**
     * Requires bottomLayout to be set.
     */
    public void setTotalPriceLayoutVisible(boolean isVisible) {
        if (isVisible) {
            bottomLayout.showTotalPriceLayout();
        } else {
            bottomLayout.hiddenTotalPriceLayout();
        }
    }

    /**
     * Sends a tracking event on every call, even when the status does not change. The listener is
     * notified after the optional bottom-bar refresh.
     */
    public void setJalvaVelStatus(boolean status, boolean needResetBottomHome) {
        this.jalvaVelStatus = status;
        if (status) {
            UtTracker.trackPageEvent("pg_onekey", "batch_processing_ck");
        } else {
            UtTracker.trackPageEvent("pg_onekey", "batch_cancel_ck");
        }
        if (needResetBottomHome) {
            refreshBottomLayout();
        }
        if (statusChangeListener != null) {
            statusChangeListener.onJalvaVelStatusChange(status);
        }
    }

    /**
     * When batch mode is off, this clears the batch, the current order, the balance and the
     * prices. A later selection therefore has to reload the balance before queryPrice can proceed.
     */
    public void refreshBottomLayout() {
        if (jalvaVelStatus) {
            if (orderList.size() > 0) {
                bottomLayout.showTotalPriceLayout();
            } else {
                bottomLayout.hiddenTotalPriceLayout();
            }
        } else {
            clearJalvaVelOrderList();
            bottomLayout.hiddenTotalPriceLayout();
        }

    }

    public String getTransportSetName() {
        return transportSetName;
    }

    public boolean isTransportSetSelected() {
        return transportSetSelected;
    }

    /**
     * Tolerates a missing bottom layout, unlike setTotalPriceLayoutVisible and
     * refreshBottomLayout.
     */
    public void updateTotalPrice(JalvaVelTotalPriceInfoModel model) {
        if (bottomLayout != null) {
            bottomLayout.setData(model);
        }
    }

    /**
     * 这里需要清理掉缓存的订单实体
     */
    @Override
    public void clearJalvaVelOrderList() {
        // Leaves the order-number list, the result list, the repeat-check result and the
        // transport-set state untouched.
        this.orderList.clear();
        this.orderInfo = null;
        balanceResult = null;
        priceModel = null;
        totalPriceInfo = null;
    }

    /**
     * Receives the batch statistics fetched by queryStatics when the response is non-null.
     */
    public static interface StaticsCallback {
        void onStatics(JalvaVelStatics statics);
    }

    /**
     * onSuccess follows a creation whose order number was recorded. onFail carries the server
     * code, or code 0 with an empty message when offline.
     */
    public static interface CreateOrderCallback {
        void onSuccess();

        void onFail(int code, String errorMsg);
    }

    private JalvaVelPresenter() {
    }

    /**
     * The instance is created on the first getInstance call. JVM class initialization makes that
     * creation happen once.
     */
    private static class Holder {
        private static final JalvaVelPresenter instance = new JalvaVelPresenter();
    }

    public static JalvaVelPresenter getInstance() {
        return Holder.instance;
    }

    /**
     * Returns the live list, so callers' changes alter the batch directly.
     */
    public List<JalvaVelOrderModel> getOrderList() {
        return orderList;
    }

    /**
     * 更新默认运力
     */
    @Override
    public void updateDefaultTransportSet() {
        loadTransportStyle();
    }

    /**
     * 查询默认运力
     */
    public void loadTransportStyle() {
        // Offline: the transport set is reset to "none" and the listener is notified, without any
        // request.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            setTransportSet(false, "");
            return;
        }
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        if (activity != null) {
            OrderApi.getSignedChainStoreList(UserSession.userService().getShopId(), new HttpCallBack<TransportStyleModel>(activity) {

                @Override
                public void onSuccessList(List<TransportStyleModel> list) {
                    super.onSuccessList(list);
                    // Only the first returned entry counts; a missing or empty name resets the set
                    // to "none".
                    if (list != null && list.size() >= 1 && !TextUtils.isEmpty(list.get(0).getServiceGoodsName())) {
                        setTransportSet(true, list.get(0).getServiceGoodsName());
                    } else {
                        setTransportSet(false, "");
                    }
                }

                @Override
                public void handleError(int code, String msg) {
                    showToast(msg);
                    setTransportSet(false, "");
                }
            });
        }
    }

    /**
     * 获取余额
     */
    public void loadBalance() {
        // Offline: balanceResult keeps whatever it held, possibly null, so a following queryPrice
        // may stop early.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            return;
        }

        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        if (activity != null) {
            UserSession.userService().queryBalance(false, new HttpCallBack<PTBalancePriceResultModel>(activity) {

                @Override
                public void onSuccess(PTBalancePriceResultModel ptBalancePriceResultModel) {
                    super.onSuccess(ptBalancePriceResultModel);
                    if (ptBalancePriceResultModel != null) {
                        // A null response leaves the previous balance in place.
                        balanceResult = ptBalancePriceResultModel;
                    }
                }

                @Override
                public void handleError(int code, String msg) {
                    showToast(msg);
                    if (activity != null) {
                        activity.cleanupDelegate();
                    }
                }

                @Override
                public void finishRequest() {

                }
            });
        }
    }

    /**
     * 查询余额并校验订单是否重复，随后依次查询取件时间、运力和价格
     */
    private void loadOrderData(IRefreshPriceCallback callback) {
        //1.余额
        loadBalance();
        //2.判断重复
        if (orderInfo != null) {
            // Starts right after the balance request without waiting for it. The two responses
            // race, and queryPrice needs the balance to have arrived first.
            checkRepeatOrder(false, orderInfo.getOut_order_id(), callback);
        }
    }

    @Override
    public void setJalvaVelActive(boolean isNeedSubmit) {
        // Passes true for needResetBottomHome, so turning the mode off here also empties the
        // batch.
        setJalvaVelStatus(isNeedSubmit, true);
    }

    public void goToOrderPage() {
        EventPoster.getInstance().postCode(50);
    }

    public List<JalvaVelResultModel> getResultList() {
        return resultList;
    }

    // 记录创建成功的订单号
    private void recordCreatedOrder(PTCreateOrderModel ptCreateOrderModel, CreateOrderCallback callback) {
        // The order number is recorded, and onSuccess fired, only when a callback was given.
        // Without one the creation is not counted in orderNoList.
        if (ptCreateOrderModel != null && !TextUtils.isEmpty(ptCreateOrderModel.getOrder_no() + "")) {
            if (callback != null) {
                orderNoList.add(ptCreateOrderModel.getOrder_no() + "");
                callback.onSuccess();
            }
        }
    }

    /**
     * 下单结果中含有门店信息变更的错误码时弹窗提示
     */
    public static void showStoreChangedHint(Context context, List<JalvaVelResultModel> jalvaVelResultModelList) {
        // Either store-change code shows one dialog, and the scan stops at the first match.
        // Example: codes [0, 610109, 610108] show a single dialog for the second entry.
        if (jalvaVelResultModelList == null) {
            return;
        }
        for (int i = 0; i < jalvaVelResultModelList.size(); i++) {
            if (jalvaVelResultModelList.get(i).errorCode == 610108) {
                new StoreErrorDialog(context, "门店信息发生变更").show();
                break;
            } else if (jalvaVelResultModelList.get(i).errorCode == 610109) {
                new StoreErrorDialog(context, "门店信息发生变更").show();
                break;
            }
        }
    }

    private void addErrorResult(String message, int code, ElemeOrderModel.ElemeOrderInfo order) {
        JalvaVelResultModel jalvaVelResultModel = new JalvaVelResultModel();
        // Labels the failure with the order's original index. Example: index "3" becomes "#3".
        String keyName = "#" + order.getOriginal_index();
        // An empty message falls back to a generic network-error text, which is what the offline
        // path in createOrder relies on.
        String value = TextUtils.isEmpty(message) ? "网络异常，请重试" : message;
        jalvaVelResultModel.setKey_name(keyName);
        jalvaVelResultModel.setValue(value);
        jalvaVelResultModel.setErrorCode(code);
        jalvaVelResultModel.setSource(order.getSource() + "");
        resultList.add(jalvaVelResultModel);
    }

    // 清空创建订单成功记录
    public void clearCreatedRecords() {
        // Clears only the success records; failures are kept until clearResults.
        if (successList != null) {
            successList.clear();
        }
        if (orderNoList != null) {
            orderNoList.clear();
        }
    }

    // 清空创建订单失败记录
    public void clearResults() {
        if (resultList != null) {
            resultList.clear();
        }
    }

    private void showDataExceptionDialog() {
        // Shown only while the activity is alive. Its button discards the batch and posts the
        // event that opens the order page.
        if (DeviceUtil2.isActivityAlive(activity)) {
            new OneButtonDialog(activity)
                    .setImageRes(DrawableIds.base_hint_order_error_icon)
                    .setContent(ResourceUtils.getString(StringIds.sor_bulk_invoice_success_data_exception_msg))
                    .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            dialog.dismiss();
                            clearJalvaVelOrderList();
                            goToOrderPage();
                        }
                    }).show();
        }
    }

    public List<String> getOrderNoList() {
        return orderNoList;
    }

    /**
     * Joins with commas and drops the trailing one. Example: ["a","b"] builds "a,b," and returns
     * "a,b"; an empty list returns "".
     */
    public String joinOrderNos() {
        List<String> list = getOrderNoList();
        if (list != null && list.size() > 0) {
            int size = list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                sb.append(",");
            }
            String source = sb.toString();
            return source.substring(0, source.length() - 1);
        } else {
            return "";
        }
    }


    /**
     * Offline: the data-exception dialog is shown instead of any statistics.
     */
    public void queryStatics(StaticsCallback callback) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            showDataExceptionDialog();
            return;
        }
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }
        if (activity != null) {
            // Resets the delegate state before the request; the error path clears it again.
            activity.resetDelegate();
        }
        // Statistics are requested for every order number recorded by createOrder.
        String source = joinOrderNos();
        if (activity != null) {
            OrderApi.getOrderStatistics(source, new HttpCallBack<JalvaVelStatics>(activity) {
                @Override
                public void handleError(int code, String errorMsg) {
                    // The base handling runs, and then the user is sent through the data-exception
                    // dialog, which discards the batch.
                    super.handleError(code, errorMsg);
                    activity.cleanupDelegate();
                    showDataExceptionDialog();
                }

                @Override
                public void onSuccess(JalvaVelStatics statics) {
                    super.onSuccess(statics);
                    if (statics != null && callback != null) {
                        callback.onStatics(statics);
                    }
                }

                @Override
                public void finishRequest() {
                }
            });
        }
    }

    /**
     * Example: 3 created of 3 selected gives true; 0 of 0 gives false because at least one
     * creation is required.
     */
    public boolean isAllOrdersCreated() {
        if (orderNoList != null && orderList != null) {
            int createdCount = orderNoList.size(); // 已创建的订单数量
            int orderCount = orderList.size(); // 勾选的订单数量
            return createdCount > 0 && createdCount == orderCount;
        }
        return false;
    }

    // 只有部分订单创建成功
    public boolean hasPartialOrders() {
        if (orderNoList != null && orderList != null) {
            int createdCount = orderNoList.size(); // 已创建的订单数量
            int orderCount = orderList.size(); // 勾选的订单数量
            return createdCount > 0 && createdCount < orderCount;

        }
        return true;
    }

    /**
     * Creates one order per call; the caller iterates over the batch. pickUpTimeModel must be
     * non-null because its first slot is read without a check.
     */
    public void createOrder(ElemeOrderModel.ElemeOrderInfo order,
                            JalvaVelPriceModel priceModel,
                            PTPickUpTimeModel pickUpTimeModel,
                            PTProductInfo productInfo,
                            CreateOrderCallback callback) {
        // Offline: a code-0 error entry with the default message is recorded, and onFail(0, "") is
        // reported without any request.
        if (!NetworkUtil.isNetworkConnected()) {
            addErrorResult("", 0, order);
            if (callback != null) {
                callback.onFail(0, "");
            }
            return;
        }
        // The same mapping as in queryPrice: empty or "1" gives "1", anything else gives "2".
        String category = TextUtils.isEmpty(order.getImmediate_deliver()) || "1".equals(order.getImmediate_deliver()) ? "1" : "2";
        String session_key = UserSession.userService().getSessionKey();
        String requested_shop_id = UserSession.userService().getRequestedShopId();
        String sub_shop_id = UserSession.userService().getSubShopId();
        String source_shop_id = UserSession.userService().getSourceShopId();
        String longitude = UserSession.userService().getLongitude() + "";
        String latitude = UserSession.userService().getLatitude() + "";
        String user_name = order.getUser_name();
        String user_tel = order.getCustomer_tel();
        String user_ext_tel = order.getCustomer_ext_tel();
        String user_address = order.getUser_address();
        String user_address_tag = order.getBaidu_address();
        String receiver_longitude = order.getUser_lng() + "";
        String receiver_latitude = order.getUser_lat() + "";
        String pickTime = pickUpTimeModel.getPick_day_list().get(0).getPick_time_list().get(0) + "";
        String product_price = "";
        if (!TextUtils.isEmpty(order.getPrice())) {
            // Converts the order price to cents, so "12.5" becomes 1250. The string must parse as
            // a float.
            product_price = Math.round(Float.valueOf(order.getPrice()) * 100.0F) + "";
        }
        // Updates the shared categoryId, which the tracking calls below and in the success
        // callback read.
        if (!TextUtils.isEmpty(order.getCategory_id() + "")) {
            categoryId = order.getCategory_id() + "";
        }
        String order_weight = "1";
        if (!TextUtils.isEmpty(order.getGoods_weight() + "")) {
            order_weight = order.getGoods_weight() + "";
        }
        String times_tamp = order.getOriginal_index();
        String remark = order.getRemark_source_name();
        String remark_null = "";

        String show_price = "";
        String pay_price = "";
        String price_data_str = "";

        // Totals are sent in cents. Example: a total price of 8.5 becomes "850", and the whole
        // price data is sent as JSON.
        if (priceModel != null && priceModel.getPrice_data() != null && priceModel.getPrice_data().getPrice_info() != null) {
            PTOrderPriceModel.PriceInfo price_info = priceModel.getPrice_data().getPrice_info();
            show_price = Math.round(price_info.getTotal_price() * 100) + "";
            pay_price = Math.round(price_info.getPay_price() * 100) + "";
            price_data_str = JsonUtils2.toJson(priceModel.getPrice_data());
        }
        // The current time in milliseconds is sent as estimate_time.
        String estimate_time = System.currentTimeMillis() + "";
        String paytype = UserSession.userService().isMonthlyPay() ? (EnumPayStyle.YUEJIE_PAY.getKey() + "") : (EnumPayStyle.YUE_PAY.getKey() + "");

        // Missing product fields become empty strings instead of nulls.
        String product_id = productInfo != null && !TextUtils.isEmpty(productInfo.getProduct_id()) ? (productInfo.getProduct_id()) : "";
        String invoke_price_id = productInfo != null && !TextUtils.isEmpty(productInfo.getT_indexid()) ? (productInfo.getT_indexid()) : "";
        String estimate_pickup_time = productInfo != null && !TextUtils.isEmpty(productInfo.getPredict_duration()) ? productInfo.getPredict_duration() : "";
        String notify_id = order.getOut_order_id();
        String order_time = order.getOrder_time();
        String remark_source = order.getOriginal_index();
        String goods_name = order.getDetail_json();
        // Only an anonymous_on value of 1 turns anonymity on.
        int isAnonymous = pickUpTimeModel.getAnonymous_on() == 1 ? 1 : 0;
        // Updates the shared couponFlag only when price data exists. Otherwise the value from an
        // earlier order is reused.
        if (priceModel != null && priceModel.getPrice_data() != null) {
            couponFlag = priceModel.getPrice_data().getCounp_flag();
        }
        OrderTrackLogger.trackPlaceOrder(user_tel, user_address, user_name, categoryId);
        if (activity != null) {
            OrderApi.createOrder(productInfo != null ? productInfo.getServiceGoodsId() : "",
                    productInfo != null ? productInfo.getProduct_id() : "",
                    session_key,
                    requested_shop_id,
                    sub_shop_id,
                    source_shop_id,
                    longitude,
                    latitude,
                    user_name,
                    user_tel,
                    user_ext_tel,
                    0,
                    user_address,
                    user_address_tag,
                    receiver_longitude,
                    receiver_latitude,
                    category,
                    pickTime,
                    categoryId,
                    order_weight,
                    order.getOrderSource() + "",
                    product_price,
                    times_tamp,
                    remark,
                    remark_null,
                    show_price,
                    pay_price,
                    estimate_time,
                    estimate_pickup_time,
                    invoke_price_id,
                    price_data_str,
                    paytype,
                    1,
                    notify_id,
                    order_time,
                    remark_source,
                    product_id,
                    isAnonymous,
                    couponFlag,
                    pickupType,
                    goods_name,
                    "",
                    true,
                    order.getOrderFetchTag(),
                    "",
                    "",
                    "",
                    "",
                    new HttpCallBack<PTCreateOrderModel>(activity) {

                        @Override
                        public void onSuccess(PTCreateOrderModel ptCreateOrderModel) {
                            super.onSuccess(ptCreateOrderModel);
                            LoadingDialogHelper.dismiss();
                            // Records the order number and notifies the caller, then logs payment
                            // tracking for that number.
                            recordCreatedOrder(ptCreateOrderModel, callback);
                            if (ptCreateOrderModel != null && !TextUtils.isEmpty(ptCreateOrderModel.getOrder_no() + "")) {
                                OrderTrackLogger.trackPayment(ptCreateOrderModel.getOrder_no() + "", categoryId);
                            }
                        }

                        @Override
                        public void handleError(int code, String msg) {
                            LoadingDialogHelper.dismiss();
                            // For these three codes the base error handling is skipped. The
                            // failure is still recorded, passed to the phone-format dialog helper
                            // and reported to the callback.
                            if (200901 != code && 200111 != code && 200112 != code) {
                                super.handleError(code, msg);
                            }
                            // Each failed creation adds one labeled entry to resultList, which
                            // showStoreChangedHint can scan later.
                            addErrorResult(msg, code, order);
                            SendOrderDialogs.showPhoneFormatError(activity, code);
                            if (callback != null) {
                                callback.onFail(code, msg);
                            }
                        }

                    });
        }
    }


}
