/*
 * Drives a full-page form for creating a delivery order: it inflates its layout, wires the filter,
 * delivery, bottom and error sections back to itself, and coordinates the requests that fill them.
 * Data enters through setAddressInfo or setOrderDetail, which store the sender and receiver and
 * call refreshAll. The balance request then chains to an optional repeat-order check, then the
 * pickup-time request, then the price request. Price results go through refreshOrderUI into the
 * child layouts. The child sections write user choices into shared fields (sendOrder,
 * selectedCoupon, receiveModel, pickUpTimeModel, categoryPos) through orderChangeListener and
 * couponListener, and the next price request reads them back through getPriceRequestParams. Nearly
 * every method first asks InstrumentAPI.support whether its class's $surgeonFlag handles the
 * method's key; if it does, the call goes to surgeon$dispatch and the body below is skipped.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.app.Activity;
import me.ele.shopcenter.R;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jalvavel.JalvaVelPresenter;
import jalvavel.LoadingDialogHelper;
import jalvavel.OrderDialogHelper;
import jalvavel.SendOrderCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.http.HttpCallBack;

import java.util.Iterator;
import java.util.List;

import app.lifecycle2.ForegroundActivityTracker;

import logging.LogManager;

import me.ele.shopcenter.accountservice.model.ActivityInfoModel;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.sendorder.activity.AddOrderNewActivity;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.CounpTypeSelectEnum;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorder.model.PriceRequestParams;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorder.view.CouponSelectPanel;
import me.ele.shopcenter.sendorder.view.CustomScrollView;
import me.ele.shopcenter.sendorder.view.SendOrderViewListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

import app.orderapi.OrderApi;

import pickup.PickUpCallback;

import app.resources.Dimens;
import app.resources.LayoutIds;
import app.resources.StringIds;

import session.UserSession;

import app.toast.ToastHelper;

/**
 * Must be built with an AddOrderNewActivity as its Context, because initView casts the context to
 * that type and later code uses it for loading delegates, strings and finish().
 */
