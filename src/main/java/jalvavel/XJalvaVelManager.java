/*
 * Runs a batch order-sending session as a single shared instance. When the user selects an order,
 * refreshOrderPrice fires three requests: account balance, repeat-order check and pick-up times.
 * Each request stores its outcome in requestResults, and once all three are present
 * onRequestsFinished either reports the first failure or calls loadPriceInfo, which prices the
 * order and appends it to orderList. The progressing flag gates new refreshes: it is cleared when
 * one starts and set again on its failure and finish paths. submitOrders and createOrder later
 * turn the list into real orders, collecting order numbers or failure results that joinOrderNos,
 * isAllOrdersCreated and loadStatics read.
 */
package jalvavel;

import app.orderapi.OrderApi;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.jalvavel.JalvaVelController;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import order.dialog.BulkGoodsDialog;
import app.http.HttpCallBack;
import app.util10.JsonUtils2;
import app.lifecycle2.BaseActivity2;
import app.lifecycle2.ForegroundActivityTracker;
import logging.LogManager;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.sendorder.model.BatchPriceV2RequestParams;
import me.ele.shopcenter.sendorder.model.JalvaVelHttpResult;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.model.JalvaVelStatics;
import me.ele.shopcenter.sendorder.model.JalvaVelSuccessModel;
import me.ele.shopcenter.sendorder.model.CheckRepeatResultModel;
import me.ele.shopcenter.sendorder.model.TransportStyleModel;
import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;
import me.ele.shopcenter.sendorder.model.XJalvaVelPriceModel;
import me.ele.shopcenter.sendorder.model.meituan.JalvaVelResultModel;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.model.JalvaVelTotalPriceInfoModel;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.XCouponInfo;
import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;
import app.resources.DrawableIds;
import app.resources.StringIds;
import session.UserSession;
import app.store.dialog.StoreErrorDialog;
import app.toast.ToastHelper;
import tracking.UtTracker;

public class XJalvaVelManager implements JalvaVelController {
    /**
     * Starts as "1" and is overwritten by createOrder from each order's category id. Because it is
     * a field, the last value stays in place for later orders and tracking calls.
     */
    String categoryId = "1";
    /**
     * The host screen, used as the callback context and for the resetDelegate/cleanupDelegate
     * pairing. Several methods fill it from the foreground activity when it is still null.
     */
    private BaseActivity2 activity;
    private IJalvaVelBottomLayout bottomLayout;
    private OnJalvaVelStatusChangeListener statusChangeListener;
    private OnOrderListUpdateListener orderListListener;
    private OnTransportSetUpdateListener transportSetListener;
    /**
     * Batch mode flag. While it is false, refreshBottomLayout empties the order list and the
     * cached order data.
     */
    private boolean jalvaVelStatus = false;
    private final List<JalvaVelSuccessModel> successList = new ArrayList<>();
    /**
     * Orders chosen for the batch. isOrderLimitReached caps it at 10 before a normal refresh is
     * allowed to fetch.
     */
    private final List<JalvaVelOrderModel> orderList = new ArrayList<>();
    private CheckRepeatResultModel repeatCheckResult;
    private PTBalancePriceResultModel balanceResult;
    private ElemeOrderModel.ElemeOrderInfo elemeOrderInfo;
    private XJalvaVelPriceModel priceModel;
    /**
     * Starts at 1 and is replaced by the coupon's validity on each createOrder that carries coupon
     * info. The replaced value is then sent with later orders.
     */
    private int couponValid = 1;
    private int couponUsedCount = 0;
    private final List<JalvaVelResultModel> resultList = new ArrayList<>();
    /**
     * Order numbers returned by successful createOrder calls. Its size is compared with orderList
     * to judge whether the batch is complete.
     */
    private final List<String> orderNoList = new ArrayList<>();
    private JalvaVelTotalPriceInfoModel totalPriceInfo;
    private boolean fromQuickCall = false;
    /**
     * True means idle, so a new price refresh may start. Both refresh entry points set it to false
     * and ignore calls while it is false.
     */
    private boolean progressing = true;
    /**
     * The last transport result is kept here and in transportText so resetTransportSetTextView can
     * replay it to a listener attached later.
     */
    private boolean transportFlag = false;
    private String transportText = "";

    /**
     * Outcome slots: "request-1" balance, "request-2" repeat check, "request-3" pick-up time. An
     * entry with resultType 0 is a success; any other value is a failure. fetchOrderData clears
     * the map before each round, so a missing key means that request has not answered yet.
     */
    private final Map<String, JalvaVelHttpResult> requestResults = new ConcurrentHashMap<>();

