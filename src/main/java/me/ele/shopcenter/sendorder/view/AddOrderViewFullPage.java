/*
 * Hosts the full-page form for creating a delivery order and runs the server requests that fill
 * it. Setting a sender and receiver address starts a chain of requests. The balance request picks
 * the pay style. Then, after an optional repeat-order check, come the pickup-time request, the
 * product list request and the price request, whose result is pushed into the filter, bottom and
 * delivery child layouts. Those children get this view through setters and report user edits back
 * through the shared filterUpdateCallback, which only updates fields here. The coupon choice,
 * current product, pickup time and sendOrder are shared state read by every price request, and
 * onActivityResult updates the remark, coupon or product, or completes a payment, from screens
 * started elsewhere.
 */
package me.ele.shopcenter.sendorder.view;

import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jalvavel.JalvaVelPresenter;
import jalvavel.LoadingDialogHelper;
import jalvavel.SendOrderCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.Dimens;
import app.resources.LayoutIds;
import me.ele.shopcenter.sendorder.R2;
import app.resources.StringIds;

import app.orderapi.OrderApi;

import app.lifecycle2.ForegroundActivityTracker;

import java.util.List;

import app.http.HttpCallBack;

import me.ele.shopcenter.accountservice.model.ActivityInfoModel;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.NumberFormatUtil;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.sendorder.activity.AddOrderActivity;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.CounpTypeSelectEnum;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

import pickup.PickUpCallback;

public class AddOrderViewFullPage extends LinearLayout {
    /*===============================筛选层UI Start===========================*/
    @BindView(R2.id.add_order_filter_layout) AddOrderFilterLayout mAddOrderFilterLayout;

    @BindView(R2.id.add_order_bottom_layout) AddOrderBottomLayout mAddOrderBottomLayout;

    @BindView(R2.id.scrollview) CustomScrollView mScrollview;

    @BindView(R2.id.addOrderTitleView) TitleView mAddOrderTitleView;
    /*===============================筛选层UI End===========================*/


    /*===============================地址层UI Start===========================*/
    @BindView(R2.id.ll_addorder_delivery) AddOrderDeliveryLayout mLlAddorderDelivery;
    /*===============================地址层UI End===========================*/


    /*===============================优惠券层UI Start===========================*/
    @BindView(R2.id.counp_select_view) ViewStub counpSelectView;
    /**
     * Created lazily by showCounpSelect from counpSelectView on first use, then reused for later
     * openings.
     */
    private CouponSelectPanel couponSelectController;
    /*===============================优惠券层UI End===========================*/

    @BindView(R2.id.errorView) AddOrderErrorView mAddOrderErrorView;

    @BindView(R2.id.ll_root_view) RelativeLayout mLlRootView;

    @BindView(R2.id.addorder_receiver_view) AddressInfoView mAddOrderReceiverView;

    /**
     * Set together with receiveModel only through applyAddressModels. Most request methods
     * dereference both, so they must run after setAddressData or setSendInfo.
     */
    private ShopListInMapModel sendModel;// 配送地址

    /**
     * Also replaced directly by the filter callback's onShopSelected, which does not re-run the
     * request chain.
     */
    private ShopListInMapModel receiveModel;// 收件地址

    /**
     * Product list from the last successful getProductInfo; hasValidProduct scans it before each
     * price request.
     */
    private List<PTProductInfo> productInfos;

    /**
     * Product chosen by setProduct; while null it blocks price requests and keeps submit disabled.
     */
    private PTProductInfo currentProduct;

    private Context context;

    @BindView(R2.id.v_bottom) View v_bottom;

    @BindView(R2.id.pt_dialogpricelistview) PTDialogPriceListView mPTDialogPriceListView;

    /**
     * Created eagerly so setPayStyle, setDeliveryTip and the filter layout have a model before any
     * data arrives; onOrderLoaded can replace it.
     */
    private SendOrderModel sendOrder = new SendOrderModel();

    /**
     * Last status index reported by onStatusChanged, exposed through getCategoryPos.
     */
    private int categoryPos = 0;

    private AddOrderActivity activity;

    private int displayMode = 4;

    /**
     * Null until the first resetCounpSelectType. requestOrderPrice treats null as flag 1 with no
     * coupon, and getUserSelectCoupon returns true for null.
     */
    private PTCounpSelectType couponSelectType;//优惠券选择类型

    /**
     * Filled by the pickup-time request or by onPickUpTimeSelected; its immediate flag decides
     * whether the order category is "1" or "2".
     */
    private PTPickUpTimeModel pickUpTimeModel;//配送创建时间信息

    /**
     * Last price result applied; it is passed to the coupon panel each time the panel opens.
     */
    private PTOrderPriceModel priceModel;

    private PTBalancePriceResultModel balancePriceResult;

    /**
     * Display form of balance, kept in step with it by loadBalance; stays "0" until a balance
     * arrives.
     */
    private String myBalanceText = "0";

    /**
     * Raw balance from the last successful balance request, sent as a string in every price
     * request.
     */
    private long balance = 0;

    /**
     * The setter ignores null, so this field is never null.
     */
    private String ocrId = "";

