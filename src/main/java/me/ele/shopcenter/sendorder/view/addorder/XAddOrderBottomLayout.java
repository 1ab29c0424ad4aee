/*
 * Runs the bottom bar of the add-order screen: it shows the price, distance, obstacle hint and
 * pressure message, switches between the submit and recharge buttons by pay style, and submits the
 * order. The owner first injects the full page, the price list view, the price list model and the
 * current product with the setters; submit validation and the price UI both read these shared
 * fields. A submit click goes from pushOrderToPay to checkAndSubmit and then submitOrder, which
 * sends the create-order request. Its callback then either starts a payment request or finishes
 * the activity. Each method first asks InstrumentAPI.support whether $surgeonFlag handles its key;
 * if so, it passes the call to surgeon$dispatch and returns that result instead of running its own
 * body.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import app.toast.ToastHelper;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import jalvavel.LoadingDialogHelper;
import jalvavel.OrderDialogHelper;
import jalvavel.OrderTrackLogger;
import jalvavel.SendOrderCache;
import jalvavel.SendOrderDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.BaseActivity2;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import app.http.HttpCallBack;

import app.orderapi.OrderApi;

import pay.PayRequest;

import tracking.UtTracker;

import session.UserSession;

import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.RotationAnimator;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.view.TipLayout;
import me.ele.shopcenter.sendorder.R2;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class XAddOrderBottomLayout extends LinearLayout {
    /**
     * Consulted at the top of every method; when InstrumentAPI.support accepts it for the method's
     * key, the body is skipped and dispatch's result is returned. Each anonymous class below
     * declares its own flag of the same name.
     */
    private static transient ISurgeon $surgeonFlag;

    @BindView(R2.id.kuajiang_order_hint)
    TextView kuajiangOrderHint;
    @BindView(R2.id.add_order_bottom_price_content_divider)
    View mAddOrderBottomPriceContentDivider;
    @BindView(R2.id.bt_addorder_recharge)
    TextView mBtAddorderRecharge;
    @BindView(R2.id.bt_addorder_submit)
    TextView mBtAddorderSubmit;
    @BindView(R2.id.tv_addorder_price)
    TextView mTvAddorderPrice;
    @BindView(R2.id.tv_addorder_switch)
    ImageView mAddOrderSwitchImageView;
    @BindView(R2.id.order_origin_price)
    TextView orderOriginPrice;
    @BindView(R2.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R2.id.error_text)
    TextView errorTextView;
    @BindView(R2.id.add_order_distance)
    TextView distanceTextView;
    @BindView(R2.id.product_nervous_layout)
    RelativeLayout productNervousLayout;
    @BindView(R2.id.product_nervous_text)
    TextView productNervousText;


    // Model
    private XPTOrderPriceListModel orderPriceListInfo;
    private XProductPriceInfo currentProductInfo;
    /**
     * Sent unchanged as logistics_category when non-empty; submitOrder sends "" otherwise.
     */
    private String ptOrderPriceModelJson;
    /**
     * Last style given to setPayStyle; refreshSubmitButtons reads it to choose between the submit
     * and recharge buttons.
     */
    private EnumPayStyle payStyle;

    // View
    private XPTDialogPriceListView ptDialogPriceListView;
    /**
     * Receiver input view, re-read from addFullPage on every checkAndSubmit; it supplies the
     * receiver name and phone.
     */
    private XAddressInfoView addressInfoView;
    private XAddOrderFilterLayout addOrderFilterLayout;
    /**
     * Source of the send and receive models, the send order and the product selection. The getters
     * dereference it, so it must be injected with setAddFullPage before any of them run.
     */
    private XAddOrderViewFullPage addFullPage;

    private ShopListInMapModel sendModel;
    private ShopListInMapModel receiveModel;
    private SendOrderModel sendOrder;
    /**
     * Product chosen on the full page, refreshed in checkAndSubmit. When it is null the transport
     * dialog opens instead of submitting, and submitOrder takes its goods and predict ids from it.
     */
    private XProductPriceInfo selectedProductInfo;
    private String ocrId = "";
    private String poiId = "";
    private String orderType = "";
    /**
     * Empty until handlePayResult starts a payment request; getOrderNoStr then returns the created
     * order number.
     */
    private String orderNo = "";
    private BaseActivity2 activity;
    /**
     * Reset to "1" at the start of each submit, then possibly replaced. The success callback reads
     * it later for payment tracking.
     */
    private String goodsCategory = "1";
    /**
     * Set when the user closes the pressure message and cleared by refreshPriceUi; while set,
     * showPressureBalance keeps the message hidden.
     */
    private boolean productNervousDismissed = false;


    public XAddOrderBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XAddOrderBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the context to be a BaseActivity2; any other context throws
        // ClassCastException here. The activity is used for inflating, strings, callbacks and
        // finishing.
        activity = (BaseActivity2) context;
        initView();
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        // The layout inflates with this view as parent. ButterKnife binding and initRechargeText
        // must follow in this order, because the recharge text is written into a bound view.
        View view = View.inflate(activity, LayoutIds.sor_add_order_bottom_layout, this);
        ButterKnife.bind(view);
        initRechargeText();
    }

    private boolean isPriceInvalid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this});
        }

        // Checks only that both objects exist. Callers that read the price details also test
        // getPriceInfo separately.
        return orderPriceListInfo == null || currentProductInfo == null;
    }


    public boolean hasSelectedProduct() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (Boolean) surgeon.surgeon$dispatch("29", new Object[]{this});
        }

        // Reads the value that checkAndSubmit cached from addFullPage. Before the first submit it
        // is always false.
        return selectedProductInfo != null;
    }

    @OnClick(R2.id.bt_addorder_submit)
    public void pushOrderToPay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }

        UtTracker.trackPageEvent("pg_buy", "buy_order_ck");

        // Guards the getters, which all dereference addFullPage. The order fails here before
        // product validity or the network are checked.
        if (addFullPage == null) {
            CommonUtils.reportError("订单数据错误!");
            return;
        }

        if (!addFullPage.isProductValid()) {
            CommonUtils.reportError("没有可用运力！");
            return;
        }

        checkAndSubmit();
    }

    public void checkAndSubmit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }

        if (addFullPage == null) {
            return;
        }

        // Every cached model and sub-view is re-read on each attempt, so submitOrder and the
        // callbacks see the page's current state. These assignments must stay before the checks
        // below and before submitOrder.
        sendModel = getSendModel();
        receiveModel = getReceiveModel();
        sendOrder = getSendOrder();
        addressInfoView = addFullPage.getAddorderReceiverView();
        addOrderFilterLayout = addFullPage.getAddOrderFilterLayout();
        selectedProductInfo = addFullPage.getCurrentProductInfo();

        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            return;
        }

        // A null send model or send order, or an invalid price, ends the attempt with no message.
        if (sendModel != null && sendOrder != null) {

            if (!isPriceInvalid()) {

                // Balance payment with a product whose charge check fails is refused before any
                // field is filled in. currentProductInfo is non-null here because isPriceInvalid
                // just returned false.
                if (sendOrder.getPayStyle() == EnumPayStyle.YUE_PAY && !currentProductInfo.isChargeValid()) {
                    CommonUtils.reportError("账户余额不足，请去充值！");
                    return;
                }

                // The sender name and phone always come from the logged-in account and overwrite
                // whatever the send model held.
                sendModel.setName(UserSession.getAccount().getName());
                sendModel.setPhone(UserSession.getAccount().getPhone());

                String receiveName = addressInfoView.getReceiveName();
                String receivePhone = addressInfoView.getReceivePhone();
                // Only the phone is required; an empty receiver name is still written to the
                // receive model and submitted.
                if (TextUtils.isEmpty(receivePhone)) {
                    CommonUtils.reportError("请填写收货人联系方式");
                    return;
                }

                receiveModel.setName(receiveName);
                receiveModel.setPhone(receivePhone);

                if (sendOrder.pickup_time == null) {
                    CommonUtils.reportError("无取货时间");
                    return;
                }

                // 所有判断完成，可以提交创建订单的请求
                if (!hasSelectedProduct()) {
                    // With no product chosen yet, the user is sent to pick a transport; the order
                    // is not submitted on this path.
                    addOrderFilterLayout.showTransportDialog();
                } else {
                    submitOrder();
                }

            }
        }
    }

    private void submitOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }

        // Assumes checkAndSubmit has just refreshed sendModel, receiveModel, sendOrder,
        // addOrderFilterLayout and selectedProductInfo. Calling it directly would read stale or
        // null fields.
        String orderCategory = addFullPage.getOrderCategory(); // 订单分类
        String sSendName = sendModel.getName(); // 发货人姓名
        String sSendPhone = sendModel.getPhone(); // 发货人电话
        String sSendAddress = sendModel.getAddress(); // 发货人地址
        String sSendDetailAddress = sendModel.getDetail_address(); // 发货人详细地址
        // Coordinates go as decimal text built by string concatenation of the double values.
        String sSendLng = sendModel.getLngDouble() + ""; // 发起人 lng
        String sSendLat = sendModel.getLatDouble() + ""; // 发起人 lat
        String sRecieverName = receiveModel.getName(); // 收货人姓名（获得联系人姓名）
        String sRecieverPhone = receiveModel.getPhone(); // 收货人电话（获得联系人电话）

        String sRecieverPhoneSuffix = receiveModel.getPhoneSuffix(); // 收货人电话后缀
        String sRecieverAddress = receiveModel.getAddress(); // 收货人地址
        String sRecieverDetail = receiveModel.getDetail_address(); // 收货人详细地址
        String sRecieverLng = receiveModel.getLngDouble() + ""; // 收货人 lng
        String sRecieverLat = receiveModel.getLatDouble() + ""; // 收货人 lat
        String sTakeGoodsTime = sendOrder.pickup_time; // 预约取货时间
        goodsCategory = "1";

        // Sent as 1 when the receiver phone or its suffix differs from the stored old values, else
        // 0. The call also refreshes receiveModel from addFullPage.
        int phone_modify_or_not = getPhoneModifyOrNot();

        String receiver_safe_price_string = "";

        if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_price())) {
            float receiver_safe_price = TypeUtil.parseFloat(receiveModel.getGood_price());
            // The declared goods value is sent in cents as a rounded integer: "25.5" becomes 25.5
            // * 100 = 2550, sent as "2550". With no value the field stays "".
            receiver_safe_price_string = "" + Math.round(receiver_safe_price * 100);
        }

        // Category precedence: the receiver's own category first, then the config entry at the
        // page's category position, else the default "1". The config list is indexed without a
        // bounds check, so getCategoryPos must be inside it.
        if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_catagory())) {
            goodsCategory = receiveModel.getGood_catagory();
        } else if (SendOrderGoodsModel.ptGoodsInfoConfig.getGoods_category() != null) {
            goodsCategory = "" + ((PTGoodsInfoConfig.GoodsCategory) SendOrderGoodsModel.ptGoodsInfoConfig.getGoods_category().get(addFullPage.getCategoryPos())).getCategory_id();
        }
        String sHandlingCategory = goodsCategory; // 货品分类
        String sGoodsWeight = addFullPage.getGoodsWeight(); // 物品重量
        String sOrderSource = "" + OrderSource.getOrderSourceKey(receiveModel.getOrderSource()); // 订单来源

        String tag = addFullPage.getFetchTag();

        String detail_json = "";

        String serialNumber = addFullPage.getSerialNumber();

        // Checked again here and also requires getPriceInfo, which checkAndSubmit does not test;
        // in that case the user is told a quote is still running.
        if (isPriceInvalid() || currentProductInfo.getPriceInfo() == null) {
            ToastHelper.showCenteredLong("请稍后下单，询价进行中");
            return;
        }

        if (sendOrder == null) {
            ToastHelper.showCenteredLong("发货信息异常，请退出页面重新发单");
            return;
        }

        String sOrderAltitude = sendOrder.getRemark(); // 订单备注
        String sOrderTip = "" + Math.round(sendOrder.getDelivery_tip() * 100); // 骑手小费(单位为分，如500等于5块)
        XProductPriceInfo.PriceInfoDTO priceInfoDTO = currentProductInfo.getPriceInfo();
        // Both amounts are rounded to whole cents: a total of 12.34 becomes 1234.
        String order_price = "" + Math.round(priceInfoDTO.getTotalPrice() * 100); // 订单金额(单位为分，如500等于5块)
        String order_paid = "" + Math.round(priceInfoDTO.getPayPrice() * 100); // 实付金额
        String client_timestamp = System.currentTimeMillis() + ""; // 当前毫秒时间戳
        String pay_style = sendOrder.getPayStyle().getKey() + ""; // 支付方式
        String logistics_category = "";
        String iBasicGoodsId = "";
        String iPredictIndexId = "";
        String predictTime = "";
        String stackableInfo = "";

        // 实付为0且不是月结时按余额支付提交
        if (Math.round(priceInfoDTO.getPayPrice() * 100) == 0 && !EnumPayStyle.isYueJie(sendOrder.getPayStyle())) {
            pay_style = "" + EnumPayStyle.YUE_PAY.getKey();
        }

        if (!TextUtils.isEmpty(ptOrderPriceModelJson)) {
            logistics_category = ptOrderPriceModelJson;
        }

        if (selectedProductInfo != null && !TextUtils.isEmpty(selectedProductInfo.getBasicGoodsId())) {
            iBasicGoodsId = selectedProductInfo.getBasicGoodsId();
        }

        if (selectedProductInfo != null && !TextUtils.isEmpty(selectedProductInfo.getPredictIndexId())) {
            iPredictIndexId = selectedProductInfo.getPredictIndexId();
        }

        // The predict time is copied only when the selected product, its predict delivery time and
        // that time's text are all present; otherwise "" is sent.
        if (selectedProductInfo != null && selectedProductInfo.getPredictDeliveryTime() != null && !TextUtils.isEmpty(selectedProductInfo.getPredictDeliveryTime().getTime())) {
            predictTime = selectedProductInfo.getPredictDeliveryTime().getTime();
        }

        int is_quick_call = 0;
        String quick_call_order_no = "";
        String quick_call_created_at = "";
        // Quick-call fields and detail JSON keep their defaults (0 and "") only when there is no
        // receive model.
        if (receiveModel != null) {
            is_quick_call = receiveModel.getIs_quick_call();
            quick_call_order_no = receiveModel.getQuick_call_order_no();
            quick_call_created_at = receiveModel.getQuick_call_created_at();
            receiveModel.getOriginal_index();
            detail_json = receiveModel.getDetail_json();
        }

        int anonymous_on = 0;
        // Tri-state flag: 0 when the pickup time model does not offer anonymity, 1 when it does
        // and the box is checked, 2 when it does and the box is unchecked.
        if (addFullPage.getPtPickUpTimeModel().getAnonymous_on() == 1) {
            anonymous_on = addOrderFilterLayout.isAnonymousChecked() ? 1 : 2;
        }
        PTCounpSelectType counpSelectType = addFullPage.getCounpSelectType();
        // No coupon selection sends discount id 0 and, below, coupon flag 1; a selection supplies
        // both values.
        int counpId = counpSelectType == null ? 0 : counpSelectType.getDiscountId();

        ocrId = addFullPage.getOcrId();
        poiId = addFullPage.getPoiId();
        orderType = addFullPage.getOrderType();

        String mAgain_json = "";

        if (receiveModel != null) {
            mAgain_json = receiveModel.getAgain_json();
        }

        // Final copies are needed because the anonymous callback below captures them. The success
        // handler stores this basic goods id, and the pay-style copy decides which style is
        // cached.
        String finalIBasicGoodsId = currentProductInfo.getBasicGoodsId();
        String finalPayStyle = pay_style;

        String partner_order_code = currentProductInfo.getPartnerOrderCode();
        String finalReceiver_safe_price_string = receiver_safe_price_string;

        OrderTrackLogger.trackPlaceOrder(sRecieverPhone, sRecieverAddress, sRecieverName, sHandlingCategory);

        // These two ids come from the filter layout's current product, not from currentProductInfo
        // or selectedProductInfo. The later iBasicGoodsId argument comes from the selected product
        // instead.
        String service_goods_id = this.addOrderFilterLayout.getCurrentProductInfo().getServiceGoodsId();
        String basic_goods_id = this.addOrderFilterLayout.getCurrentProductInfo().getBasicGoodsId();   // 基础商品Id
        int coupon_flag = 1;
        if (counpSelectType != null) {
            coupon_flag = counpSelectType.getCounp_flag();
        }
        OrderApi.createOrder(
                service_goods_id,
                basic_goods_id, //基础商品Id
                //发货人
                sSendName,
                sSendPhone,
                sSendAddress,
                sSendDetailAddress,
                sSendLng,
                sSendLat,
                //收货人
                sRecieverName,
                sRecieverPhone,
                sRecieverPhoneSuffix,
                phone_modify_or_not,    // 是否修改过手机号 1是 0否
                sRecieverAddress,
                sRecieverDetail,
                sRecieverLng,
                sRecieverLat,
                orderCategory,
                sTakeGoodsTime,
                sHandlingCategory,
                sGoodsWeight,
                sOrderSource,
                finalReceiver_safe_price_string,
                partner_order_code,
                sOrderAltitude,
                sOrderTip,
                order_price,
                order_paid,
                client_timestamp,
                predictTime,
                iPredictIndexId,
                logistics_category,
                finalPayStyle,
                is_quick_call,
                quick_call_order_no,
                quick_call_created_at,
                serialNumber,
                iBasicGoodsId,
                anonymous_on,
                coupon_flag,
                counpId,
                detail_json,
                stackableInfo,
                false,
                tag,
                ocrId,
                poiId,
                orderType,
                mAgain_json,
                new HttpCallBack<PTCreateOrderModel>(activity) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void handleError(final int code, final String message) {
                        ISurgeon callbackSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(callbackSurgeon, "2")) {
                            callbackSurgeon.surgeon$dispatch("2", new Object[]{this, code, message});
                            return;
                        }

                        ToastHelper.showCenteredLong(message);
                        LoadingDialogHelper.dismiss();
                        // The toast and loading dismissal always run. The default error handling
                        // in super is skipped only for codes 200901, 200111 and 200112.
                        if (200901 != code && 200111 != code && 200112 != code) {
                            super.handleError(code, message);
                        }
                        SendOrderDialogs.showErrorTip(activity, code, message, new TipLayout.DoneCallback() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onDone() {
                                ISurgeon tipSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(tipSurgeon, "1")) {
                                    tipSurgeon.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }

                                // After the tip closes, code 200111 finishes the activity. Code
                                // 200112 first marks the session logged out and then finishes it.
                                // Other codes leave the screen open.
                                if (code == 200111) {
                                    activity.finish();
                                } else if (code == 200112) {
                                    UserSession.getLoginManager().setLoggedIn(false);
                                    activity.finish();
                                }
                            }
                        });

                        // Shown after the error tip for every code; the helper receives the code
                        // and decides for itself whether to show anything.
                        SendOrderDialogs.showPhoneFormatError(activity, code);
                    }

                    @Override
                    public void onSuccess(PTCreateOrderModel dataModel) {
                        ISurgeon callbackSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(callbackSurgeon, "1")) {
                            callbackSurgeon.surgeon$dispatch("1", new Object[]{this, dataModel});
                            return;
                        }

                        super.onSuccess(dataModel);

                        try {
                            // Stores the submitted pay style, possibly the balance override, as
                            // the last used one. A parse or lookup failure is caught and ignored,
                            // so it never blocks the rest of the success path.
                            EnumPayStyle payStyle = EnumPayStyle.getByValue(Integer.parseInt(finalPayStyle));
                            SendOrderCache cache = SendOrderCache.getInstance();
                            cache.setLastPayType(payStyle);
                        } catch (Throwable e) {

                        }

                        int is_quick_call = receiveModel.getIs_quick_call();

                        // Payment or screen exit is handled before tracking and before the goods
                        // id is saved. Saving the id must not depend on that path returning, since
                        // it runs after it.
                        handlePayResult(dataModel, finalPayStyle);

                        if (dataModel != null && !TextUtils.isEmpty("" + dataModel.getOrder_no())) {
                            OrderTrackLogger.trackPayment("" + dataModel.getOrder_no(), goodsCategory);
                        }
                        OrderDialogHelper.setLastBasicGoodsId(finalIBasicGoodsId);
                    }
                });
    }

    private void handlePayResult(PTCreateOrderModel dataModel, String payTypeKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, dataModel, payTypeKey});
            return;
        }

        // Nothing happens when no model came back; neither payment nor exit is triggered.
        if (dataModel == null || TextUtils.isEmpty("" + dataModel.getOrder_no())) {
            return;
        }
        // When pay parameters are present, a payment request is built from them and started, and
        // the order number is kept for getOrderNoStr. The activity stays open in this case.
        if (dataModel.getPay_params() != null) {
            PayRequest payRequest = new PayRequest(activity);
            payRequest.setOrderNo("" + dataModel.getPay_params().getMerchantId());
            payRequest.setAmount(dataModel.getPay_params().getOrderId());
            payRequest.setOrderId(dataModel.getPay_params().getPartnerId());
            payRequest.setShard(dataModel.getPay_params().getShardingKey());
            payRequest.setTitle(dataModel.getPay_params().getUserId());
            payRequest.pay();
            orderNo = "" + dataModel.getOrder_no();
        } else {
            // When there are no pay parameters, the order needs no further payment. The loading
            // dialog shows, the source is tracked, and the toast wording depends on whether the
            // style is monthly settlement. The screen then closes.
            LoadingDialogHelper.show();
            trackSendSource();
            if (EnumPayStyle.isYueJie(payTypeKey)) {
                ToastHelper.showText("订单提交成功",Toast.LENGTH_LONG);
            } else {
                ToastHelper.showText("支付成功",Toast.LENGTH_LONG);
            }
            activity.finish();
        }
    }

    public void trackSendSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
            return;
        }

        // Event code 531 carries the source string only for the two recognised sources; any other
        // source posts the bare code. Nothing is posted when there is no receive model.
        if (receiveModel != null) {
            if ("eleme_source".equals(receiveModel.getSend_order_source())) {
                EventPoster.getInstance().postCodeData(531, "eleme_source");
            } else if ("baiduwaimai_source".equals(receiveModel.getSend_order_source())) {
                EventPoster.getInstance().postCodeData(531, "baiduwaimai_source");
            } else {
                EventPoster.getInstance().postCode(531);
            }
        }
    }

    public String getOrderNoStr() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }

        return orderNo;
    }

    public boolean isPhoneChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (Boolean) surgeon.surgeon$dispatch("28", new Object[]{this});
        }

        // Compares the current phone and suffix with the stored old values. If either old value is
        // null, equals throws; the catch logs it and the result stays false. The call also
        // refreshes the receiveModel field.
        boolean isChangePhone = false;
        receiveModel = getReceiveModel();
        if (receiveModel != null) {
            try {
                boolean isChangePhoneStr = !receiveModel.getOldPhone().equals(receiveModel.getPhone());
                boolean isChangePhoneSuffix = !receiveModel.getOldPhoneSuffix().equals(receiveModel.getPhoneSuffix());
                if (isChangePhoneStr || isChangePhoneSuffix) {
                    isChangePhone = true;
                }
            } catch (Throwable e) {
                Log.e("XAddOrderBottomLayout", "isChangePhone", e);
            }
        }

        return isChangePhone;
    }

    public int getPhoneModifyOrNot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (Integer) surgeon.surgeon$dispatch("35", new Object[]{this});
        }

        int phone_modify_or_not = 0;
        // Maps the boolean onto the 1 or 0 flag the create-order call expects.
        if (isPhoneChanged()) {
            phone_modify_or_not = 1;
        }
        return phone_modify_or_not;
    }

    public void setAddorderSubmitEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, enable});
            return;
        }

        // A null check allows the call before the view is bound.
        if (mBtAddorderSubmit != null) {
            mBtAddorderSubmit.setEnabled(enable);
        }
    }

    public ShopListInMapModel getSendModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ShopListInMapModel) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        return addFullPage.getSendModel();
    }

    public ShopListInMapModel getReceiveModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ShopListInMapModel) surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        return addFullPage.getReceiveModel();
    }

    public SendOrderModel getSendOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (SendOrderModel) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        return addFullPage.getSendOrder();
    }

    public void setAddFullPage(XAddOrderViewFullPage addFullPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, addFullPage});
            return;
        }

        this.addFullPage = addFullPage;
    }

    public void setPTDialogPriceListView(XPTDialogPriceListView ptDialogPriceListView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, ptDialogPriceListView});
            return;
        }

        this.ptDialogPriceListView = ptDialogPriceListView;
        // Closing the price list restores the pressure message (unless the user dismissed it) when
        // a valid price exists. Without a valid price it keeps the message hidden.
        ptDialogPriceListView.setPriceListDissmissListener(new XPTDialogPriceListView.PriceListDismissListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDismiss() {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                if (!isPriceInvalid()) {
                    showPressureBalance();
                } else {
                    showProductNervous(false, "");
                }
            }
        });
    }

    public void setOrderPriceListInfo(XPTOrderPriceListModel orderPriceListInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, orderPriceListInfo});
            return;
        }

        this.orderPriceListInfo = orderPriceListInfo;
    }

    public void setCurrentProductInfo(XProductPriceInfo currentProductInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, currentProductInfo});
            return;
        }

        this.currentProductInfo = currentProductInfo;
    }

    public void setPtOrderPriceModelJson(String ptOrderPriceModelJson) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, ptOrderPriceModelJson});
            return;
        }

        this.ptOrderPriceModelJson = ptOrderPriceModelJson;
    }

    public void showDistance(String distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, distance});
            return;
        }

        // The distance text is shown as received and prefixed with "距离"; no unit or formatting is
        // added here.
        distanceTextView.setVisibility(VISIBLE);
        distanceTextView.setText("距离" + distance);
    }

    private void initRechargeText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }

        SpannableString rechargeString = new SpannableString("去充值");

        SpannableString lowBalanceString = new SpannableString("(余额不足)");

        // The span ranges are character counts: 0 to 3 covers the three characters of "去充值", and 0
        // to 6 covers the six characters of "(余额不足)". The indices must change if either text
        // changes, or setSpan will go out of range.
        rechargeString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.white)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeString.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(18)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lowBalanceString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.white)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lowBalanceString.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(12)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(rechargeString).append(lowBalanceString);

        mBtAddorderRecharge.setText(spannableStringBuilder);
    }


    /**
     * Also disables submit. Only refreshPriceUi enables it again, and only once a valid price with
     * details is present.
     */
    public void showError(String errorText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, errorText});
            return;
        }

        errorTextView.setText(errorText);
        mBtAddorderSubmit.setEnabled(false);
        errorTextView.setVisibility(VISIBLE);
        showPriceOrError(false);
    }

    /**
     * True shows the price layout and hides the error text; false does the reverse. The two are
     * never visible together after this call.
     */
    private void showPriceOrError(boolean priceInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, priceInfo});
            return;
        }

        if (priceInfo) {
            priceLayout.setVisibility(VISIBLE);
            errorTextView.setVisibility(GONE);
        } else {
            priceLayout.setVisibility(GONE);
            errorTextView.setVisibility(VISIBLE);
        }
    }

    public void refreshPriceUi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }

        // Returns quietly while no complete quote exists, leaving any earlier error or price on
        // screen.
        if (isPriceInvalid() || currentProductInfo.getPriceInfo() == null) {
            return;
        } else {
            XProductPriceInfo priceListDTO = currentProductInfo;
            XProductPriceInfo.PriceInfoDTO priceInfoDTO = priceListDTO.getPriceInfo();
            mBtAddorderSubmit.setEnabled(true);
            // 显示跨江提示

            showKuajiangHint(priceListDTO.getObstacleName());
            // 原价划线
            showOriginPrice(priceInfoDTO.getShowOriginPrice(), !TextUtils.isEmpty(priceInfoDTO.getShowDiscountTotalPrice()) && !"0".equals(priceInfoDTO.getShowDiscountTotalPrice()));
            // 展现距离
            showDistance(orderPriceListInfo.getShowDistance());

            mAddOrderSwitchImageView.setVisibility(View.VISIBLE);

            // 设置价格
            if (!TextUtils.isEmpty(priceInfoDTO.getShowPayPrice())) {
                // The pay price is drawn with a smaller currency sign and a larger number. An
                // empty pay price leaves the previous text in place.
                mTvAddorderPrice.setText(Html.fromHtml("<small>¥</small><big>" + priceInfoDTO.getShowPayPrice() + "</big>"));
            }

            // A new quote clears the user's earlier dismissal, so the new pressure message (if
            // any) shows again.
            productNervousDismissed = false;
            String pressureBalanceMsg = currentProductInfo.getPressureBalanceMsg();
            showProductNervous(!TextUtils.isEmpty(pressureBalanceMsg), pressureBalanceMsg);
        }
    }

    private void showKuajiangHint(String obstacleName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, obstacleName});
            return;
        }

        // An empty obstacle name hides both the hint and its divider; otherwise both show with the
        // name.
        if (TextUtils.isEmpty(obstacleName)) {
            mAddOrderBottomPriceContentDivider.setVisibility(GONE);
            kuajiangOrderHint.setVisibility(GONE);
        } else {
            mAddOrderBottomPriceContentDivider.setVisibility(VISIBLE);
            kuajiangOrderHint.setText(obstacleName);
            kuajiangOrderHint.setVisibility(VISIBLE);
        }
    }

    private void showOriginPrice(String originPrice, boolean showDiscount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, originPrice, showDiscount});
            return;
        }

        // Only the non-empty branch switches the bar to price mode. An empty original price hides
        // the strike-through text without touching the price or error visibility.
        if (TextUtils.isEmpty(originPrice)) {
            orderOriginPrice.setVisibility(GONE);
        } else {
            // The strike-through flag is set on the paint each time. It does not add to flags
            // already set, because setFlags replaces them.
            orderOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (showDiscount) {
                orderOriginPrice.setVisibility(VISIBLE);
                orderOriginPrice.setText("原价 ¥ " + originPrice);
            } else {
                orderOriginPrice.setVisibility(GONE);
            }

            showPriceOrError(true);
        }
    }

    @OnClick(R2.id.bt_addorder_recharge)
    public void gotoRecharge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }

        UtTracker.trackPageEvent("pg_buy", "buy_charge_ck");
        UserSession.getAccount().openRecharge(0);
    }

    @OnClick(R2.id.price_layout)
    protected void setOnSwitchPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }

        UtTracker.trackPageEvent("pg_buy", "buy_price_ck");

        // The switch arrow view is handed over each time so the list view can control the same
        // icon.
        ptDialogPriceListView.setSwitchImageView(mAddOrderSwitchImageView);

        // Toggles the list: closing hides it, rotates the arrow back and restores the pressure
        // message if the price is valid. Opening hides the message, rotates the arrow forward and
        // gives the list the current product.
        if (ptDialogPriceListView.isShowing()) {
            if (!isPriceInvalid()) {
                showPressureBalance();
            }
            ptDialogPriceListView.setVisibility(GONE);
            RotationAnimator.rotateBack(mAddOrderSwitchImageView);
        } else {
            showProductNervous(false, "");
            RotationAnimator.rotateForward(mAddOrderSwitchImageView);
            ptDialogPriceListView.setVisibility(VISIBLE);
            ptDialogPriceListView.setCurrentProductInfo(currentProductInfo);

        }
    }

    private void showPressureBalance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }

        // Requires currentProductInfo to be non-null; both callers check isPriceInvalid first. The
        // message shows only when non-empty and not dismissed by the user.
        String pressureBalanceMsg = currentProductInfo.getPressureBalanceMsg();
        showProductNervous(!TextUtils.isEmpty(pressureBalanceMsg) && !productNervousDismissed, pressureBalanceMsg);
    }

    private void showProductNervous(boolean visible, String pressureBalanceMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, visible, pressureBalanceMsg});
            return;
        }

        // The text is updated only when showing. Hiding keeps the old text, so callers pass ""
        // when hiding.
        if (visible) {
            productNervousText.setText(pressureBalanceMsg);
            productNervousLayout.setVisibility(VISIBLE);
        } else {
            productNervousLayout.setVisibility(GONE);
        }
    }

    @OnClick(R2.id.product_nervous_closd)
    protected void productNervousClose() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this});
            return;
        }

        // The dismissal lasts until the next refreshPriceUi. showPressureBalance honours it;
        // refreshPriceUi resets it first.
        productNervousDismissed = true;
        showProductNervous(false, "");
    }

    boolean isBalanceEnough() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (Boolean) surgeon.surgeon$dispatch("31", new Object[]{this});
        }

        XProductPriceInfo productInfo = currentProductInfo;
        // A missing product counts as enough balance, so the submit button shows rather than
        // recharge before any quote arrives.
        if (productInfo == null) {
            return true;
        } else {
            return productInfo.isChargeValid();
        }
    }

    public void setPayStyle(EnumPayStyle payStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, payStyle});
            return;
        }

        this.payStyle = payStyle;
        // payStyle must not be null, because switching on a null enum throws NullPointerException.
        // Styles not listed leave the buttons as they were. For balance pay, the button shown
        // depends on isBalanceEnough.
        switch (payStyle) {
            case THIRD_PAY:
            case ALIPAY_MIANMI:
                mBtAddorderSubmit.setText("去支付");
                mBtAddorderSubmit.setVisibility(VISIBLE);
                mBtAddorderRecharge.setVisibility(GONE);
                break;
            case YUEJIE_PAY:
                mBtAddorderSubmit.setText("立即下单");
                mBtAddorderSubmit.setVisibility(VISIBLE);
                mBtAddorderRecharge.setVisibility(GONE);
                break;
            case YUE_PAY:
                mBtAddorderSubmit.setText("立即下单");
                if (!isBalanceEnough()) {
                    mBtAddorderSubmit.setVisibility(GONE);
                    mBtAddorderRecharge.setVisibility(VISIBLE);
                } else {
                    mBtAddorderSubmit.setVisibility(VISIBLE);
                    mBtAddorderRecharge.setVisibility(GONE);
                }
        }
    }

    public void refreshSubmitButtons() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this});
            return;
        }

        // Mirrors the balance branch of setPayStyle using the last stored style. Only balance pay
        // with a product whose charge check fails shows recharge; every other case, including no
        // product yet, shows submit.
        if (payStyle != null && payStyle == EnumPayStyle.YUE_PAY) {
            if (currentProductInfo != null && !currentProductInfo.isChargeValid()) {
                mBtAddorderSubmit.setVisibility(GONE);
                mBtAddorderRecharge.setVisibility(VISIBLE);
            } else {
                mBtAddorderSubmit.setVisibility(VISIBLE);
                mBtAddorderRecharge.setVisibility(GONE);
            }
        } else {
            mBtAddorderSubmit.setVisibility(VISIBLE);
            mBtAddorderRecharge.setVisibility(GONE);
        }
    }
}