public class XAddOrderViewFullPage extends LinearLayout {
    /**
     * Checked at the top of each method against that method's string key; when supported,
     * surgeon$dispatch receives this plus the boxed arguments, and its result is cast and returned
     * for methods with a return value. Each anonymous class below has its own flag, so a key such
     * as "1" there is separate from the outer "1" used by initView.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created lazily on the first showCouponSelect call and reused afterwards, so the ViewStub
     * below is handed over only once.
     */
    private CouponSelectPanel couponSelectHelper;
    @BindView(R.id.counp_select_view)
    ViewStub counpSelectView;
    @BindView(R.id.add_order_bottom_layout)
    XAddOrderBottomLayout mAddOrderBottomLayout;
    @BindView(R.id.add_order_empty_error_layout_view)
    XAddOrderErrorView mAddOrderErrorView;
    @BindView(R.id.add_order_filterlayout)
    XAddOrderFilterLayout mAddOrderFilterLayout;
    @BindView(R.id.add_order_receiver_layout)
    XAddressInfoView mAddOrderReceiverView;
    @BindView(R.id.add_order_title_view)
    TitleView mAddOrderTitleView;
    @BindView(R.id.ll_addorder_delivery)
    XAddOrderDeliveryLayout mLlAddorderDelivery;
    @BindView(R.id.ll_addorder)
    RelativeLayout mLlRootView;
    /**
     * Starts hidden in initView, is shared with the bottom layout in bindBottomLayout, and
     * receives both shops' coordinates in updateShopInfo.
     */
    @BindView(R.id.dialog_price_listview)
    XPTDialogPriceListView mPTDialogPriceListView;
    @BindView(R.id.scrollview)
    CustomScrollView mScrollview;
    private AddOrderNewActivity activity;
    /**
     * Receives results from CouponSelectPanel; a selection triggers a new price request, while
     * dismissal returns the current coupon state to the delivery section.
     */
    private CouponSelectPanel.CouponSelectListener couponListener = new CouponSelectPanel.CouponSelectListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onCouponSelected(PTCounpSelectType counpSelectType) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "1")) {
                // A null selection is ignored: selectedCoupon keeps its value and no price request
                // is made.
                if (counpSelectType != null) {
                    try {
                        // Stores a clone rather than the panel's instance. Any Throwable from
                        // clone or from the refresh is swallowed; if clone throws, the assignment
                        // never happens and selectedCoupon keeps its previous value.
                        XAddOrderViewFullPage.this.selectedCoupon = (PTCounpSelectType) counpSelectType.clone();
                        XAddOrderViewFullPage.this.refreshPriceList();
                    } catch (Throwable th) {
                    }
                }
            } else {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, counpSelectType});
            }
        }

        @Override
        public void onDismiss() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            // Hands the delivery layout the coupon held here, which may be the clone stored by
            // onCouponSelected or the defaults from resetCoupon.
            XAddOrderViewFullPage.this.mLlAddorderDelivery.openCouponSelector(XAddOrderViewFullPage.this.selectedCoupon);
        }
    };
    private Context context;
    /**
     * Assigned in this class only by setCurrentProduct; refreshOrderUI returns early and
     * isProductValid reports false while it is null.
     */
    private XProductPriceInfo currentProductInfo;
    /**
     * Written by onStatusChanged and only read back through getCategoryPos; changing it triggers
     * no refresh.
     */
    private int categoryPos = 0;
    /**
     * Turns true after the first non-empty price list and is not reset anywhere in this class.
     * Once true, price errors go to the bottom layout instead of the full-page error view, and the
     * request always carries a goods weight.
     */
    private boolean hasPriceList = false;
    /**
     * Raw balance from the balance query; getPriceRequestParams sends it as a decimal string and
     * getMyBalance returns it widened to float.
     */
    private long myBalance = 0;
    /**
     * Formatted copy of the balance from NumberFormatUtil.formatPrice, used for display in the
     * filter layout and the coupon panel.
     */
    private String myBalanceText = "0";
    /**
     * Changes only through setOcrId, which ignores null, so the field keeps holding a String;
     * poiId follows the same rule through setPoiId.
     */
    private String ocrId = "";
    /**
     * Stored and returned as given; it is separate from the "1"/"2" value that getCurrentOrderType
     * computes for price requests.
     */
    private String orderType = "";
    private PTBalancePriceResultModel balanceResult;
    /**
     * Null until resetCoupon or a coupon callback sets it. getPriceRequestParams reads its flag,
     * coupon id, discount id and type; onActivityResult for request 1101 writes into it directly,
     * so it must already be non-null by then.
     */
    private PTCounpSelectType selectedCoupon;
    private ShopListInMapModel sendModel;
    /**
     * Starts as an empty model and can be replaced as a whole by onOrderLoaded or recreated in
     * setOrderDetail; setPayStyle and setDeliveryTip write into whichever instance is current.
     */
    private SendOrderModel sendOrder = new SendOrderModel();
    private String poiId = "";
    /**
     * Last non-empty price list; passed to the delivery layout and the coupon panel.
     */
    private XPTOrderPriceListModel priceListModel;
    private ShopListInMapModel receiveModel;
    /**
     * Filled by the pickup-time request or by onPickUpTimeSelected; its immediate flag decides the
     * order type sent with prices.
     */
    private PTPickUpTimeModel pickUpTimeModel;
    @BindView(R.id.v_bottom)
    View v_bottom;
    private int viewState = 4;
    /**
     * Shared by the filter and delivery layouts. Its callbacks only write fields of this view and
     * never start a request, so the new values take effect on the next refreshPriceList.
     */
    private SendOrderViewListener orderChangeListener = new SendOrderViewListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onOrderLoaded(SendOrderModel sendOrder) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, sendOrder});
                return;
            }
            // Replaces the whole order model; pay style, tip and remark read later come from this
            // new instance.
            XAddOrderViewFullPage.this.sendOrder = sendOrder;
        }

        @Override
        public void onIndexChanged(int select_id) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(select_id)});
                return;
            }
            // Flag changes arriving while no coupon object exists are dropped.
            if (XAddOrderViewFullPage.this.selectedCoupon != null) {
                XAddOrderViewFullPage.this.selectedCoupon.setCounp_flag(select_id);
            }
        }

        @Override
        public void onItemChanged(int discountId, String couponId, int discountType) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(discountId), couponId, Integer.valueOf(discountType)});
            } else if (XAddOrderViewFullPage.this.selectedCoupon != null) {
                XAddOrderViewFullPage.this.selectedCoupon.setDiscountId(discountId);
                // couponId must be a decimal long string; Long.parseLong throws
                // NumberFormatException for null or non-numeric text, and the discount id set just
                // before is then already changed.
                XAddOrderViewFullPage.this.selectedCoupon.setCouponId(Long.parseLong(couponId));
                XAddOrderViewFullPage.this.selectedCoupon.setDiscountType(discountType);
            }
        }

        @Override
        public void onStatusChanged(int select_id) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(select_id)});
                return;
            }
            XAddOrderViewFullPage.this.categoryPos = select_id;
        }

        @Override
        public void onShopSelected(ShopListInMapModel selectShop) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                iSurgeon.surgeon$dispatch("5", new Object[]{this, selectShop});
                return;
            }
            // Replaces the receiver without updating the map, the order source text or prices.
            XAddOrderViewFullPage.this.receiveModel = selectShop;
        }

        @Override
        public void onPickUpTimeSelected(PTPickUpTimeModel pickUpTimeModel) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this, pickUpTimeModel});
                return;
            }
            XAddOrderViewFullPage.this.pickUpTimeModel = pickUpTimeModel;
        }
    };

    /**
     * The context is stored before initView because initView casts and inflates with it.
     */
    public XAddOrderViewFullPage(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Tells the server that payment for orderNo succeeded. Offline, it only shows the
     * network-error toast and sends nothing. It is reached from onActivityResult when a paid
     * result comes back with a non-empty order number.
     */
    private void payOrder(String orderNo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "41")) {
            iSurgeon.surgeon$dispatch("41", new Object[]{this, orderNo});
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(this.activity.getString(StringIds.base_net_work_error));
        } else {
            OrderApi.notifyPaySuccess(orderNo, new HttpCallBack<Object>(this.activity) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(Object data) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "1")) {
                        super.onSuccess(data);
                        // After the base success handling, a fixed message goes through
                        // CommonUtils.reportError.
                        CommonUtils.reportError("支付成功");
                        return;
                    }
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                }

                @Override
                public void handleError(int code, String message) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), message});
                        return;
                    }
                    super.handleError(code, message);
                }
            });
        }
    }

    /**
     * Order matters: the activity cast and the inflate-and-bind step must run before the bind
     * methods, since each of them uses fields that ButterKnife fills.
     */
    private void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.activity = (AddOrderNewActivity) this.context;
        // With this as root, View.inflate attaches the layout to this view and returns this, so
        // ButterKnife binds the annotated fields from this view's own hierarchy.
        ButterKnife.bind(View.inflate(this.context, LayoutIds.sor_view_new_addorder_fullpage, this));
        // The price list view starts hidden.
        this.mPTDialogPriceListView.setVisibility(View.GONE);
        // Gives the filter layout the initial sendOrder instance; a later replacement reaches the
        // filter layout only through setOrderDetail.
        bindFilterLayout();
        bindBottomLayout();
        bindDeliveryLayout();
        bindErrorView();
    }

    private void bindBottomLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Gives the bottom layout a reference back to this page and the shared price list view.
        this.mAddOrderBottomLayout.setAddFullPage(this);
        this.mAddOrderBottomLayout.setPTDialogPriceListView(this.mPTDialogPriceListView);
    }

    private void bindDeliveryLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // The delivery layout gets the same orderChangeListener as the filter layout, so both
        // write into the same fields here.
        this.mLlAddorderDelivery.setAddViewFullPage(this);
        this.mLlAddorderDelivery.setiUpdateFilterCallback(this.orderChangeListener);
    }

    private void bindFilterLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        // The filter layout receives the sendOrder object that exists at this moment.
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        this.mAddOrderFilterLayout.setAddFullPageView(this);
        this.mAddOrderFilterLayout.setSenderModel(this.sendOrder);
        this.mAddOrderFilterLayout.setiUpdateFilterCallback(this.orderChangeListener);
    }

    /**
     * Both arguments must be non-null; setAddressInfo and setOrderDetail check this before
     * calling. It stores the pair, updates the map and order source text, and then starts the
     * refresh chain.
     */
    private void updateShopInfo(ShopListInMapModel sender, ShopListInMapModel receiver) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, sender, receiver});
            return;
        }
        this.sendModel = sender;
        this.receiveModel = receiver;
        this.mAddOrderFilterLayout.setShopInfo(sender, receiver);
        // The map gets the shop latitude and longitude getters, while the request builders read
        // getLatDouble and getLngDouble.
        this.mPTDialogPriceListView.updateMapLocation(this.sendModel.getShop_latitude(), this.sendModel.getShop_longitude(), this.receiveModel.getShop_latitude(), this.receiveModel.getShop_longitude());
        this.mLlAddorderDelivery.updateOrderSourceText(receiver.getFetchTag(), receiver.getOriginal_index());
        // Starts the balance, category-config and recharge requests, so the models stored above
        // must be in place first.
        refreshAll();
    }

    /**
     * Picks the pay style in this order: the session's YueJie setting wins; otherwise the cached
     * last pay type is used unless it maps to nothing or to a YueJie style, in which case YUE_PAY
     * is used. For example, a cached YueJie type with a session that is no longer YueJie falls
     * back to YUE_PAY.
     */
    private void updatePayStyle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "38")) {
            iSurgeon.surgeon$dispatch("38", new Object[]{this});
        } else if (UserSession.getInstance().isPayByYueJie()) {
            setPayStyle(EnumPayStyle.YUEJIE_PAY);
        } else {
            EnumPayStyle payStyle = EnumPayStyle.getByValue(Integer.valueOf(SendOrderCache.getInstance().getLastPayType()));
            if (payStyle == null || EnumPayStyle.isYueJie(payStyle)) {
                setPayStyle(EnumPayStyle.YUE_PAY);
            } else {
                setPayStyle(payStyle);
            }
        }
    }

    /**
     * Needs both the price data and a current product; if either is null it logs both values and
     * changes nothing. It pushes the data into the filter and bottom layouts, refreshes their
     * texts and buttons, copies the product's tip price into sendOrder, then updates the delivery
     * section.
     */
    private void refreshOrderUI(XPTOrderPriceListModel data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "46")) {
            if (data == null || this.currentProductInfo == null) {
                LogManager.getInstance().info("sendorder", "updateOrderUI", "data == null || currentProductInfo == null data:" + data + "  currentProductInfo:" + this.currentProductInfo);
                return;
            }
            this.mAddOrderFilterLayout.setOrderPriceListInfo(data);
            this.mAddOrderFilterLayout.setCurrentProductInfo(this.currentProductInfo);
            this.mAddOrderBottomLayout.setOrderPriceListInfo(data);
            this.mAddOrderBottomLayout.setCurrentProductInfo(this.currentProductInfo);
            this.mAddOrderFilterLayout.updateWeightText();
            this.mAddOrderBottomLayout.refreshPriceUi();
            this.mAddOrderBottomLayout.refreshSubmitButtons();
            // The tip is copied only when the product has price info, so a product without it
            // leaves the earlier tip in sendOrder.
            if (!(this.sendOrder == null || this.currentProductInfo.getPriceInfo() == null)) {
                this.sendOrder.setDelivery_tip(this.currentProductInfo.getPriceInfo().getTipPrice());
            }
            // Runs after the tip copy so the submit state reflects the current product.
            updateSubmitEnable();
            this.mLlAddorderDelivery.refreshTip(this.currentProductInfo);
            // Uses the priceListModel field rather than data; on the price-success path that field
            // was just set to data, so both are the same object.
            this.mLlAddorderDelivery.setOrderPriceListInfo(this.priceListModel);
            this.mLlAddorderDelivery.setPriceDetail(this.currentProductInfo);
            this.mLlAddorderDelivery.refreshCoupon();
            return;
        }
        iSurgeon.surgeon$dispatch("46", new Object[]{this, data});
    }

    /**
     * Builds the coupon JSON for the given product through OrderDialogHelper and stores it in the
     * bottom layout; setCurrentProduct can pass a null product here.
     */
    private void updatePriceJson(XProductPriceInfo model) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "47")) {
            iSurgeon.surgeon$dispatch("47", new Object[]{this, model});
            return;
        }
        String json = OrderDialogHelper.buildCouponJson(model);
        this.mAddOrderBottomLayout.setPtOrderPriceModelJson(json);
    }

    /**
     * Returns "1" when there is no pickup model, its immediate flag is empty, or the flag is "1";
     * any other flag, for example "0", gives "2".
     */
    private String getCurrentOrderType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "44")) {
            return (String) iSurgeon.surgeon$dispatch("44", new Object[]{this});
        } else if (this.pickUpTimeModel == null || TextUtils.isEmpty(this.pickUpTimeModel.getImmediate_flag()) || "1".equals(this.pickUpTimeModel.getImmediate_flag())) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Returns "" while the delivery layout field is null, otherwise the delivery layout's value.
     */
    public String getSerialNumber() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "67")) {
            return (String) iSurgeon.surgeon$dispatch("67", new Object[]{this});
        } else if (this.mLlAddorderDelivery == null) {
            return "";
        } else {
            return this.mLlAddorderDelivery.getSerialNumber();
        }
    }

    /**
     * Converts each value to text with StringBuilder.append, so doubles use Java's default format,
     * for example 31.2 becomes "31.2". It dereferences sendModel, receiveModel, sendOrder and its
     * pay style; refreshPriceList checks only the two shop models, and on the balance chain
     * updatePayStyle sets the pay style first.
     */
    private PriceRequestParams getPriceRequestParams() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "43")) {
            return (PriceRequestParams) iSurgeon.surgeon$dispatch("43", new Object[]{this});
        }
        String weight;
        String order_discount_id;
        double d = sendModel.getLatDouble();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(d);
        String trantslat = stringBuilder.toString();
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(sendModel.getLngDouble());
        String trantslng = stringBuilder2.toString();
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(this.receiveModel.getLatDouble());
        String custlat = stringBuilder3.toString();
        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append(this.receiveModel.getLngDouble());
        String custlng = stringBuilder4.toString();
        StringBuilder stringBuilder5 = new StringBuilder();
        stringBuilder5.append(myBalance);
        String balance = stringBuilder5.toString();
        // Reads the pickup_time field of sendOrder directly.
        String expectfetch_time = sendOrder.pickup_time;
        StringBuilder stringBuilder6 = new StringBuilder();
        stringBuilder6.append(sendOrder.getPayStyle().getKey());
        String pay_type = stringBuilder6.toString();
        // Weight is sent when the receiver has its own weight or a price list has loaded before;
        // only the first request for a receiver without a weight sends an empty string.
        if (this.receiveModel != null && !TextUtils.isEmpty(this.receiveModel.getGood_weight())) {
            weight = getGoodsWeight();
        } else if (this.hasPriceList) {
            weight = getGoodsWeight();
        } else {
            weight = "";
        }
        String order_type = getCurrentOrderType();
        String sender_order_id = UserSession.getInstance().getShopId();
        StringBuilder stringBuilder7 = new StringBuilder();
        stringBuilder7.append(sendOrder.getDelivery_tip());
        String tipPrice = stringBuilder7.toString();
        StringBuilder stringBuilder8 = new StringBuilder();
        stringBuilder8.append(OrderSource.getOrderSourceKey(this.receiveModel.getOrderSource()));
        String order_source = stringBuilder8.toString();
        StringBuilder stringBuilder9 = new StringBuilder();
        stringBuilder9.append(this.receiveModel.getGood_price());
        String good_price = stringBuilder9.toString();
        // With no coupon object the request asks for automatic coupon selection ("1") and an empty
        // coupon id.
        String auto_select_coupon = "1";
        String coupon_id = "";
        String order_discount_type;
        if (this.selectedCoupon != null) {
            StringBuilder stringBuilder10 = new StringBuilder();
            stringBuilder10.append(this.selectedCoupon.getCounp_flag());
            auto_select_coupon = stringBuilder10.toString();
            StringBuilder stringBuilder11 = new StringBuilder();
            stringBuilder11.append(this.selectedCoupon.getCouponId());
            coupon_id = stringBuilder11.toString();
        }
        StringBuilder stringBuilder12 = new StringBuilder();
        // The discount id is sent only when the coupon flag is non-zero. For example, flag 1 with
        // discount id 57 sends "57", flag 0 with the same id sends "0", and no coupon sends "0".
        stringBuilder12.append(this.selectedCoupon != null && this.selectedCoupon.getCounp_flag() != 0 ? this.selectedCoupon.getDiscountId() : 0);
        order_discount_id = stringBuilder12.toString();
        if (this.selectedCoupon != null) {
            StringBuilder stringBuilder13 = new StringBuilder();
            stringBuilder13.append(this.selectedCoupon.getDiscountType());
            order_discount_type = stringBuilder13.toString();
        } else {
            // An empty type is sent with no coupon; the defaults from resetCoupon send "0".
            order_discount_type = "";
        }
        String customer_name = this.receiveModel.getName();
        String customer_poi_address = this.receiveModel.getAddress();
        String customer_extra_address = this.receiveModel.getDetail_address();
        String customer_tel = this.receiveModel.getPhone();
        String customter_ext_tel = this.receiveModel.getPhoneSuffix();
        String detail_info = this.receiveModel.getDetail_json();
        // Falls back to an empty remark when sendOrder is null.
        String order_remark = this.sendOrder != null ? this.sendOrder.getRemark() : "";
        String serial_number = getSerialNumber();
        String defaultBasicGoodsId = OrderDialogHelper.getLastBasicGoodsId();
        String quickCallOrderNo = this.receiveModel.getQuick_call_order_no();
        StringBuilder stringBuilder14 = new StringBuilder();
        // The bottom layout's phone-modified value is sent as its string form.
        stringBuilder14.append(this.mAddOrderBottomLayout.getPhoneModifyOrNot());
        String phoneModifyOrNot = stringBuilder14.toString();
        // The reorder info is the receiver's again-json, or "" without a receiver.
        return PriceRequestParams.PriceRequestParamsBuilder.builder().transportLatitude(trantslat).transportLongitude(trantslng).customerLatitude(custlat).customerLongitude(custlng).balance(balance).expectFetchTime(expectfetch_time).payType(pay_type).weight(weight).orderType(order_type).sendorderShopId(sender_order_id).tipPrice(tipPrice).orderSource(order_source).orderAgainInfo(receiveModel != null ? receiveModel.getAgain_json() : "").productPrice(good_price).phoneModifyOrNot(phoneModifyOrNot).autoSelectCoupon(auto_select_coupon).couponId(coupon_id).couponWarehouseId(order_discount_id).discountType(order_discount_type).customerName(customer_name).customerPoiAddress(customer_poi_address).customerExtraAddress(customer_extra_address).customerTel(customer_tel).customerExtTel(customter_ext_tel).detailInfo(detail_info).quickCallOrderNo(quickCallOrderNo).orderRemark(order_remark).serialNumber(serial_number).defaultBasicGoodsId(defaultBasicGoodsId).build();
    }

    /**
     * Undoes the loading state set up by resetDelegate before the pickup and price requests; it is
     * called from error paths.
     */
    private void hideLoading() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
        } else if (this.activity != null) {
            this.activity.cleanupDelegate();
        }
    }

    /**
     * Offline, it only shows the error view with a fixed message. Online, it queries the balance
     * and keeps going even when the result is null, so later steps still run; the boolean argument
     * is passed on only through the dispatch path.
     */
    public void refreshBalance(boolean iscentenary) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "37")) {
            iSurgeon.surgeon$dispatch("37", new Object[]{this, Boolean.valueOf(iscentenary)});
        } else if (NetworkUtil.isNetworkConnected()) {
            UserSession.getInstance().queryBalance(false, new HttpCallBack<PTBalancePriceResultModel>(this.activity) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void handleError(int errorCode, String errorMsg) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode), errorMsg});
                        return;
                    }
                    // On failure it clears loading and shows the error view, but still chooses a
                    // pay style so later requests have one.
                    super.handleError(errorCode, errorMsg);
                    XAddOrderViewFullPage.this.hideLoading();
                    XAddOrderViewFullPage.this.showError(errorMsg);
                    XAddOrderViewFullPage.this.updatePayStyle();
                }

                @Override
                public void onSuccess(PTBalancePriceResultModel request) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, request});
                        return;
                    }
                    super.onSuccess(request);
                    // A non-null result is stored, formatted, pushed to the filter and delivery
                    // sections, and clears the error view; updatePayStyle runs before the children
                    // are told about the balance.
                    if (request != null) {
                        XAddOrderViewFullPage.this.balanceResult = request;
                        XAddOrderViewFullPage.this.myBalanceText = NumberFormatUtil.formatPrice(request.getBalance());
                        XAddOrderViewFullPage.this.myBalance = request.getBalance();
                        XAddOrderViewFullPage.this.updatePayStyle();
                        XAddOrderViewFullPage.this.mAddOrderFilterLayout.setMyBalance(XAddOrderViewFullPage.this.myBalanceText);
                        XAddOrderViewFullPage.this.mAddOrderFilterLayout.setPTBalancePriceResultModel(XAddOrderViewFullPage.this.balanceResult);
                        XAddOrderViewFullPage.this.mLlAddorderDelivery.setBalanceResult(XAddOrderViewFullPage.this.balanceResult);
                        XAddOrderViewFullPage.this.hideErrorView();
                    } else {
                        // A null result shows the error view with a fixed message but still sets a
                        // pay style.
                        XAddOrderViewFullPage.this.showError("获取余额异常");
                        XAddOrderViewFullPage.this.updatePayStyle();
                    }
                    // When the receiver carries a quick-call order number, a repeat-order check
                    // runs first and the pickup-time request starts only if that check succeeds;
                    // otherwise the pickup-time request starts directly.
                    if (XAddOrderViewFullPage.this.receiveModel != null && !TextUtils.isEmpty(XAddOrderViewFullPage.this.receiveModel.getQuick_call_order_no())) {
                        JalvaVelPresenter.getInstance().checkRepeatOrder(true, XAddOrderViewFullPage.this.receiveModel.getQuick_call_order_no(), new IRefreshPriceCallback() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void xSuccessCallback(List<String> list) {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "2")) {
                                    // Does nothing unless the dispatch path handles it.
                                    iSurgeon.surgeon$dispatch("2", new Object[]{this, list});
                                }
                            }

                            @Override
                            public void successCallback(String msg) {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "1")) {
                                    iSurgeon.surgeon$dispatch("1", new Object[]{this, msg});
                                    return;
                                }
                                // No completion callback is needed here, so refreshPickUpTime gets
                                // null.
                                XAddOrderViewFullPage.this.refreshPickUpTime(null);
                            }

                            @Override
                            public void failCallback(String message) {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "3")) {
                                    iSurgeon.surgeon$dispatch("3", new Object[]{this, message});
                                } else {
                                    // A failed repeat-order check shows its message in the bottom
                                    // layout and does not request pickup time, so prices are not
                                    // loaded on this path.
                                    XAddOrderViewFullPage.this.showSubmitError(message);
                                }
                            }
                        });
                    } else {
                        XAddOrderViewFullPage.this.refreshPickUpTime(null);
                    }
                }

                @Override
                public void finishRequest() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "3")) {
                        iSurgeon.surgeon$dispatch("3", new Object[]{this});
                    }
                }
            });
        } else {
            // Without a network connection no request is made and the chain to pickup time and
            // prices does not start.
            showError("获取余额异常");
        }
    }

    /**
     * Does nothing when receiveModel is null; it also reads sendModel, which must be set. On
     * success it stores the model, runs the optional callback, updates the anonymous section and
     * then requests prices, which continues the refresh chain.
     */
    public void refreshPickUpTime(PickUpCallback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "34")) {
            iSurgeon.surgeon$dispatch("34", new Object[]{this, callback});
        } else if (this.receiveModel != null) {
            // The receiver's expected time is sent as the creation time for the pickup request.
            String createTime = this.receiveModel.getExpect_time();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(sendModel.getLngDouble());
            String transLongitude = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append(sendModel.getLatDouble());
            String transLatitude = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.receiveModel.getLngDouble());
            String customerLongitude = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.receiveModel.getLatDouble());
            String customerLatitude = stringBuilder.toString();
            if (NetworkUtil.isNetworkConnected()) {
                if (this.activity != null) {
                    this.activity.resetDelegate();
                }
                // Arguments go longitude before latitude for both points, unlike the
                // latitude-first order in getPriceRequestParams.
                OrderApi.getPickTime(createTime, transLongitude, transLatitude, customerLongitude, customerLatitude, new HttpCallBack<PTPickUpTimeModel>(this.activity) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void handleError(int errorCode, String errorMsg) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode), errorMsg});
                            return;
                        }
                        super.handleError(errorCode, errorMsg);
                        // On failure loading is cleared and the full-page error view is shown;
                        // prices are not requested.
                        XAddOrderViewFullPage.this.hideLoading();
                        XAddOrderViewFullPage.this.showError(errorMsg);
                    }

                    @Override
                    public void onSuccess(PTPickUpTimeModel o) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, o});
                            return;
                        }
                        super.onSuccess(o);
                        if (o != null) {
                            XAddOrderViewFullPage.this.hideErrorView();
                            XAddOrderViewFullPage.this.pickUpTimeModel = o;
                            XAddOrderViewFullPage.this.mAddOrderFilterLayout.setPickUpTimeModel(o);
                            // The caller's callback runs after the filter layout has the new model
                            // but before the anonymous section update and the price request.
                            if (callback != null) {
                                callback.onComplete();
                            }
                            XAddOrderViewFullPage.this.mAddOrderFilterLayout.setAnonymousSectionVisible(XAddOrderViewFullPage.this.pickUpTimeModel.getAnonymous_on());
                            XAddOrderViewFullPage.this.refreshPriceList();
                            return;
                        }
                        // A null pickup model shows the error view with a fixed message and does
                        // not request prices.
                        XAddOrderViewFullPage.this.showError("获取时间参数异常");
                    }

                    @Override
                    public void finishRequest() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "3")) {
                            iSurgeon.surgeon$dispatch("3", new Object[]{this});
                        }
                    }
                });
                return;
            }
            // Offline, only a toast is shown; the loading delegate is not reset because that
            // happens inside the connected branch.
            ToastHelper.showShort(this.activity.getString(StringIds.base_net_work_error));
        }
    }

    /**
     * Hides the error view and switches it back to its content state, so the next showError starts
     * from a clean state.
     */
    public void hideErrorView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "54")) {
            iSurgeon.surgeon$dispatch("54", new Object[]{this});
            return;
        }
        this.mAddOrderErrorView.setVisibility(View.GONE);
        this.mAddOrderErrorView.showContent();
    }

    /**
     * Mirrors showBottomView: it hides the spacer and scrolls back by the same 180dp (540px on a
     * 3x screen) in a posted task.
     */
    public void hideBottomView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "58")) {
            iSurgeon.surgeon$dispatch("58", new Object[]{this});
            return;
        }
        this.v_bottom.setVisibility(View.GONE);
        getScrollView().post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    XAddOrderViewFullPage.this.getScrollView().scrollBy(0, -CommonUtils.dpToPx(180.0f));
                }
            }
        });
    }

    /**
     * Starts three independent requests; only the balance request continues to pickup time and
     * prices, while the category config and recharge activity update their own parts.
     * getGoodsCatagoryOrSourceConf needs sendModel set.
     */
    public void refreshAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        refreshBalance(false);
        getGoodsCatagoryOrSourceConf();
        getRechargeActivity();
    }

    /**
     * Handles three request codes and ignores others. For 1008 it copies the "content" extra into
     * the remark if present and requests prices even without data. For 1101 it rebuilds the coupon
     * from the extras. For 1912 it handles the payment result and tracks the send source in both
     * cases.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        // For 1008 and 1101 the price list is refreshed so the new remark or coupon is sent to the
        // server.
        if (requestCode != 1008) {
            if (requestCode != 1101) {
                if (requestCode == 1912) {
                    // Result 1272 dismisses loading, reports payment for the bottom layout's order
                    // number when one exists, and finishes the activity; any other result
                    // dismisses loading and shows a fixed toast.
                    if (resultCode == 1272) {
                        LoadingDialogHelper.dismiss();
                        if (!TextUtils.isEmpty(this.mAddOrderBottomLayout.getOrderNoStr())) {
                            payOrder(this.mAddOrderBottomLayout.getOrderNoStr());
                        }
                        this.activity.finish();
                    } else {
                        LoadingDialogHelper.dismiss();
                        ToastHelper.showShort("支付失败");
                    }
                    this.mAddOrderBottomLayout.trackSendSource();
                }
            } else if (data != null) {
                // selectedCoupon must be non-null here, and "choose_coupon_id" must be a decimal
                // long string or Long.parseLong throws.
                this.selectedCoupon.setDiscountType(CounpTypeSelectEnum.COUPON.getKey());
                this.selectedCoupon.setCouponId(Long.parseLong(data.getStringExtra("choose_coupon_id")));
                this.selectedCoupon.setDiscountId(data.getIntExtra("choose_pk_id", 0));
                // Both ids zero means no coupon, so the flag becomes 0; for example id "0" with pk
                // 0 gives 0, and id "12" with pk 0 gives 1.
                if (Long.parseLong(data.getStringExtra("choose_coupon_id")) == 0 && data.getIntExtra("choose_pk_id", 0) == 0) {
                    this.selectedCoupon.setCounp_flag(0);
                } else {
                    this.selectedCoupon.setCounp_flag(1);
                }
                refreshPriceList();
            }
        } else {
            if (data != null) {
                this.mAddOrderFilterLayout.setRemark(data.getStringExtra("content"));
            }
            refreshPriceList();
        }
    }

    /**
     * Both shop models are required; without them it only reports a fixed message through
     * CommonUtils.reportError. Offline it shows a toast. Otherwise it resets the loading delegate
     * and sends the parameters built at call time.
     */
    public void refreshPriceList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "42")) {
            iSurgeon.surgeon$dispatch("42", new Object[]{this});
            return;
        }
        if (this.receiveModel != null && this.sendModel != null) {
            if (!NetworkUtil.isNetworkConnected()) {
                ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
                return;
            }
            if (this.activity != null) {
                this.activity.resetDelegate();
            }
            OrderApi.getPriceV2(getPriceRequestParams(), new HttpCallBack<XPTOrderPriceListModel>(this.activity) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void handleError(int errorCode, String errorMsg) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "3")) {
                        iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(errorCode), errorMsg});
                        return;
                    }
                    super.handleError(errorCode, errorMsg);
                    XAddOrderViewFullPage.this.hideLoading();
                    // Once a price list has loaded, errors go to the bottom layout and the loaded
                    // page stays visible; before that, the full-page error view covers it.
                    if (XAddOrderViewFullPage.this.hasPriceList) {
                        XAddOrderViewFullPage.this.showSubmitError(errorMsg);
                    } else {
                        XAddOrderViewFullPage.this.showError(errorMsg);
                    }
                }

                @Override
                public void onRequestComplete(int code, String message, XPTOrderPriceListModel data) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(code), message, data});
                        return;
                    }
                    // this code asks the service to show its dialog on the foreground activity
                    if (code == 1000015) {
                        Activity topActivity = ForegroundActivityTracker.getTopActivity();
                        if (topActivity != null) {
                            UserSession.getDialogService().showTipDialog(topActivity, message);
                        }
                    }
                    // The base completion handling runs after the special-code dialog and for
                    // every code.
                    super.onRequestComplete(code, message, data);
                }

                @Override
                public void onSuccess(XPTOrderPriceListModel data) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, data});
                        return;
                    }
                    super.onSuccess(data);
                    // Only a non-null, non-empty product list counts as success; anything else
                    // shows the error view with a fixed message and keeps the old priceListModel.
                    if (data != null && data.getProductPriceList() != null && !data.getProductPriceList().isEmpty()) {
                        XAddOrderViewFullPage.this.priceListModel = data;
                        XAddOrderViewFullPage.this.hasPriceList = true;
                        XAddOrderViewFullPage.this.hideErrorView();
                        List<XProductPriceInfo> productPriceList = data.getProductPriceList();
                        // The delivery layout gets the product list before validity is checked, so
                        // isProductValid reads currentProductInfo as it stands after this call.
                        XAddOrderViewFullPage.this.mLlAddorderDelivery.bindProductList(productPriceList);
                        XAddOrderViewFullPage.this.updateSubmitEnable();
                        // For an invalid product it shows a fixed message in the bottom layout,
                        // updates only the delivery section and skips refreshOrderUI, so the
                        // filter and bottom layouts keep their earlier price data.
                        if (!XAddOrderViewFullPage.this.isProductValid()) {
                            XAddOrderViewFullPage.this.mAddOrderBottomLayout.showError("暂无可用服务");
                            XAddOrderViewFullPage.this.mLlAddorderDelivery.setOrderPriceListInfo(XAddOrderViewFullPage.this.priceListModel);
                            XAddOrderViewFullPage.this.mLlAddorderDelivery.setPriceDetail(XAddOrderViewFullPage.this.currentProductInfo);
                            XAddOrderViewFullPage.this.mLlAddorderDelivery.hideTipHints();
                            return;
                        }
                        XAddOrderViewFullPage.this.refreshOrderUI(data);
                    } else {
                        XAddOrderViewFullPage.this.showError("获取运力异常");
                    }
                }

                @Override
                public void finishRequest() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "4")) {
                        iSurgeon.surgeon$dispatch("4", new Object[]{this});
                        return;
                    }
                    // Unlike the balance and pickup callbacks, this one passes finishRequest on to
                    // the base class.
                    super.finishRequest();
                }
            });
            return;
        }
        CommonUtils.reportError("刷新配送服务失败");
    }

    /**
     * Binds the product, updates the submit button, restores default coupon settings and requests
     * prices; the reset comes before the request so the server chooses coupons automatically for
     * the new product.
     */
    public void selectProduct(XProductPriceInfo productPriceInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "35")) {
            iSurgeon.surgeon$dispatch("35", new Object[]{this, productPriceInfo});
            return;
        }
        this.mLlAddorderDelivery.bindProductInfo(productPriceInfo);
        updateSubmitEnable();
        resetCoupon();
        refreshPriceList();
    }

    /**
     * Replaces selectedCoupon with a new object instead of editing the old one. With these
     * defaults a request sends auto select "1", coupon id "0", discount id "0" and discount type
     * "0", and getUserSelectCoupon returns false.
     */
    public void resetCoupon() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "53")) {
            iSurgeon.surgeon$dispatch("53", new Object[]{this});
            return;
        }
        this.selectedCoupon = new PTCounpSelectType();
        this.selectedCoupon.setCounp_flag(1);
        this.selectedCoupon.setDiscountId(0);
        this.selectedCoupon.setCouponId(0L);
        this.selectedCoupon.setDiscountType(0);
    }

    /**
     * receiveModel must be non-null because the insurance value reads its goods price and
     * quick-call flag.
     */
    public void setCurrentProduct(XProductPriceInfo currentProductInfo) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "50")) {
            iSurgeon.surgeon$dispatch("50", new Object[]{this, currentProductInfo});
            return;
        }
        this.currentProductInfo = currentProductInfo;
        this.mAddOrderFilterLayout.setPTProductInfo(currentProductInfo);
        // true ^ isQuickCall() is the negation: for a quick-call receiver the second argument is
        // false, otherwise true.
        this.mAddOrderFilterLayout.setInsuranceValue(this.receiveModel.getGood_price(), true ^ this.receiveModel.isQuickCall());
        // The insurance hint is shown only for a non-null product that supports insurance.
        this.mAddOrderFilterLayout.setInsuranceHint(currentProductInfo != null && currentProductInfo.isSupportInsure());
        updatePriceJson(currentProductInfo);
    }

    /**
     * The submit button follows isProductValid, so it is disabled while no product is set or the
     * product reports itself invalid.
     */
    public void updateSubmitEnable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "48")) {
            iSurgeon.surgeon$dispatch("48", new Object[]{this});
        } else if (isProductValid()) {
            this.mAddOrderBottomLayout.setAddorderSubmitEnable(true);
        } else {
            this.mAddOrderBottomLayout.setAddorderSubmitEnable(false);
        }
    }

    /**
     * If either model is null, it only reports a fixed message and changes nothing. Otherwise it
     * resets the coupon before updateShopInfo, so the refresh chain started there sends default
     * coupon settings.
     */
    public void setAddressInfo(ShopListInMapModel sendModel, ShopListInMapModel receiveModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, sendModel, receiveModel});
        } else if (sendModel == null || receiveModel == null) {
            CommonUtils.reportError("数据不全!");
        } else {
            resetCoupon();
            updateShopInfo(sendModel, receiveModel);
            this.mAddOrderReceiverView.setAddressInfoData(receiveModel);
            this.mAddOrderReceiverView.setSourceFrom("source_from_add_order");
        }
    }

    /**
     * Same null rule as setAddressInfo, but it keeps the current coupon. Remark, weight and
     * category are written to sendOrder after updateShopInfo has already started the refresh
     * chain.
     */
    public void setOrderDetail(ShopListInMapModel sendModel, ShopListInMapModel receiveModel, String remarkContent, String remarkSourceName, int weigh) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, sendModel, receiveModel, remarkContent, remarkSourceName, Integer.valueOf(weigh)});
        } else if (sendModel == null || receiveModel == null) {
            CommonUtils.reportError("数据不全!");
        } else {
            updateShopInfo(sendModel, receiveModel);
            this.mAddOrderReceiverView.setAddressInfoData(receiveModel);
            this.mAddOrderReceiverView.setSourceFrom("source_from_add_order");
            // sendOrder can be null here only if onOrderLoaded delivered null; a fresh model is
            // created so the remark can be stored.
            if (this.sendOrder == null) {
                this.sendOrder = new SendOrderModel();
            }
            this.sendOrder.setRemark(remarkContent);
            this.sendOrder.setRemark_source_name(remarkSourceName);
            // Weight and category come from the sender model; an empty weight leaves the existing
            // weigh value unchanged.
            if (!TextUtils.isEmpty(sendModel.getGood_weight())) {
                this.sendOrder.setWeigh_g(TypeUtil.parseInt(sendModel.getGood_weight()));
            }
            if (!TextUtils.isEmpty(sendModel.getGood_catagory_item())) {
                this.sendOrder.setCategory_item(sendModel.getGood_catagory_item());
            } else {
                // Without a sender category a fixed default category string is stored.
                this.sendOrder.setCategory_item("餐饮");
            }
            // Passed again because sendOrder may have been replaced since bindFilterLayout.
            this.mAddOrderFilterLayout.setSenderModel(this.sendOrder);
            this.mAddOrderFilterLayout.showRemarkInfo(this.sendOrder);
        }
    }

    /**
     * The posted scroll runs after the visibility change and moves 180dp forward;
     * hideBottomView undoes it.
     */
    public void showBottomView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "57")) {
            iSurgeon.surgeon$dispatch("57", new Object[]{this});
            return;
        }
        this.v_bottom.setVisibility(View.VISIBLE);
        getScrollView().post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    XAddOrderViewFullPage.this.getScrollView().scrollBy(0, CommonUtils.dpToPx(180.0f));
                }
            }
        });
    }

    /**
     * The panel gets the current price list, product, receiver, balance text and coupon at each
     * call, so it reflects the latest price request.
     */
    public void showCouponSelect() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "59")) {
            iSurgeon.surgeon$dispatch("59", new Object[]{this});
            return;
        }
        if (this.couponSelectHelper == null) {
            this.couponSelectHelper = new CouponSelectPanel(this.counpSelectView, this.couponListener);
        }
        this.couponSelectHelper.showXCoupon(this.priceListModel, this.currentProductInfo, this.receiveModel, this.myBalanceText, this.selectedCoupon);
    }

    /**
     * Makes the full-page error view visible with the message; hideErrorView reverses this.
     */
    public void showError(String errorMsg) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "55")) {
            iSurgeon.surgeon$dispatch("55", new Object[]{this, errorMsg});
            return;
        }
        this.mAddOrderErrorView.setVisibility(View.VISIBLE);
        this.mAddOrderErrorView.showError(errorMsg);
    }

    /**
     * Sets the delivery section's top margin to the receiver view's height minus a fixed
     * dimension; for example a 600px receiver view and a 40px dimension give 560. LayoutParams
     * here is LinearLayout.LayoutParams, inherited as a nested name, so the delivery layout's
     * params must be of that type. It must run after layout, since before that the height is 0 and
     * the margin would be negative.
     */
    public void adjustDeliveryMargin() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        LayoutParams lp = (LayoutParams) this.mLlAddorderDelivery.getLayoutParams();
        // The float result is cut toward zero by the int cast, for example 559.7 becomes 559.
        lp.topMargin = (int) (((float) this.mAddOrderReceiverView.getHeight()) - getResources().getDimension(Dimens.sor_add_order_address_delivery_distance));
        this.mLlAddorderDelivery.setLayoutParams(lp);
    }

    /**
     * Requires sendModel and sends longitude before latitude. A non-null result overwrites
     * category and source in the static SendOrderGoodsModel.ptGoodsInfoConfig, which
     * getGoodsWeight also reads; a null result is ignored.
     */
    public void getGoodsCatagoryOrSourceConf() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "36")) {
            iSurgeon.surgeon$dispatch("36", new Object[]{this});
        } else {
            OrderApi.getCategorySourceWeight(this.sendModel.getShop_longitude(), this.sendModel.getShop_latitude(), new HttpCallBack<PTGoodsInfoConfig>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(PTGoodsInfoConfig data) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    super.onSuccess(data);
                    if (data == null) {
                        return;
                    }
                    SendOrderGoodsModel.ptGoodsInfoConfig.setGoods_category(data.getGoods_category());
                    SendOrderGoodsModel.ptGoodsInfoConfig.setGoods_source(data.getGoods_source());
                }

                @Override
                public void finishRequest() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "3")) {
                        iSurgeon.surgeon$dispatch("3", new Object[]{this});
                    }
                }

                @Override
                public void handleError(int code, String message) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), message});
                        return;
                    }
                    super.handleError(code, message);
                }
            });
        }
    }

    /**
     * Returns the receiver's goods price, or "" without a receiver.
     */
    public String getGoodsPrice() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            return (String) iSurgeon.surgeon$dispatch("22", new Object[]{this});
        } else if (this.receiveModel != null) {
            return this.receiveModel.getGood_price();
        } else {
            return "";
        }
    }

    /**
     * Prefers the receiver's own weight. Otherwise it uses the "from" value of the shared weight
     * info as text, or "1" when the config has no weight info yet, for example before the category
     * request has answered.
     */
    public String getGoodsWeight() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32")) {
            return (String) iSurgeon.surgeon$dispatch("32", new Object[]{this});
        } else if (this.receiveModel == null || TextUtils.isEmpty(this.receiveModel.getGood_weight())) {
            return SendOrderGoodsModel.ptGoodsInfoConfig.getXWeightInfo() != null ? "" + SendOrderGoodsModel.ptGoodsInfoConfig.getXWeightInfo().getFrom() : "1";
        } else {
            return this.receiveModel.getGood_weight();
        }
    }

    /**
     * Same rule as getCurrentOrderType: "1" for a missing model, an empty flag or flag "1", and
     * "2" for any other flag.
     */
    public String getOrderCategory() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "33")) {
            return (String) iSurgeon.surgeon$dispatch("33", new Object[]{this});
        } else if (this.pickUpTimeModel == null || TextUtils.isEmpty(this.pickUpTimeModel.getImmediate_flag()) || "1".equals(this.pickUpTimeModel.getImmediate_flag())) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * True only when there is no coupon object, or both its flag and discount id are 0; the
     * resetCoupon defaults (flag 1) give false.
     */
    public boolean getUserSelectCoupon() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "60")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("60", new Object[]{this})).booleanValue();
        } else if (this.selectedCoupon == null || (this.selectedCoupon.getCounp_flag() == 0 && this.selectedCoupon.getDiscountId() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the price as text on the receiver; appending "" adds nothing, and doubles keep Java's
     * default format, for example 10 becomes "10.0". Without a receiver the call does nothing.
     */
    public void setGoodsPrice(double goodsPrice) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{this, Double.valueOf(goodsPrice)});
            return;
        }
        if (this.receiveModel != null) {
            ShopListInMapModel shopListInMapModel = this.receiveModel;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(goodsPrice);
            stringBuilder.append("");
            shopListInMapModel.setGood_price(stringBuilder.toString());
        }
    }

    /**
     * Writes the style into the current sendOrder, which must be non-null, then updates the
     * delivery and bottom sections so all three agree.
     */
    protected void setPayStyle(EnumPayStyle payStyle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "39")) {
            iSurgeon.surgeon$dispatch("39", new Object[]{this, payStyle});
            return;
        }
        this.sendOrder.setPayStyle(payStyle);
        this.mLlAddorderDelivery.updatePayType(payStyle);
        this.mAddOrderBottomLayout.setPayStyle(payStyle);
    }

    /**
     * Gives the error view a reference back to this page.
     */
    private void bindErrorView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        this.mAddOrderErrorView.setAddViewFullPage(this);
    }

    /**
     * Shows the message in the bottom layout and leaves the page content in place, unlike
     * showError.
     */
    private void showSubmitError(String errorMsg) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "45")) {
            iSurgeon.surgeon$dispatch("45", new Object[]{this, errorMsg});
            return;
        }
        this.mAddOrderBottomLayout.showError(errorMsg);
    }

    /**
     * Valid only when a current product exists and reports itself valid.
     */
    public boolean isProductValid() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "49")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("49", new Object[]{this})).booleanValue();
        } else if (this.currentProductInfo == null || !this.currentProductInfo.isValid()) {
            return false;
        } else {
            return true;
        }
    }

    private void setActivityTip(String tip) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "65")) {
            iSurgeon.surgeon$dispatch("65", new Object[]{this, tip});
            return;
        }
        // Passes the recharge hint text straight to the delivery section.
        this.mLlAddorderDelivery.setRechargeHint(tip);
    }

    /**
     * Shows the description of the first activity item whose type is 0; later matches are ignored,
     * and with no match or an empty list the hint stays as it was.
     */
    private void getRechargeActivity() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "64")) {
            iSurgeon.surgeon$dispatch("64", new Object[]{this});
        } else {
            UserSession.getInstance().queryActivityInfo(new HttpCallBack<ActivityInfoModel>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(ActivityInfoModel data) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    super.onSuccess(data);
                    if (data != null && data.list != null && data.list.size() != 0) {
                        Iterator<ActivityInfoModel.ActivityInfoItem> it = data.list.iterator();
                        while (it.hasNext()) {
                            ActivityInfoModel.ActivityInfoItem activityInfoItem = it.next();
                            if (activityInfoItem.getType() == 0) {
                                XAddOrderViewFullPage.this.setActivityTip(activityInfoItem.getDescription());
                                return;
                            }
                        }
                    }
                }

                @Override
                public void handleError(int code, String message) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), message});
                        return;
                    }
                    super.handleError(code, message);
                }
            });
        }
    }

    /**
     * Passes reorder tip and coupon text straight to the delivery section.
     */
    public void updateDeliveryInfo(String tips, String coupons) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "56")) {
            iSurgeon.surgeon$dispatch("56", new Object[]{this, tips, coupons});
            return;
        }
        this.mLlAddorderDelivery.setReorderTip(tips, coupons);
    }

    /**
     * Writes into the current sendOrder; refreshOrderUI later overwrites this tip with the
     * product's tip price whenever the product has price info.
     */
    public void setDeliveryTip(int deliveryTip) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "61")) {
            iSurgeon.surgeon$dispatch("61", new Object[]{this, Integer.valueOf(deliveryTip)});
            return;
        }
        this.sendOrder.setDelivery_tip(deliveryTip);
    }

    /**
     * Returns null until setPayStyle has run on the current sendOrder.
     */
    protected EnumPayStyle getCurrentPayStyle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "40")) {
            return (EnumPayStyle) iSurgeon.surgeon$dispatch("40", new Object[]{this});
        }
        return this.sendOrder.getPayStyle();
    }

    public XAddOrderBottomLayout getAddOrderBottomLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (XAddOrderBottomLayout) iSurgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.mAddOrderBottomLayout;
    }

    public XAddOrderFilterLayout getAddOrderFilterLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return (XAddOrderFilterLayout) iSurgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.mAddOrderFilterLayout;
    }

    public TitleView getAddOrderTitleView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (TitleView) iSurgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.mAddOrderTitleView;
    }

    public XAddressInfoView getAddorderReceiverView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (XAddressInfoView) iSurgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.mAddOrderReceiverView;
    }

    /**
     * Returns the last position reported through onStatusChanged, 0 until then.
     */
    public int getCategoryPos() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            return ((Integer) iSurgeon.surgeon$dispatch("24", new Object[]{this})).intValue();
        }
        return this.categoryPos;
    }

    /**
     * Returns the live object, so changes made by a caller show up in the next price request.
     */
    public PTCounpSelectType getCounpSelectType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "27")) {
            return (PTCounpSelectType) iSurgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.selectedCoupon;
    }

    /**
     * Returns the current product's basic goods id, or "" when no product is set.
     */
    public String getCurrentProductId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "62")) {
            return (String) iSurgeon.surgeon$dispatch("62", new Object[]{this});
        } else if (this.currentProductInfo != null) {
            return this.currentProductInfo.getBasicGoodsId();
        } else {
            return "";
        }
    }

    public XProductPriceInfo getCurrentProductInfo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "25")) {
            return (XProductPriceInfo) iSurgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.currentProductInfo;
    }

    /**
     * Returns "" while the delivery layout field is null.
     */
    public String getFetchTag() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "66")) {
            return (String) iSurgeon.surgeon$dispatch("66", new Object[]{this});
        } else if (this.mLlAddorderDelivery == null) {
            return "";
        } else {
            return this.mLlAddorderDelivery.getFetchTag();
        }
    }

    /**
     * Widens the long balance to float, which is exact only up to 2^24; for example 16777217 comes
     * back as 16777216.
     */
    public float getMyBalance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "63")) {
            return ((Float) iSurgeon.surgeon$dispatch("63", new Object[]{this})).floatValue();
        }
        return this.myBalance;
    }

    public String getOcrId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "28")) {
            return (String) iSurgeon.surgeon$dispatch("28", new Object[]{this});
        }
        return this.ocrId;
    }

    public String getOrderType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29")) {
            return (String) iSurgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.orderType;
    }

    public XPTDialogPriceListView getPTDialogPriceListView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return (XPTDialogPriceListView) iSurgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return this.mPTDialogPriceListView;
    }

    public String getPoiId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31")) {
            return (String) iSurgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return this.poiId;
    }

    /**
     * Returns the model from the last pickup-time request or selection, null before either.
     */
    public PTPickUpTimeModel getPtPickUpTimeModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26")) {
            return (PTPickUpTimeModel) iSurgeon.surgeon$dispatch("26", new Object[]{this});
        }
        return this.pickUpTimeModel;
    }

    public ShopListInMapModel getReceiveModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            return (ShopListInMapModel) iSurgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return this.receiveModel;
    }

    public CustomScrollView getScrollView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return (CustomScrollView) iSurgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.mScrollview;
    }

    public ShopListInMapModel getSendModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return (ShopListInMapModel) iSurgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.sendModel;
    }

    public SendOrderModel getSendOrder() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            return (SendOrderModel) iSurgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.sendOrder;
    }

    /**
     * A null id is ignored and the previous value is kept.
     */
    public void setOcrId(String ocrId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "51")) {
            iSurgeon.surgeon$dispatch("51", new Object[]{this, ocrId});
        } else if (ocrId != null) {
            this.ocrId = ocrId;
        }
    }

    /**
     * Unlike setOcrId and setPoiId, null is stored as given.
     */
    public void setOrderType(String type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30")) {
            iSurgeon.surgeon$dispatch("30", new Object[]{this, type});
            return;
        }
        this.orderType = type;
    }

    /**
     * A null id is ignored, so getPoiId keeps returning the previous value.
     */
    public void setPoiId(String poiId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "52")) {
            iSurgeon.surgeon$dispatch("52", new Object[]{this, poiId});
        } else if (poiId != null) {
            this.poiId = poiId;
        }
    }
}