    /**
     * The setter ignores null, so this field is never null.
     */
    private String poiId = "";

    private String orderType = "";

    /**
     * Copied from receiveModel at each price request and sent in two parameter slots of it.
     */
    private int quickCallFlag = 0;

    /**
     * Copied from receiveModel just before each price request.
     */
    private String detailJson = "";

    /**
     * The Context must be an AddOrderActivity because initView casts it; any other Context fails
     * with ClassCastException.
     */
    public AddOrderViewFullPage(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        activity = (AddOrderActivity) context;
        // Inflates into this view and binds every @BindView field; the bind calls below need those
        // fields to be non-null.
        ButterKnife.bind(inflate(context, LayoutIds.sor_view_addorder_fullpage, this));
        // The price list view starts hidden; the bottom layout gets a reference to it in
        // bindBottomLayout.
        mPTDialogPriceListView.setVisibility(GONE);

        bindFilterLayout();

        bindBottomLayout();

        bindDeliveryLayout();

        bindErrorView();
    }

    /**
     * True as soon as any product in the list has getValid() equal to "1"; a null or empty list
     * gives false. Example: flags "0" then "1" return true on the second entry.
     */
    private boolean hasValidProduct() {
        if (productInfos != null && productInfos.size() > 0) {
            for (PTProductInfo info : productInfos) {
                if (info.getValid().equals("1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the product returned by the delivery-method screen: shows it in the delivery layout,
     * re-checks submit and requests a new price. It does not assign currentProduct itself.
     */
    private void applyProduct(PTProductInfo ptProductInfo) {
        mLlAddorderDelivery.setProductInfo( ptProductInfo);
        updateSubmitEnable();
        requestOrderPrice();
    }

    /**
     * Both models must be non-null, which the public callers check. Stores them and pushes shop
     * data and coordinates to the filter and price list views. refreshShopData then starts the
     * balance, goods config and recharge requests.
     */
    private void applyAddressModels(ShopListInMapModel sendModel, ShopListInMapModel receiveModel) {
        this.sendModel = sendModel;
        this.receiveModel = receiveModel;

        mAddOrderFilterLayout.setShopData(this.sendModel, this.receiveModel);
        mPTDialogPriceListView.updateMapAddress(
                this.sendModel.getShop_latitude(),
                this.sendModel.getShop_longitude(),
                this.receiveModel.getShop_latitude(),
                this.receiveModel.getShop_longitude());
        mLlAddorderDelivery.showOrderSource(receiveModel.getFetchTag(), receiveModel.getOriginal_index());
        refreshShopData();
    }

    private void bindBottomLayout() {
        mAddOrderBottomLayout.setAddFullPage(this);
        mAddOrderBottomLayout.setPTDialogPriceListView(mPTDialogPriceListView);
    }

    /**
     * The delivery and filter layouts share filterUpdateCallback, so edits in either land in the
     * same fields here.
     */
    private void bindDeliveryLayout() {
        mLlAddorderDelivery.setAddViewFullPage(this);
        mLlAddorderDelivery.setiUpdateFilterCallback(filterUpdateCallback);
    }

    /**
     * The filter layout gets the initial sendOrder here; setSendInfo hands it over again after
     * filling it.
     */
    private void bindFilterLayout() {
        mAddOrderFilterLayout.setAddFullPageView(this);
        mAddOrderFilterLayout.setSenderModel(sendOrder);
        mAddOrderFilterLayout.setiUpdateFilterCallback(filterUpdateCallback);
    }

    private void bindErrorView() {
        mAddOrderErrorView.setAddViewFullPage(this);
    }

    /**
     * Users for whom isYueJiePay is true always get YUEJIE_PAY. Others get the cached last pay
     * type, mapped from its integer key. If that key maps to nothing, or to a style isYueJie
     * accepts, the fallback is YUE_PAY. Example: a cached key unknown to getByValue yields
     * YUE_PAY.
     */
    private void resolvePayStyle() {
        if (UserSession.getInstance().isYueJiePay()) {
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
     * Shows the message in the bottom bar and refreshes the filter state so the two stay
     * consistent.
     */
    private void showBottomError(String error) {
        mAddOrderBottomLayout.showError( error);
        mAddOrderFilterLayout.refreshState();
    }

    /**
     * A null result is ignored, so the previous price stays shown. The bottom layout gets the
     * model before updatePriceInfo and updateSubmitButtons, which read it.
     */
    private void applyPriceModel(PTOrderPriceModel ptOrderPriceModel) {
        if(ptOrderPriceModel == null){ return; }
        this.priceModel = ptOrderPriceModel;
        mAddOrderFilterLayout.setPTOrderPriceModel(ptOrderPriceModel);
        mAddOrderBottomLayout.setPTOrderPriceModel(this.priceModel);
        mAddOrderFilterLayout.refreshWeightText();
        mAddOrderBottomLayout.updatePriceInfo();
        mAddOrderBottomLayout.updateSubmitButtons();

        // The tip the server priced is written back into sendOrder, so the next price request
        // sends the same tip.
        if (sendOrder != null && priceModel.getPrice_info() != null) {
            sendOrder.setDelivery_tip(priceModel.getPrice_info().getTip_price());
        }

        //更新价格后需要更新小费信息、优惠券信息
        updateSubmitEnable();
        mLlAddorderDelivery.refreshTip( priceModel);
        mLlAddorderDelivery.setOrderPriceModel(ptOrderPriceModel);
        mLlAddorderDelivery.updateCouponView();
    }

    /**
     * Reads the raw response apart from the typed callback. When the top-level "data" field holds
     * a non-empty string, that string goes to the bottom layout unchanged. Empty input, a missing
     * or empty field, or malformed JSON leave the bottom layout untouched, and parse errors are
     * swallowed.
     */
    private void parsePriceJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                boolean isRepeat = object.has("data") && !TextUtils.isEmpty(object.optString("data"));
                if (isRepeat) {
                    String orderPriceJson = object.optString("data");
                    mAddOrderBottomLayout.setPtOrderPriceModelJson( orderPriceJson);
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * The null check covers a view whose activity field was never set.
     */
    private void dismissLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /**
     * Without a connection, a toast is shown and the server is not notified. The success callback
     * only reports a message; failures go to the base handler.
     */
    private void submitPayment(String orderNo) {
        if(!NetworkUtil.isNetworkConnected()){
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            return;
        }

        OrderApi.notifyPaySuccess(orderNo, new HttpCallBack<Object>(activity) {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                CommonUtils.reportError("支付成功");
            }

            @Override
            public void handleError(int code, String error) {
                super.handleError(code, error);
            }
        });
    }

    private void showRechargeActivity(String description) {
        mLlAddorderDelivery.setRechargeHintText(description);
    }

    /**
     * Fetches activity info and shows the description of the first item whose type is 0 as the
     * recharge hint. With no such item, or a null or empty list, the hint is left unchanged.
     */
    private void getRechargeActivity() {
        UserSession.getInstance().requestActivityInfo(new HttpCallBack<ActivityInfoModel>() {
            @Override
            public void onSuccess(ActivityInfoModel activityInfoModel) {
                super.onSuccess(activityInfoModel);
                if (activityInfoModel != null && activityInfoModel.list != null && activityInfoModel.list.size() != 0) {
                    // 取第一个 type 为 0 的活动描述
                    for (ActivityInfoModel.ActivityInfoItem item : activityInfoModel.list) {
                        if (item.getType() == 0) {
                            showRechargeActivity(item.getDescription());
                            return;
                        }
                    }
                }
            }

            @Override
            public void handleError(int code, String error) {
                super.handleError(code, error);
            }
        });
    }

    /*================================================================Public Method=====================================================*/

    public void adjustDeliveryMargin() {
        // Pulls the delivery section up over the receiver view: top margin = receiver height minus
        // a fixed dimension. Example: a height of 300px and a dimension of 40px give a margin of
        // 260px. Call it after the receiver view is laid out, since its height is 0 before that.
        // The delivery layout's params must be LinearLayout.LayoutParams for the cast.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mLlAddorderDelivery.getLayoutParams();
        layoutParams.topMargin = (int) (mAddOrderReceiverView.getHeight() - getResources().getDimension(Dimens.sor_add_order_address_delivery_distance));
        mLlAddorderDelivery.setLayoutParams(layoutParams);
    }

    /**
     * Fetches goods category and source for the sender's coordinates and writes them into the
     * static SendOrderGoodsModel.ptGoodsInfoConfig, which every instance shares. finishRequest is
     * overridden empty, so the base finishing step is skipped. A null result leaves the stored
     * values unchanged.
     */
    public void getGoodsCatagoryOrSourceConf() {
        OrderApi.getCategorySourceWeight(sendModel.getShop_longitude(), sendModel.getShop_latitude(), new HttpCallBack<PTGoodsInfoConfig>() {
            @Override
            public void finishRequest() {
            }

            @Override
            public void onSuccess(PTGoodsInfoConfig ptGoodsInfoConfig) {
                super.onSuccess(ptGoodsInfoConfig);
                if (ptGoodsInfoConfig == null) {
                    return;
                }
                SendOrderGoodsModel.ptGoodsInfoConfig.setGoods_category(ptGoodsInfoConfig.getGoods_category());
                SendOrderGoodsModel.ptGoodsInfoConfig.setGoods_source(ptGoodsInfoConfig.getGoods_source());
            }

            @Override
            public void handleError(int code, String error) {
                super.handleError(code, error);
            }
        });
    }

    /**
     * Returns the receiver's goods price as stored, or an empty string when no receiver is set.
     */
    public String getGoodsPrice() {
        if (receiveModel != null) {
            return receiveModel.getGood_price();
        }
        return "";
    }

    /**
     * A non-empty receiver weight wins. Otherwise the lower bound of the shared weight info is
     * used, or "1" when that info is absent. Example: an empty receiver weight and getFrom() of 2
     * give "2".
     */
    public String getGoodsWeight() {
        if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_weight())) {
            return receiveModel.getGood_weight();
        }
        return SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo() != null ? "" + SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo().getFrom() : "1";
    }

    /**
     * Returns "2" only when a pickup-time model exists with a non-empty immediate flag other than
     * "1". Every other case, including a null model, returns "1". Example: flag "0" gives "2", and
     * flag "" gives "1".
     */
    public String getOrderCategory() {
        if (pickUpTimeModel != null) {
            if (!TextUtils.isEmpty(pickUpTimeModel.getImmediate_flag())) {// 立即配送
                if (!"1".equals(pickUpTimeModel.getImmediate_flag())) {
                    return "2";
                }
            }
        }
        return "1";
    }

    /*================================================================Http Methods=====================================================*/

    public void getProductInfo() {
        // Offline, a toast is shown and the chain stops here. Otherwise the product query is built
        // from both address models, so both must be set. Unlike getGoodsWeight, the weight default
        // here is "1", with no fallback to the shared weight info.
        if(!NetworkUtil.isNetworkConnected()){
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            return;
        }

        String lngFrom = "" + sendModel.getLngDouble();
        String latFrom = "" + sendModel.getLatDouble();
        String lngTo = "" + receiveModel.getLngDouble();
        String latTo = "" + receiveModel.getLatDouble();
        String orderPricePickUpTime = sendOrder.pickup_time;
        String goodsPriceValue = "";
        if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_price())) {
            goodsPriceValue = "" + receiveModel.getGood_price();
        }
        String weightValue = "1";
        if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_weight())) {
            weightValue = receiveModel.getGood_weight();
        }

        // Called on the activity before the request, as loadPickUpTime and requestOrderPrice also
        // do.
        if (activity != null) {
            activity.resetDelegate();
        }

        OrderApi.getProductInfo(lngFrom, latFrom, lngTo, latTo, orderPricePickUpTime, weightValue, goodsPriceValue, "", false, new HttpCallBack<PTProductInfo>(activity) {
            @Override
            public void finishRequest() {
            }

            @Override
            public void onSuccessList(List<PTProductInfo> productInfos) {
                super.onSuccessList(productInfos);
                if (productInfos != null && productInfos.size() > 0) {
                    hideError();
                    AddOrderViewFullPage.this.productInfos = productInfos;
                    // 默认选择运力
                    mLlAddorderDelivery.selectDefaultProduct( AddOrderViewFullPage.this.productInfos);
                    updateSubmitEnable();
                    requestOrderPrice();
                } else {
                    showError("获取运力异常");
                }
            }

            @Override
            public void handleError(int code, String error) {
                // A failure dismisses loading and shows the error overlay, which ends the chain.
                super.handleError(code, error);
                dismissLoading();
                showError(error);
            }
        });
    }

    /**
     * True when no selection type exists yet, or when both the flag and the discount id are 0,
     * which is the state onActivityResult sets when both returned ids are zero.
     */
    public boolean getUserSelectCoupon() {
        if (couponSelectType == null) { return true; }
        return couponSelectType.getCounp_flag() == 0 && couponSelectType.getDiscountId() == 0;
    }

    /**
     * Hides the bottom spacer and scrolls up 180dp after the next layout pass. showBottomLayout
     * does the reverse, so the two are meant to be paired.
     */
    public void hideBottomLayout() {
        v_bottom.setVisibility(GONE);
        getScrollView().post(new Runnable() {
            @Override
            public void run() {
                getScrollView().scrollBy(0, - CommonUtils.dpToPx(180.0F));
            }
        });
    }

    /**
     * Starts three independent requests; only loadBalance continues the chain to pickup time,
     * products and price. Passing false means the balance callback does not request a price
     * directly.
     */
    public void refreshShopData() {
        loadBalance(false);
        getGoodsCatagoryOrSourceConf();
        getRechargeActivity();
    }

    /**
     * Hides the error overlay and resets it to its content state for the next showError.
     */
    public void hideError(){
        mAddOrderErrorView.setVisibility(GONE);
        mAddOrderErrorView.showContent();
    }

    public void showBottomLayout() {
        v_bottom.setVisibility(VISIBLE);
        getScrollView().post(new Runnable() {
            @Override
            public void run() {
                getScrollView().scrollBy(0, CommonUtils.dpToPx(180.0F));
            }
        });
    }

    /**
     * Keeps the order model, the delivery layout and the bottom layout on the same pay style.
     */
    protected void setPayStyle(EnumPayStyle style) {
        sendOrder.setPayStyle(style);
        mLlAddorderDelivery.updatePayType(style);
        mAddOrderBottomLayout.setPayStyle(style);
    }

    /**
     * 获取取货时间信息
     */
    public void loadPickUpTime(final PickUpCallback pickUpCallback) {
        // Returns silently when no receiver is set. sendModel is read without a check, so it must
        // be set too. The callback runs after the pickup time is stored and shown, and before the
        // product request starts.
        if (receiveModel == null) { return; }
        String time = receiveModel.getExpect_time();

        String lngFrom = "" + sendModel.getLngDouble();
        String latFrom = "" + sendModel.getLatDouble();
        String lngTo = "" + receiveModel.getLngDouble();
        String latTo = "" + receiveModel.getLatDouble();

        if(!NetworkUtil.isNetworkConnected()){
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            return;
        }

        if (activity != null) {
            activity.resetDelegate();
        }

        OrderApi.getPickTime(time, lngFrom, latFrom, lngTo, latTo, new HttpCallBack<PTPickUpTimeModel>(activity) {
            @Override
            public void finishRequest() {
            }

            @Override
            public void onSuccess(PTPickUpTimeModel ptPickUpTimeModel) {
                super.onSuccess(ptPickUpTimeModel);
                // A non-null result continues to getProductInfo; a null one shows the error view
                // and stops the chain.
                if (ptPickUpTimeModel != null) {
                    hideError();
                    pickUpTimeModel = ptPickUpTimeModel;
                    mAddOrderFilterLayout.setPickUpTime(pickUpTimeModel);
                    if(pickUpCallback != null){pickUpCallback.onComplete();}
                    mAddOrderFilterLayout.setAnonymousVisible(pickUpTimeModel.getAnonymous_on());
                    getProductInfo();
                } else {
                    showError("获取时间参数异常");
                }
            }

            @Override
            public void handleError(int code, String error) {
                super.handleError(code, error);
                dismissLoading();
                showError(error);
            }
        });

    }

    public void loadBalance(final boolean isRefreshPrice) {
        // Offline, the error view is shown and the method returns, so the pickup-time chain does
        // not start.
        if(!NetworkUtil.isNetworkConnected()){
            showError("获取余额异常");
            return;
        }

        UserSession.getInstance().requestBalance(false, new HttpCallBack<PTBalancePriceResultModel>(activity) {

            @Override
            public void finishRequest() {
            }

            @Override
            public void onSuccess(PTBalancePriceResultModel ptBalancePriceResultModel) {
                // A null model still resolves the pay style from the cache and still continues to
                // the pickup-time step.
                super.onSuccess(ptBalancePriceResultModel);
                if (ptBalancePriceResultModel != null) {
                    balancePriceResult = ptBalancePriceResultModel;
                    myBalanceText = NumberFormatUtil.formatPrice(ptBalancePriceResultModel.getBalance());
                    balance = ptBalancePriceResultModel.getBalance();
                    // The pay style is resolved on success, on a null result and on error, so any
                    // balance reply sets one.
                    resolvePayStyle();// 判断显示什么支付方式
                    mAddOrderFilterLayout.setMyBalance(myBalanceText);// 我的余额文本
                    mAddOrderFilterLayout.setPTBalancePriceResultModel(balancePriceResult);
                    mLlAddorderDelivery.setBalancePriceResult(balancePriceResult);
                    hideError();
                } else {
                    showError("获取余额异常");
                    resolvePayStyle();
                }
                // With true, a price request runs now, in addition to the one at the end of the
                // chain.
                if (isRefreshPrice) {
                    requestOrderPrice();
                }

                // A receiver with a quick call order number first goes through a repeat-order
                // check. Only its success continues to loadPickUpTime, and a failure shows the
                // message in the bottom bar. Other receivers go straight to loadPickUpTime.
                if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getQuick_call_order_no())) {
                    JalvaVelPresenter.getInstance().checkRepeatOrder(true, receiveModel.getQuick_call_order_no(), new IRefreshPriceCallback() {
                        @Override
                        public void failCallback(String msg) {
                            showBottomError(msg);
                        }

                        @Override
                        public void successCallback(String data) {
                            loadPickUpTime(null);
                        }

                        @Override
                        public void xSuccessCallback(List<String> ids) {
                        }
                    });
                } else {
                    loadPickUpTime(null);
                }

            }

            @Override
            public void handleError(int code, String error) {
                // A failed balance request shows the error and still picks a pay style, but does
                // not continue to pickup time.
                super.handleError(code, error);
                dismissLoading();
                showError(error);
                resolvePayStyle();
            }
        });
    }

    public void requestOrderPrice() {
        // Needs both address models; otherwise it only reports an error.
        if (receiveModel != null && sendModel != null) {

            // Same rule as getOrderCategory, written inline.
            String orderCategory = "1";
            if (pickUpTimeModel != null && !TextUtils.isEmpty(pickUpTimeModel.getImmediate_flag())) {
                if (!"1".equals(pickUpTimeModel.getImmediate_flag())) {
                    orderCategory = "2";
                }
            }
            String lngFrom = "" + sendModel.getLngDouble();
            String latFrom = "" + sendModel.getLatDouble();
            String lngTo = "" + receiveModel.getLngDouble();
            String latTo = "" + receiveModel.getLatDouble();
            String goodsPriceValue = "" + receiveModel.getGood_price();
            String pickUpTimeValue = sendOrder.pickup_time;
            String tip_ptice = "" + sendOrder.getDelivery_tip();
            // With no selection type, the coupon id and discount type are empty and the flag
            // defaults to 1.
            String couponId = couponSelectType == null ? "" : "" + couponSelectType.getCouponId();
            int couponFlag = couponSelectType == null ? 1 : couponSelectType.getCounp_flag();
            String discountType = couponSelectType == null ? "" : couponSelectType.getDiscountType() + "";
            String servicegoodid = (currentProduct == null || TextUtils.isEmpty(currentProduct.getProduct_id())) ? "" : currentProduct.getProduct_id();
            // sendOrder must already hold a pay style, because getPayStyle().getKey() is read
            // without a check.
            String paystyle = "" + sendOrder.getPayStyle().getKey();
            String goodcategory = "1";
            if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_catagory())) {
                goodcategory = receiveModel.getGood_catagory();
            }
            // Offline, only a toast is shown and no price is requested.
            if(!NetworkUtil.isNetworkConnected()){
                ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
                return;
            }

            // Skips the request when the current product is missing, is marked "0", or when no
            // listed product is marked "1". Loading is dismissed here because no callback will run
            // to do it.
            if(currentProduct == null || currentProduct.getValid().equals("0") || !hasValidProduct()){
                mAddOrderBottomLayout.showError( "暂无可用服务");
                dismissLoading();
                return;
            }

            if (activity != null) {
                activity.resetDelegate();
            }

            // Refreshed from the receiver on each call, so a changed receiver is priced with its
            // own detail data.
            detailJson = receiveModel.getDetail_json();
            quickCallFlag = receiveModel.getIs_quick_call();

            // The discount id is sent only when the coupon flag is non-zero; with flag 0 it is
            // sent as 0. quickCallFlag fills two parameter slots.
            OrderApi.getPrice(currentProduct.serviceGoodsId, currentProduct.basicGoodsId, "",
                    lngFrom, latFrom, lngTo, latTo, getGoodsWeight(),
                    goodsPriceValue,pickUpTimeValue,
                    tip_ptice, couponId, servicegoodid, couponFlag,
                    (couponSelectType != null && couponSelectType.getCounp_flag() != 0) ? couponSelectType.getDiscountId() : 0,
                    "" + balance, "0", paystyle, goodcategory, orderCategory, "", quickCallFlag,
                    detailJson,
                    quickCallFlag, "" + OrderSource.getOrderSourceKey(receiveModel.getOrderSource()), discountType,
                    new HttpCallBack<PTOrderPriceModel>(activity) {
                        @Override
                        public void finishRequest() {
                            super.finishRequest();

                        }

                        @Override
                        public void onRequestComplete(int code, String error, PTOrderPriceModel ptOrderPriceModel) {
                            // For this one code, a dialog with the server message is shown over
                            // the foreground activity before the normal completion handling. If no
                            // activity is in front, the dialog is skipped.
                            if (code == 1000015) {
                                Activity topActivity = ForegroundActivityTracker.getTopActivity();
                                if (topActivity != null) {
                                    UserSession.getDialogManager().showDialog(topActivity, error);
                                }
                            }
                            super.onRequestComplete(code, error, ptOrderPriceModel);
                        }

                        @Override
                        public void onSuccess(Call call, Response response, String responseString) {
                            // The raw body is parsed in addition to the typed model delivered to
                            // the next callback.
                            super.onSuccess(call, response, responseString);
                            parsePriceJson(responseString);
                        }

                        @Override
                        public void onSuccess(PTOrderPriceModel ptOrderPriceModel) {
                            super.onSuccess(ptOrderPriceModel);
                            if (ptOrderPriceModel != null) {
                                applyPriceModel(ptOrderPriceModel);
                            }
                        }

                        @Override
                        public void handleError(int code, String error) {
                            super.handleError(code, error);
                            // Price errors appear in the bottom bar, not in the full error overlay
                            // used by the earlier steps of the chain.
                            showBottomError( error);
                        }
                    });

        } else {
            CommonUtils.reportError("刷新配送服务失败");
        }
    }

    public boolean isProductValid() {
        // Uses isValid(), while requestOrderPrice tests getValid() against "0".
        return currentProduct!=null && currentProduct.isValid();
    }


    public void setAddressData(ShopListInMapModel sendModel, ShopListInMapModel receiveModel) {
        // A null on either side is reported and nothing changes. The coupon choice is reset before
        // the chain starts, so the first price for the new addresses uses no coupon.
        if (sendModel == null || receiveModel == null) {
            CommonUtils.reportError("数据不全!");
            return;
        }

        resetCounpSelectType();

        applyAddressModels(sendModel, receiveModel);

        mAddOrderReceiverView.setAddressInfoData(receiveModel);
        mAddOrderReceiverView.setSourceFrom("source_from_add_order");

    }


    /**
     * Stored as the string form of the double, e.g. 12.5 becomes "12.5". Ignored when no receiver
     * is set, and no price request follows.
     */
    public void setGoodsPrice(double goods_price) {
        if (receiveModel != null) {
            receiveModel.setGood_price(goods_price + "");
        }
    }

    /**
     * Resets the coupon choice, then updates the filter. receiveModel is read without a check, so
     * it must be set. A null product gives no insurance hint.
     */
    public void setProduct(PTProductInfo product) {
        this.currentProduct = product;
        resetCounpSelectType();
        mAddOrderFilterLayout.setPTProductInfo(this.currentProduct);
        mAddOrderFilterLayout.setInsuredValue(receiveModel.getGood_price(), !receiveModel.isQuickCall());
        mAddOrderFilterLayout.updateInsureHint(product != null? product.isSupportInsure():false);
    }


    /**
     * Default selection: flag 1, coupon id 0, discount id 0, discount type 0. requestOrderPrice
     * then sends flag 1 and discount id 0.
     */
    public void resetCounpSelectType() {
        couponSelectType = new PTCounpSelectType();
        couponSelectType.setCounp_flag(1);
        couponSelectType.setDiscountId(0);
        couponSelectType.setCouponId(0l);
        couponSelectType.setDiscountType(0);
    }

    public void setSendInfo(ShopListInMapModel sendModel, ShopListInMapModel receiveModel, String remark,
                            String source, int categoryPos) {
        // Unlike setAddressData, this keeps the current coupon selection. After the address chain
        // has started, the remark, its source, the weight and the category item are written into
        // sendOrder.
        if (sendModel == null || receiveModel == null) {
            CommonUtils.reportError("数据不全!");
            return;
        }

        applyAddressModels(sendModel, receiveModel);

        mAddOrderReceiverView.setAddressInfoData(receiveModel);
        mAddOrderReceiverView.setSourceFrom("source_from_add_order");

        if (sendOrder == null) {
            sendOrder = new SendOrderModel();
        }
        sendOrder.setRemark(remark);
        sendOrder.setRemark_source_name(source);
        // Weight and category item come from the sender model, not the receiver; an empty category
        // item falls back to a fixed default.
        if (!TextUtils.isEmpty(this.sendModel.getGood_weight())) {
            sendOrder.setWeigh_g(TypeUtil.parseInt(this.sendModel.getGood_weight()));
        }
        if(!TextUtils.isEmpty(this.sendModel.getGood_catagory_item())){
            sendOrder.setCategory_item(this.sendModel.getGood_catagory_item());
        }else{
            sendOrder.setCategory_item("餐饮");
        }
        // Hands sendOrder to the filter again, because it may have been replaced by onOrderLoaded
        // or recreated above.
        mAddOrderFilterLayout.setSenderModel(sendOrder);
        mAddOrderFilterLayout.showRemark(sendOrder);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the four below are ignored. Three cases ignore a null Intent;
        // the recharge case acts on resultCode alone.
        switch (requestCode) {
            // 发单反馈
            case 1008:
                if (data != null) {
                    String resultStr = data.getStringExtra("content");
                    mAddOrderFilterLayout.setRemark(resultStr);
                }
                break;
            // 优惠券信息
            case 1101:
                if (data != null) {
                    couponSelectType.setDiscountType(CounpTypeSelectEnum.COUPON.getKey());
                    couponSelectType.setCouponId(Long.parseLong(data.getStringExtra("choose_coupon_id")));
                    couponSelectType.setDiscountId(data.getIntExtra("choose_pk_id", 0));
                    // Both returned ids zero set the flag to 0, which getUserSelectCoupon reads as
                    // a no-coupon choice; any non-zero id sets it to 1. The price is then
                    // requested again with the new choice.
                    if (Long.parseLong(data.getStringExtra("choose_coupon_id")) == 0 && data.getIntExtra("choose_pk_id", 0) == 0) {
                        couponSelectType.setCounp_flag(0);
                    } else {
                        couponSelectType.setCounp_flag(1);
                    }

                    requestOrderPrice();
                }
                break;
            // 选择配送方式
            case 1109:
                if (data != null) {
                    if (data.getExtras() != null && data.getExtras().getSerializable("transfer_key") != null) {
                        applyProduct((PTProductInfo) data.getExtras().getSerializable("transfer_key"));
                    }
                }
                break;
            // 充值结果通知
            case 1912:
                // For resultCode 1272, the server is notified with the bottom layout's order
                // number, if any, and the activity finishes. Any other code shows a toast. Loading
                // is dismissed and the order source is reported on both paths.
                if (resultCode == 1272) {
                    LoadingDialogHelper.dismiss();
                    if (!TextUtils.isEmpty(mAddOrderBottomLayout.getOrderNoStr())) {
                        submitPayment(mAddOrderBottomLayout.getOrderNoStr());
                    }
                    activity.finish();
                } else {
                    LoadingDialogHelper.dismiss();
                    ToastHelper.showShort("支付失败");
                }
                mAddOrderBottomLayout.reportSendOrderSource();
                break;
            default:
                break;
        }
    }

    public void showCounpSelect() {
        // Builds the panel from the ViewStub on the first call, then reuses it. Each call passes
        // the latest price, receiver, balance text, product and selection.
        if (couponSelectController == null) {
            couponSelectController = new CouponSelectPanel(counpSelectView, couponSelectListener);
        }
        couponSelectController.showCouponPanel(priceModel, receiveModel, myBalanceText, currentProduct, couponSelectType);
    }

    public void showError(String msg) {
        // Shows the full error overlay; hideError reverses it.
        mAddOrderErrorView.setVisibility(VISIBLE);
        mAddOrderErrorView.showError(msg);
    }

    public void updateSubmitEnable(){
        // Submit is enabled exactly when isProductValid returns true.
        if(isProductValid()){
            mAddOrderBottomLayout.setAddorderSubmitEnable(true);
        }else{
            mAddOrderBottomLayout.setAddorderSubmitEnable(false);
        }
    }

    /**
     * Shared by the filter and delivery layouts. Each method only stores a value here and none
     * starts a request, so a caller that wants a new price must call requestOrderPrice. Coupon
     * updates are dropped while couponSelectType is null.
     */
    private SendOrderViewListener filterUpdateCallback = new SendOrderViewListener() {
        @Override
        public void onIndexChanged(int index) {
            if(couponSelectType != null){
                couponSelectType.setCounp_flag(index);
            }
        }

        @Override
        public void onItemChanged(int bestId, String bestCouponId, int discountType) {
            if(couponSelectType != null){
                couponSelectType.setDiscountId(bestId);
                // bestCouponId must be a numeric string, since Long.parseLong throws otherwise.
                couponSelectType.setCouponId(Long.parseLong(bestCouponId));
                couponSelectType.setDiscountType(discountType);
            }
        }

        @Override
        public void onPickUpTimeSelected(PTPickUpTimeModel pickUpTimeModel) {
            AddOrderViewFullPage.this.pickUpTimeModel = pickUpTimeModel;
        }

        @Override
        public void onShopSelected(ShopListInMapModel keyMapValue) {
            // Replaces only the receiver; sendModel and the views filled by applyAddressModels
            // keep their old data.
            AddOrderViewFullPage.this.receiveModel = keyMapValue;
        }

        @Override
        public void onStatusChanged(int status) {
            AddOrderViewFullPage.this.categoryPos = status;
        }

        @Override
        public void onOrderLoaded(SendOrderModel orderModel) {
            // Later price requests read the pickup time, tip and pay style from this replacement
            // model.
            sendOrder = orderModel;
        }
    };

    private CouponSelectPanel.CouponSelectListener couponSelectListener = new CouponSelectPanel.CouponSelectListener() {
        @Override
        public void onCouponSelected(PTCounpSelectType counpSelectType) {
            if(counpSelectType != null) {
                try {
                    // Stores a clone of the panel's selection, then requests a new price. If
                    // cloning throws, the error is swallowed and no request is made.
                    couponSelectType = (PTCounpSelectType) counpSelectType.clone();
                    requestOrderPrice();
                }catch (Throwable t){

                }
            }
        }

        @Override
        public void onDismiss() {
            // When the panel closes, the delivery layout receives the current selection to show.
            mLlAddorderDelivery.openCouponSelect(couponSelectType);
        }
    };

    public void setReorderTip(String text, String productList) {
        // Makes the same call as updateDeliveryInfo.
        mLlAddorderDelivery.setReorderTip(text, productList);
    }

    public void setDeliveryTip(int tip) {
        // Only stores the tip. The next price request sends it, and applyPriceModel may overwrite
        // it with the server's tip.
        sendOrder.setDelivery_tip(tip);
    }

    public AddOrderBottomLayout getAddOrderBottomLayout() {
        return mAddOrderBottomLayout;
    }

    public AddOrderFilterLayout getAddOrderFilterLayout() {
        return mAddOrderFilterLayout;
    }

    public TitleView getAddOrderTitleView() {
        return mAddOrderTitleView;
    }

    public AddressInfoView getAddorderReceiverView() {
        return mAddOrderReceiverView;
    }

    public int getCategoryPos() {
        return categoryPos;
    }

    public PTCounpSelectType getCounpSelectType() {
        return couponSelectType;
    }

    protected EnumPayStyle getCurrentPayStyle() {
        return sendOrder.getPayStyle();
    }

    public String getCurrentProductId() {
        // Returns basicGoodsId, not the product_id that requestOrderPrice sends as the service
        // goods id.
        return currentProduct != null ? currentProduct.basicGoodsId : "";
    }

    public PTProductInfo getCurrentProductInfo() {
        return currentProduct;
    }

    public String getFetchTag() {
        // Returns an empty string when the delivery layout is not bound.
        return mLlAddorderDelivery == null ? "" : mLlAddorderDelivery.getFetchTag();
    }

    public PTDialogPriceListView getPTDialogPriceListView() {
        return mPTDialogPriceListView;
    }

    public PTPickUpTimeModel getPtPickUpTimeModel() {
        return pickUpTimeModel;
    }

    public ShopListInMapModel getReceiveModel() {
        return receiveModel;
    }

    public CustomScrollView getScrollView() {
        return mScrollview;
    }

    public ShopListInMapModel getSendModel() {
        return sendModel;
    }

    public SendOrderModel getSendOrder() {
        return sendOrder;
    }

    public String getSerialNumber() {
        return mLlAddorderDelivery == null ? "" : mLlAddorderDelivery.getSerialNumber();
    }

    public float getMyBalance() {
        // Returns the long balance widened to float.
        return balance;
    }

    public String getOcrId() {
        return ocrId;
    }

    public void setOcrId(String ocrId) {
        if (ocrId != null) {
            this.ocrId = ocrId;
        }
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        // Unlike setOcrId and setPoiId, this accepts null.
        this.orderType = orderType;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        if (poiId != null) {
            this.poiId = poiId;
        }
    }


    /** The reorder tip and its key go to the delivery section, as in the new order form. */
    public void updateDeliveryInfo(String tips, String coupons) {
        mLlAddorderDelivery.setReorderTip(tips, coupons);
    }
}