    /**
     * Asks for pick-up times using the order's expected time, the shop's transport coordinates and
     * the customer's coordinates. The result goes into slot 3, and control then moves on to
     * onRequestsFinished.
     */
    private void requestPickUpTime(final IRefreshPriceCallback callback) {
        OrderApi.getPickTime(elemeOrderInfo.getExpect_time(),
                UserSession.getInstance().getTransportLongitude(), UserSession.getInstance().getTransportLatitude(),
                elemeOrderInfo.getUser_lng() + "", elemeOrderInfo.getUser_lat() + "",
                new HttpCallBack<PTPickUpTimeModel>(activity) {
                    @Override
                    public void handleError(int code, String msg) {
                        // Failure is recorded with its code and message. onRequestsFinished shows
                        // the message if this is the first failing slot in the order 1, 2, 3.
                        JalvaVelHttpResult<PTPickUpTimeModel> result = new JalvaVelHttpResult<>();
                        result.setResultType(1);
                        result.setErrorCode(code);
                        result.setErrorMessage(msg);
                        requestResults.put("request-3", result);
                    }

                    @Override
                    public void onSuccess(PTPickUpTimeModel model) {
                        super.onSuccess(model);
                        // The pick-up time is cached on the order. loadPriceInfo checks it, and
                        // addJalvaVelOrder copies it into the list entry.
                        if (model != null && elemeOrderInfo != null) {
                            elemeOrderInfo.setCachePickUpTimeModel(model);
                        }

                        // Success is recorded even when the model is null. In that case
                        // loadPriceInfo later stops at hasPickUpTime because no times were cached.
                        JalvaVelHttpResult<PTPickUpTimeModel> result = new JalvaVelHttpResult<>();
                        result.setResultType(0);
                        result.setResponse(model);
                        requestResults.put("request-3", result);
                    }

                    @Override
                    public void finishRequest() {
                        // Each of the three requests calls this when it finishes. Only a call that
                        // finds all three slots filled does anything.
                        onRequestsFinished(callback);
                    }
                });
    }

    /**
     * Acts only after every slot holds a result. On any failure it reopens the progress gate,
     * releases the activity delegate, toasts the message and calls failCallback. Otherwise it
     * continues to the price lookup.
     */
    private void onRequestsFinished(IRefreshPriceCallback callback) {
        if (areAllRequestsSent()) {
            if (!allRequestsSucceeded()) {
                progressing = true;

                if (activity != null) {
                    activity.cleanupDelegate();
                }

                String errorMessage = "网络错误，请稍后重试";
                // Picks the message of the lowest-numbered failed slot. Example: slot 1 succeeded,
                // slot 2 failed with message A and slot 3 failed with message B, so A is shown.
                for (int i = 1; i <= 3; i++) {
                    JalvaVelHttpResult result = requestResults.get("request-" + i);
                    if (result != null && result.getResultType() != 0) {
                        errorMessage = result.getErrorMessage();
                        break;
                    }
                }

                showToast(errorMessage);
                if (callback != null) {
                    callback.failCallback(errorMessage);
                }

                return;
            }

            // All three succeeded, so balanceResult and the cached pick-up time are normally set.
            // loadPriceInfo still checks them itself.
            loadPriceInfo(callback);
        }
    }

    /**
     * True only when the foreground activity is a BaseActivity2, so the casts in the callers hold.
     */
    private boolean hasActivity() {
        return ForegroundActivityTracker.getTopActivity() != null && ForegroundActivityTracker.getTopActivity() instanceof BaseActivity2;
    }

    /**
     * Only the first day is inspected. Example: days [ {times: []}, {times: [t]} ] gives false
     * even though the second day has a time. This matches how buildBatchPriceParams and
     * createOrder read day 0, time 0.
     */
    static boolean hasPickUpTime(PTPickUpTimeModel model) {
        if (model == null || model.getPick_day_list() == null || model.getPick_day_list().isEmpty()) {
            return false;
        }
        List times = ((PTPickUpTimeModel.PickTimeModel) model.getPick_day_list().get(0)).getPick_time_list();
        return times != null && !times.isEmpty();
    }


    public interface StaticsCallback {
        void onStaticsLoaded(JalvaVelStatics statics);
    }

    /**
     * Scans the batch results in order and shows a store-changed dialog for the first entry whose
     * code is 610108 or 610109. The loop then stops, so at most one dialog appears. A null list
     * does nothing.
     */
    public static void showStoreChanged(Context context, List<JalvaVelResultModel> resultList) {
        if (resultList == null) {
            return;
        }

        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).errorCode == 610108) {
                new StoreErrorDialog(context, "门店信息发生变更").show();
                break;
            } else if (resultList.get(i).errorCode == 610109) {
                new StoreErrorDialog(context, "门店信息发生变更").show();
                break;
            }
        }
    }

    private void notifyTransportSetUpdate(boolean isAuth, String text) {
        if (transportSetListener != null) {
            transportSetListener.onTransportSetUpdate(isAuth, text);
        }
    }

    /**
     * Reopens the refresh gate and releases the activity delegate taken by resetDelegate.
     */
    private void resetProgress() {
        progressing = true;
        if (activity != null) {
            activity.cleanupDelegate();
        }
    }

    /**
     * Finds the list entry whose out order id equals that of the current order and removes it.
     * When several entries match, the last one is removed, and only one entry is removed per call.
     */
    private void removeCurrentOrder() {
        if (orderList != null && orderList.size() > 0 && elemeOrderInfo != null) {
            String orderId = elemeOrderInfo.getOut_order_id();
            int index = -1;
            for (int i = 0, size = orderList.size(); i < size; i++) {
                if (orderId.equals(orderList.get(i).getElemeOrderInfoModel().getOut_order_id())) {
                    index = i;
                }
            }

            if (index > -1) {
                orderList.remove(index);
            }
        }
    }

    public interface CreateOrderCallback {
        void onCreated();

        void onCreateFailed(int errorCode, String errorMsg);
    }

    private XJalvaVelManager() {
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily, exactly
     * once, by the JVM's class initialization.
     */
    public static XJalvaVelManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isOrderLimitReached() {
        // Example: with 10 entries this returns true and refreshOrderPrice refuses an eleventh
        // order.
        return orderList != null && orderList.size() >= 10;
    }

    private boolean areAllRequestsSent() {
        // Checks that slots 1 to 3 are all present, whatever their outcome.
        for (int index = 1; index <= 3; index++) {
            if (requestResults.get("request-" + index) == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Caches the values before notifying so later replays show the same state.
     */
    private void updateTransportSet(boolean isAuth, String text) {
        this.transportFlag = isAuth;
        this.transportText = text;
        notifyTransportSetUpdate(transportFlag, transportText);
    }

    /**
     * 提示用户，然后清空批量发单列表
     */
    private void showDataExceptionDialog() {
        // Shown only while the activity is alive. Tapping the button empties the batch and posts
        // the event that opens the order page.
        if (DeviceUtil2.isActivityAlive(activity)) {
            new OneButtonDialog(activity)
                    .setImageRes(DrawableIds.base_hint_order_error_icon)
                    .setContent(ResourceUtils.getString(StringIds.sor_bulk_invoice_success_data_exception_msg))
                    .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                        @Override
                        public void onButtonClick(BaseDialog dialog) {
                            dialog.dismiss();
                            clearJalvaVelOrderList();
                            openOrderPage();
                        }
                    }).show();
        }
    }

    /**
     * Shows a long toast centered on screen. It does nothing when no activity is set.
     */
    private void showToast(String text) {
        if (activity != null) {
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Builds an entry from the current order and the pick-up time and product info cached on it.
     * In normal mode the entry is appended; in quick-call mode it is dropped and the current order
     * is removed from the list instead. Batch status, count and bottom layout are then updated
     * from the new size.
     */
    private void addJalvaVelOrder(@Nullable XPTOrderPriceListModel orderPriceModel) {
        JalvaVelOrderModel model = new JalvaVelOrderModel();
        if (elemeOrderInfo != null) {
            model.setOrderId(elemeOrderInfo.getOut_order_id());
            model.setElemeOrderInfoModel(elemeOrderInfo);
            model.setPtPickUpTimeModel(elemeOrderInfo.getCachePickUpTimeModel());
            model.setPtProductInfoModel(elemeOrderInfo.getCacheProductInfo());
        }

        if (!fromQuickCall) {
            orderList.add(model);
        } else {
            removeCurrentOrder();
        }

        int size = orderList.size();
        // Status follows emptiness. If the list becomes empty, status turns false and the
        // following refreshBottomLayout also clears the cached order, balance and price data.
        setJalvaVelStatus(size > 0, false);
        updateBottomCount(size);
        refreshBottomLayout();

        if (orderListListener != null) {
            // Tells the listener whether the list now holds at least one order.
            orderListListener.onOrderListUpdate(getInstance().getOrderList() == null || getInstance().getOrderList().size() <= 0 ? false : true);
        }
    }

    /**
     * Stores the new order number and fires onCreated only when both the model and the callback
     * are present.
     */
    private void recordCreatedOrder(PTCreateOrderModel model, CreateOrderCallback callback) {
        if (model != null && !TextUtils.isEmpty(model.getOrder_no() + "") && callback != null) {
            orderNoList.add(model.getOrder_no() + "");
            callback.onCreated();
        }
    }

    /**
     * Builds a failure row keyed by "#" plus the order's original index; for example, index "3"
     * gives "#3". An empty message is replaced with a fixed network-error text.
     */
    private void addFailureResult(String errorMessage, int errorCode, ElemeOrderModel.ElemeOrderInfo orderInfo) {
        JalvaVelResultModel resultModel = new JalvaVelResultModel();
        String key = "#" + orderInfo.getOriginal_index();
        String value = TextUtils.isEmpty(errorMessage) ? "网络异常，请重试" : errorMessage;
        resultModel.setKey_name(key);
        resultModel.setValue(value);
        resultModel.setErrorCode(errorCode);
        resultModel.setSource(orderInfo.getSource() + "");
        resultList.add(resultModel);
    }

    /**
     * Starts one round of the three parallel requests. Results from the previous round are
     * discarded first so they cannot satisfy areAllRequestsSent.
     */
    private void fetchOrderData(IRefreshPriceCallback callback) {
        requestResults.clear();
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            progressing = true;
            return;
        }

        // Falls back to the foreground activity when none has been set.
        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }

        if (activity != null && elemeOrderInfo != null) {
            // On success the gate stays closed here; the request callbacks reopen it through
            // onRequestsFinished or loadPriceInfo.
            activity.resetDelegate();
            requestBalancePrice(callback);
            checkRepeatOrder(elemeOrderInfo.getOut_order_id(), callback);
            requestPickUpTime(callback);
            return;
        }

        // With no activity or no current order nothing is sent, so the gate is reopened at once.
        progressing = true;
    }

    private boolean allRequestsSucceeded() {
        // Fails on the first slot that is missing or not marked as a success.
        for (int index = 1; index <= 3; index++) {
            JalvaVelHttpResult result = requestResults.get("request-" + index);
            if (result != null && result.getResultType() == 0) {
                continue;
            }

            return false;
        }
        return true;
    }

    /**
     * Precondition: elemeOrderInfo and balanceResult are set, and the cached pick-up time has at
     * least one day with at least one time. The first time of the first day becomes
     * expectFetchTime. loadPriceInfo checks all of these before calling.
     */
    private BatchPriceV2RequestParams buildBatchPriceParams() {
        // "1" when immediate_deliver is empty or "1", and "2" for any other non-empty value.
        // Example: "0" gives "2".
        String orderType = "1";
        if (!TextUtils.isEmpty(elemeOrderInfo.getImmediate_deliver())) {
            orderType = "1".equals(elemeOrderInfo.getImmediate_deliver()) ? "1" : "2";
        }

        long balance = balanceResult.getBalance();
        String balanceStr = balance + "";

        String weight = "1";
        if (!TextUtils.isEmpty(elemeOrderInfo.getGoods_weight() + "")) {
            weight = elemeOrderInfo.getGoods_weight() + "";
        }

        String productPrice = elemeOrderInfo.getPrice() + "";

        // Uses the first time of the first day; loadPriceInfo has already checked through
        // hasPickUpTime that it exists.
        String time = ((PTPickUpTimeModel.PickTimeModel) elemeOrderInfo.getCachePickUpTimeModel()
                .getPick_day_list().get(0)).getPick_time_list().get(0) + "";

        String orderId = elemeOrderInfo.getOut_order_id();
        String source = elemeOrderInfo.getOrderSource() + "";

        // Monthly-pay accounts replace the default balance pay type.
        String payStyle = EnumPayStyle.YUE_PAY.getKey() + "";
        if (UserSession.getInstance().isMonthlyPay()) {
            payStyle = EnumPayStyle.YUEJIE_PAY.getKey() + "";
        }

        // The new-order payload. It is built in both modes but serialized only in normal mode.
        Map orderInfoMap = new HashMap<>();
        orderInfoMap.put("isQuickCall", "1");
        orderInfoMap.put("transportLatitude", UserSession.getInstance().getTransportLatitude());
        orderInfoMap.put("transportLongitude", UserSession.getInstance().getTransportLongitude());
        orderInfoMap.put("balance", balanceStr);
        orderInfoMap.put("expectFetchTime", time);
        orderInfoMap.put("payType", payStyle);
        orderInfoMap.put("weight", weight);
        orderInfoMap.put("orderType", orderType);
        orderInfoMap.put("sendorderShopId", UserSession.getInstance().getSendOrderShopId());
        orderInfoMap.put("tipPrice", "");
        orderInfoMap.put("orderSource", source);

        orderInfoMap.put("customerLatitude", elemeOrderInfo.getUser_lat() + "");
        orderInfoMap.put("customerLongitude", elemeOrderInfo.getUser_lng() + "");
        orderInfoMap.put("customerName", elemeOrderInfo.getUser_name());
        orderInfoMap.put("customerPoiAddress", elemeOrderInfo.getUser_address());
        orderInfoMap.put("customerExtraAddress", elemeOrderInfo.getBaidu_address());
        orderInfoMap.put("customerTel", elemeOrderInfo.getCustomer_tel());
        orderInfoMap.put("customerExtTel", elemeOrderInfo.getCustomer_ext_tel());
        orderInfoMap.put("orderRemark", elemeOrderInfo.getRemark_source_name());
        orderInfoMap.put("productPrice", productPrice);
        orderInfoMap.put("autoSelectCoupon", "1");
        orderInfoMap.put("detailInfo", elemeOrderInfo.getDetail_json());
        orderInfoMap.put("quickCallOrderNo", orderId);
        orderInfoMap.put("serialNumber", elemeOrderInfo.getOriginal_index());
        orderInfoMap.put("defaultBasicGoodsId", OrderDialogHelper.getLastBasicGoodsId());

        String json = "";

        // The previous price response's selection is sent back with each lookup. It is empty after
        // clearJalvaVelOrderList sets priceModel to null.
        String selectedPriceResultJsonStr = "";
        if (priceModel != null) {
            selectedPriceResultJsonStr = priceModel.getSelectedPriceResultJsonStr();
        }

        // 非快速呼叫时提交新单信息，快速呼叫时只带上要取消的单号
        if (!fromQuickCall) {
            // Clearing orderId means a normal request carries only newOrderInfo, while a
            // quick-call request carries only the order number to cancel, with json left empty.
            json = JsonUtils2.toJson(orderInfoMap);
            orderId = "";
        }

        BatchPriceV2RequestParams.BatchPriceV2RequestParamsBuilder builder =
                BatchPriceV2RequestParams.BatchPriceV2RequestParamsBuilder.builder();
        builder.newOrderInfo(json)
                .selectedPriceResult(selectedPriceResultJsonStr)
                .cancelQuickCallOrderNo(orderId);

        return builder.build();
    }

    /**
     * Fetches statistics for every created order number, joined by commas. Without a network
     * connection, or when the request fails, the data-exception dialog is shown; its button
     * empties the batch and opens the order page.
     */
    public void loadStatics(final StaticsCallback callback) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            showDataExceptionDialog();
            return;
        }

        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }

        if (activity != null) {
            activity.resetDelegate();
        }

        String orderNos = joinOrderNos();
        if (activity != null) {
            // The request is sent only when an activity is available as the callback context.
            OrderApi.getOrderStatistics(orderNos,
                    new HttpCallBack<JalvaVelStatics>(activity) {
                        @Override
                        public void handleError(int code, String msg) {
                            super.handleError(code, msg);
                            activity.cleanupDelegate();

                            showDataExceptionDialog();
                        }

                        @Override
                        public void onSuccess(JalvaVelStatics model) {
                            super.onSuccess(model);
                            if (model != null && callback != null) {
                                callback.onStaticsLoaded(model);
                            }
                        }

                        @Override
                        public void finishRequest() {
                        }
                    });
        }
    }

    /**
     * Asks for the shop's transport styles and reports them to the transport listener. Only the
     * first list element counts. Example: [ {name: ""}, {name: "x"} ] reports false with empty
     * text.
     */
    public void loadTransportStyles() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort("网络连接失败，请检查网络!");
            // Offline, the cached state is reset to off with empty text before returning.
            updateTransportSet(false, "");
            return;
        }

        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }

        if (activity != null) {
            OrderApi.getSignedChainStoreList(UserSession.getInstance().getSendOrderShopId(),
                    new HttpCallBack<TransportStyleModel>(activity) {
                        @Override
                        public void handleError(int code, String msg) {
                            showToast(msg);
                            updateTransportSet(false, "");
                        }

                        @Override
                        public void onSuccessList(List<TransportStyleModel> list) {
                            super.onSuccessList(list);

                            if ((list == null) || (list.size() < 1)) {
                                updateTransportSet(false, "");
                            } else if (!TextUtils.isEmpty(list.get(0).getServiceGoodsName())) {
                                updateTransportSet(true, list.get(0).getServiceGoodsName());
                            } else {
                                updateTransportSet(false, "");
                            }
                        }
                    });
        }
    }


    /**
     * Joins the created order numbers with commas. Example: ["a", "b"] gives "a,b"; an empty list
     * gives "".
     */
    public String joinOrderNos() {
        final List<String> list = getOrderNos();
        String orderNos = "";
        if (list != null && list.size() > 0) {
            StringBuilder buf = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                buf.append(list.get(i));
                buf.append(",");
            }
            orderNos = buf.toString();
            // Drops the trailing comma that the loop adds after the last item.
            orderNos = orderNos.substring(0, orderNos.length() - 1);
        }

        return orderNos;
    }

    /**
     * True only when at least one order number exists and their count equals the number of
     * selected orders. Example: 3 of 3 gives true, 0 of 0 gives false.
     */
    public boolean isAllOrdersCreated() {
        if (orderNoList != null && orderList != null) {
            int noSize = orderNoList.size();
            int orderSize = orderList.size();

            if (noSize > 0 && noSize == orderSize) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when some but not all selected orders got an order number. Example: 2 of 3 gives true,
     * 3 of 3 gives false.
     */
    public boolean isPartiallyCreated() {
        if (orderNoList != null && orderList != null) {
            int noSize = orderNoList.size();
            int orderSize = orderList.size();

            return noSize > 0 && noSize < orderSize;
        }

        return true;
    }

    /**
     * Sends one batch order. Missing product or goods info, or no network, adds a failure row and
     * calls onCreateFailed(0, "") without sending. timeModel must contain at least one day with
     * one time, because the first time becomes the expected time.
     */
    public void createOrder(final ElemeOrderModel.ElemeOrderInfo orderInfo,
                            final XProductPriceInfo productInfo,
                            XBasicGoodsInfo basicGoodsInfo,
                            PTPickUpTimeModel timeModel,
                            final CreateOrderCallback callback) {
        if (productInfo == null || basicGoodsInfo == null) {
            addFailureResult("发单失败，请重试", 0, orderInfo);
            if (callback != null) {
                callback.onCreateFailed(0, "");
            }
            return;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            addFailureResult("", 0, orderInfo);
            if (callback != null) {
                callback.onCreateFailed(0, "");
            }
            return;
        }

        String orderType = "1";
        if (!TextUtils.isEmpty(orderInfo.getImmediate_deliver())) {
            orderType = "1".equals(orderInfo.getImmediate_deliver()) ? "1" : "2";
        }

        final String serviceGoodsId = basicGoodsInfo.getServiceGoodsId();
        final String basicGoodsId = basicGoodsInfo.getBasicGoodsId();
        final String user_token = UserSession.getInstance().getUserToken();
        final String shop_id = UserSession.getInstance().getShopId();
        final String latitude = UserSession.getInstance().getLatitude();
        final String longitude = UserSession.getInstance().getLongitude();

        final String transport_longitude = UserSession.getInstance().getTransportLongitude() + "";
        final String transport_latitude = UserSession.getInstance().getTransportLatitude() + "";

        final String customerName = orderInfo.getUser_name();
        final String customerTel = orderInfo.getCustomer_tel();
        final String customerExtTel = orderInfo.getCustomer_ext_tel();
        final String customerPoiAddress = orderInfo.getUser_address();
        final String customerExtraAddress = orderInfo.getBaidu_address();
        final String customerLongitude = orderInfo.getUser_lng() + "";
        final String customerLatitude = orderInfo.getUser_lat() + "";

        // Read without checks, so timeModel must already satisfy hasPickUpTime.
        final String expect_time = ((PTPickUpTimeModel.PickTimeModel) timeModel.getPick_day_list().get(0))
                .getPick_time_list().get(0) + "";
        String elemePrice = "";
        if (!TextUtils.isEmpty(orderInfo.getPrice())) {
            // Prices go out as rounded integer hundredths. Example: "12.34" gives 1234.
            elemePrice = Math.round(TypeUtil.parseFloat(orderInfo.getPrice()) * 100.0f) + "";
        }
        if (!TextUtils.isEmpty(orderInfo.getCategory_id() + "")) {
            categoryId = orderInfo.getCategory_id() + "";
        }
        String weight = "1";
        if (!TextUtils.isEmpty(orderInfo.getGoods_weight() + "")) {
            weight = orderInfo.getGoods_weight() + "";
        }
        final String order_source = orderInfo.getOrderSource() + "";

        final String order_desc = orderInfo.getRemark_source_name();
        String productPrice = "";
        String payPrice = "";
        String couponInfoString = "";

        XProductPriceInfo.PriceInfoDTO priceInfo = productInfo.getPriceInfo();
        if (priceInfo != null) {
            // Both totals are converted the same way. Example: 8.5 gives 850.
            productPrice = Math.round(priceInfo.getTotalPrice() * 100.0f) + "";
            payPrice = Math.round(priceInfo.getPayPrice() * 100.0f) + "";
            couponInfoString = OrderDialogHelper.buildCouponJson(productInfo);
        }

        // Current milliseconds are sent as the request's random string.
        final String random_string = System.currentTimeMillis() + "";

        String payType = EnumPayStyle.YUE_PAY.getKey() + "";
        if (UserSession.getInstance().isMonthlyPay()) {
            payType = EnumPayStyle.YUEJIE_PAY.getKey() + "";
        }

        String serviceGoodsLevelId = "";
        if (!TextUtils.isEmpty(basicGoodsInfo.getBasicGoodsId())) {
            serviceGoodsLevelId = basicGoodsInfo.getBasicGoodsId();
        }
        String predictIndexId = "";
        if (!TextUtils.isEmpty(productInfo.getPredictIndexId())) {
            predictIndexId = productInfo.getPredictIndexId();
        }
        String deliveryTime = "";
        if (productInfo.getPredictDeliveryTime() != null) {
            if (!TextUtils.isEmpty(productInfo.getPredictDeliveryTime().getTime())) {
                deliveryTime = productInfo.getPredictDeliveryTime().getTime();
            }
        }

        String out_order_id = orderInfo.getOut_order_id();
        String order_time = orderInfo.getOrder_time();
        String original_index = orderInfo.getOriginal_index();

        String detail_json = orderInfo.getDetail_json();
        // Any value other than 1 is sent as 0.
        int anonymous_on = (timeModel.getAnonymous_on() == 1) ? 1 : 0;

        XCouponInfo couponInfo = productInfo.getCouponInfo();
        if (couponInfo != null) {
            // Kept in the field, so the next order reuses this value if it has no coupon info.
            couponValid = couponInfo.getCouponValid();
        }

        String partnerOrderCode = productInfo.getPartnerOrderCode();
        final String goodsId = basicGoodsInfo.getBasicGoodsId();

        OrderTrackLogger.trackPlaceOrder(customerTel, customerPoiAddress, customerName, categoryId);
        // Without an activity to bind the callback, nothing is sent.
        if (activity != null) {
            OrderApi.createOrder(serviceGoodsId, basicGoodsId, user_token, shop_id, latitude, longitude, transport_longitude,
                    transport_latitude, customerName, customerTel, customerExtTel, 0, customerPoiAddress, customerExtraAddress, customerLongitude, customerLatitude,
                    orderType, expect_time, categoryId, weight, order_source, elemePrice, partnerOrderCode, order_desc, "",
                    productPrice, payPrice, random_string, deliveryTime, predictIndexId, couponInfoString, payType, 1, out_order_id,
                    order_time, original_index, serviceGoodsLevelId, anonymous_on, couponValid, couponUsedCount,
                    detail_json, "", true, orderInfo.getOrderFetchTag(), "", "", "", "",
                    new HttpCallBack<PTCreateOrderModel>(activity) {
                        @Override
                        public void onSuccess(PTCreateOrderModel createOrderModel) {
                            super.onSuccess(createOrderModel);

                            // Dismisses the loading dialog on both the success and error paths.
                            LoadingDialogHelper.dismiss();

                            // Order number recording and onCreated happen before tracking, and the
                            // goods id is remembered as the default for the next price lookup.
                            recordCreatedOrder(createOrderModel, callback);

                            if (createOrderModel != null && !TextUtils.isEmpty(createOrderModel.getOrder_no() + "")) {
                                OrderTrackLogger.trackPayment(createOrderModel.getOrder_no() + "", categoryId);
                                OrderDialogHelper.setLastBasicGoodsId(goodsId);
                            }
                        }

                        @Override
                        public void handleError(int code, String msg) {
                            LoadingDialogHelper.dismiss();
                            // For these three codes the default error handling is skipped, but the
                            // failure is still recorded, passed to the phone-format dialog helper
                            // and reported to the callback.
                            if (200901 != code && 200111 != code && 200112 != code) {
                                super.handleError(code, msg);
                            }

                            addFailureResult(msg, code, orderInfo);
                            SendOrderDialogs.showPhoneFormatError(activity, code);

                            if (callback != null) {
                                callback.onCreateFailed(code, msg);
                            }
                        }
                    }
            );
        }

    }

    /**
     * Prices the current order. It returns early, reopening the gate, unless the order, the
     * balance and a usable cached pick-up time are all present and the network is up. On success
     * the response becomes priceModel and the order is added to, or in quick-call mode removed
     * from, the list.
     */
    public void loadPriceInfo(final IRefreshPriceCallback callback) {
        if (elemeOrderInfo == null || balanceResult == null || !hasPickUpTime(elemeOrderInfo.getCachePickUpTimeModel())) {
            resetProgress();
            return;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            resetProgress();
            return;
        }

        if (activity == null && hasActivity()) {
            activity = (BaseActivity2) ForegroundActivityTracker.getTopActivity();
        }

        if (activity != null) {
            activity.resetDelegate();
            final String orderId = elemeOrderInfo.getOut_order_id();
            // The order id is captured before the request, so the response lookup uses this order
            // even if elemeOrderInfo changes meanwhile.
            BatchPriceV2RequestParams requestParams = buildBatchPriceParams();
            OrderApi.getBatchPriceV2(requestParams, new HttpCallBack<XJalvaVelPriceModel>(activity) {
                @Override
                public void finishRequest() {
                    super.finishRequest();

                    // The gate is reopened when the request finishes, whatever its outcome.
                    resetProgress();
                }

                @Override
                public void onRequestComplete(int ret, String msg, XJalvaVelPriceModel data) {
                    // This code is handed to the account service with the foreground activity
                    // before default handling; handleError then skips its toast for the same code.
                    if (ret == 1000015) {
                        Activity aty = ForegroundActivityTracker.getTopActivity();
                        if (aty != null) {
                            UserSession.getAccountService().onAccountError(aty, msg);
                        }
                    }
                    super.onRequestComplete(ret, msg, data);
                }

                @Override
                public void onSuccess(XJalvaVelPriceModel model) {
                    super.onSuccess(model);

                    if (model != null) {
                        // Stored before the per-order checks, so submitOrders and the next lookup
                        // see this response even if the order is not added.
                        priceModel = model;

                        if (!fromQuickCall) {
                            // The price list for this order comes from the selected results keyed
                            // by out order id. If it is missing or every option is disabled, the
                            // order is not added and the callback is not called.
                            XPTOrderPriceListModel priceList = (XPTOrderPriceListModel) model.getSelectedPriceResult().get(orderId);
                            if (priceList == null) {
                                LogManager.getInstance().info("sendorder", HttpCallBack.TAG, "selectedPriceResult.get(orderId) is null");
                                return;
                            }

                            LogManager.getInstance().info("sendorder", HttpCallBack.TAG, priceList.toString());
                            if (priceList.isAllDisable()) {
                                showToast(priceList.getAllDisableMsg());
                                return;
                            }
                            addJalvaVelOrder(priceList);
                            if (callback != null) {
                                callback.xSuccessCallback(priceList.getBaseGoodsIconList());
                            }
                        } else {
                            // In quick-call mode the current order is removed and no icons are
                            // returned.
                            addJalvaVelOrder(null);
                            if (callback != null) {
                                callback.xSuccessCallback(null);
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
     * Stores the flag, records a tracking event for on or off, optionally redraws the bottom
     * layout, and then notifies the status listener.
     */
    public void setJalvaVelStatus(boolean status, boolean showBottomLayout) {
        jalvaVelStatus = status;

        if (status) {
            UtTracker.trackPageEvent("pg_onekey", "batch_processing_ck");
        } else {
            UtTracker.trackPageEvent("pg_onekey", "batch_cancel_ck");
        }

        if (showBottomLayout) {
            refreshBottomLayout();
        }

        if (statusChangeListener != null) {
            statusChangeListener.onJalvaVelStatusChange(status);
        }
    }

    /**
     * Dereferences bottomLayout without a check, so it must be set first. When batch mode is off,
     * the list and cached data are cleared and the total-price area is hidden.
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

    public void updateBottomCount(int num) {
        if (bottomLayout != null) {
            bottomLayout.setData(num);
        }
    }

    /**
     * 走发单流程
     */
    @Override
    public void refreshOrderPrice(ElemeOrderModel.ElemeOrderInfo orderInfo, IRefreshPriceCallback callback) {
        // Ignored while a refresh is in progress. It is accepted only when progressing is true,
        // which it then sets to false.
        if (progressing) {
            progressing = false;
            elemeOrderInfo = orderInfo;
            fromQuickCall = false;

            // The limit is checked after the current order is stored, and the gate is reopened
            // when it refuses.
            if (isOrderLimitReached()) {
                ToastHelper.showShort("批量最多只能选中10单");
                progressing = true;
                return;
            }
            UtTracker.trackPageEvent("pg_onekey", "batch_orderselect_ck");
            fetchOrderData(callback);
        }
    }

    /**
     * 走快速呼叫
     */
    @Override
    public void refreshOrderPriceSilently(ElemeOrderModel.ElemeOrderInfo orderInfo, IRefreshPriceCallback callback) {
        // Quick-call path: it skips the three preliminary requests and the 10-order limit, and
        // uses the balance and pick-up time already cached from an earlier normal refresh.
        if (progressing) {
            progressing = false;
            elemeOrderInfo = orderInfo;
            fromQuickCall = true;
            loadPriceInfo(callback);
        }
    }

    @Override
    public void clearJalvaVelOrderList() {
        if (orderList != null) {
            orderList.clear();
        }
        elemeOrderInfo = null;
        balanceResult = null;
        priceModel = null;
        totalPriceInfo = null;
    }

    @Override
    public void submitOrders(Activity aty) {
        // Requires a price model from an earlier successful price lookup.
        // clearJalvaVelOrderList sets it back to null.
        if (priceModel == null) {
            LogManager.getInstance().info("sendorder", "XJalvaVelManager", "submitOrders:::mJalvaVelPriceModel is null");
            return;
        }

        // The goods options from the last price response. Without any, submission stops with a
        // toast.
        List<XBasicGoodsInfo> goodsInfoList = priceModel.getByBasicGoodsIdResult();
        if (goodsInfoList == null || goodsInfoList.isEmpty()) {
            ToastHelper.showShort("没有可用运力");
            LogManager.getInstance().info("sendorder", "XJalvaVelManager", "submitOrders:::mJalvaVelPriceModel.getByBasicGoodsIdResult()::::" + goodsInfoList);
            return;
        }

        OrderDialogHelper.showBulkGoodsDialog(aty, goodsInfoList, new BulkGoodsDialog.OnSelectListener() {
            @Override
            public void onGoodsSelected(XBasicGoodsInfo basicGoodsInfo) {
                if (basicGoodsInfo == null) {
                    LogManager.getInstance().info("sendorder", "XJalvaVelManager", "onOrderSubmit ::: info is null");
                    return;
                }

                // The live list, so the price fields set below are written into the stored
                // entries.
                final List<JalvaVelOrderModel> creatOrderList = XJalvaVelManager.this.getOrderList();
                if (creatOrderList == null || creatOrderList.isEmpty()) {
                    ToastHelper.showShort("请先选择运单");
                    LogManager.getInstance().info("sendorder", "XJalvaVelManager", "creatOrderList ::: info is null");
                    return;
                }

                Map<String, XProductPriceInfo> details = basicGoodsInfo.getDetails();
                if (details == null || details.isEmpty()) {
                    ToastHelper.showShort("数据异常，请取消发单后重新进行操作");
                    LogManager.getInstance().info("sendorder", "XJalvaVelManager", "details ::: is null");
                    return;
                }

                // Each order gets its price from the chosen goods' details by order id. Orders
                // with no entry get both fields set to null rather than keeping a previous choice.
                for (int i = 0; i < creatOrderList.size(); i++) {
                    JalvaVelOrderModel model = creatOrderList.get(i);
                    XProductPriceInfo productInfo = details.get(model.getOrderId());
                    if (productInfo != null) {
                        model.setNewOrderPriceModel(productInfo);
                        model.setNewProductInfo(basicGoodsInfo);
                    } else {
                        model.setNewOrderPriceModel(null);
                        model.setNewProductInfo(null);
                    }
                }

                OrderDialogHelper.showJalvaVelDialog(aty, creatOrderList);
            }
        });
    }

    /**
     * 清空发单结果
     */
    public void clearSuccessAndOrderNos() {
        // Clears both lists so isAllOrdersCreated and joinOrderNos start from zero for the next
        // batch.
        if (successList != null) {
            successList.clear();
        }
        if (orderNoList != null) {
            orderNoList.clear();
        }
    }

    public void clearResultList() {
        if (resultList != null) {
            resultList.clear();
        }
    }

    public List<JalvaVelOrderModel> getOrderList() {
        return orderList;
    }

    public List<JalvaVelResultModel> getResultList() {
        return resultList;
    }

    /**
     * Slot 1 of the round. balanceResult is replaced only when a model arrives, so a null success
     * leaves the previous balance in place.
     */
    public void requestBalancePrice(final IRefreshPriceCallback callback) {
        UserSession.getInstance().requestBalance(false, false,
                new HttpCallBack<PTBalancePriceResultModel>(activity) {
                    @Override
                    public void handleError(int code, String msg) {
                        JalvaVelHttpResult<PTBalancePriceResultModel> result = new JalvaVelHttpResult<>();
                        result.setResultType(1);
                        result.setErrorCode(code);
                        result.setErrorMessage(msg);
                        requestResults.put("request-1", result);
                    }

                    @Override
                    public void onSuccess(PTBalancePriceResultModel model) {
                        super.onSuccess(model);
                        if (model != null) {
                            balanceResult = model;
                        }

                        JalvaVelHttpResult<PTBalancePriceResultModel> result = new JalvaVelHttpResult<>();
                        result.setResultType(0);
                        result.setResponse(model);
                        requestResults.put("request-1", result);
                    }

                    @Override
                    public void finishRequest() {
                        onRequestsFinished(callback);
                    }
                });
    }

    public List<String> getOrderNos() {
        return orderNoList;
    }

    public void openOrderPage() {
        // Posts event code 50 on the shared EventPoster.
        EventPoster.getInstance().postCode(50);
    }

    @Override
    public void setJalvaVelActive(boolean active) {
        // Also redraws the bottom layout, so switching off clears the batch.
        setJalvaVelStatus(active, true);
    }

    @Override
    public boolean isJalvaVelStatus() {
        return jalvaVelStatus;
    }

    @Override
    public boolean isProgressJalvaVel() {
        return progressing;
    }

    @Override
    public void refreshJalvaVelStatus() {
        refreshBottomLayout();
    }

    @Override
    public void resetTransportSetTextView() {
        // Replays the cached transport state without a new request.
        notifyTransportSetUpdate(transportFlag, transportText);
    }

    @Override
    public void setActivity(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void setJalvaVelHomeBottomLayout(IJalvaVelBottomLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void setOnJalvaVelStatusChangeListener(OnJalvaVelStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    @Override
    public void setOnOrderListUpdateListener(OnOrderListUpdateListener listener) {
        this.orderListListener = listener;
    }

    @Override
    public void setOnTransportSetUpdateListener(OnTransportSetUpdateListener listener) {
        this.transportSetListener = listener;
    }

    @Override
    public void updateDefaultTransportSet() {
        loadTransportStyles();
    }

    /**
     * Slot 2 of the round. A returned model is kept in repeatCheckResult, and the outcome is
     * recorded for onRequestsFinished.
     */
    public void checkRepeatOrder(String orderId, final IRefreshPriceCallback callback) {
        OrderApi.checkQuickCallRepeat(orderId,
                new HttpCallBack<CheckRepeatResultModel>(activity) {
                    @Override
                    public void handleError(int code, String msg) {
                        JalvaVelHttpResult<CheckRepeatResultModel> result = new JalvaVelHttpResult<>();
                        result.setResultType(1);
                        result.setErrorCode(code);
                        result.setErrorMessage(msg);
                        requestResults.put("request-2", result);
                    }

                    @Override
                    public void onSuccess(CheckRepeatResultModel model) {
                        super.onSuccess(model);
                        if (model != null) {
                            repeatCheckResult = model;
                        }

                        JalvaVelHttpResult<CheckRepeatResultModel> result = new JalvaVelHttpResult<>();
                        result.setResultType(0);
                        result.setResponse(model);
                        requestResults.put("request-2", result);
                    }

                    @Override
                    public void finishRequest() {
                        onRequestsFinished(callback);
                    }
                });
    }

    private static class InstanceHolder {
        private static final XJalvaVelManager INSTANCE = new XJalvaVelManager();
    }
}
