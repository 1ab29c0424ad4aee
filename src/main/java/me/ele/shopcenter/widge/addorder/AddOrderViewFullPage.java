/*
 * Builds a full-page form for placing a delivery order from a sender address to a receiver
 * address, then submits it and hands off to payment. Setting both addresses starts three requests:
 * balance, pickup times and goods config. A successful pickup-time response picks the first time,
 * which loads the product (service) list, which in turn fetches the order price. The price
 * response fills the price panel, the coupon row and the pay-type buttons. Requests share and
 * update the draft in sendOrder and the fields priceModel, pickUpTime, selectedProduct, balance
 * and the coupon fields. The host must be a BaseActivity that forwards its onActivityResult here.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.model.PTBalancePriceResultModel;
import com.baidu.waimai.balance.ui.pay.PTPayManager;
import com.baidu.waimai.logisticslib.view.TitleView;
import com.baidu.waimai.rider.base.BaseRiderAdapter;
import com.baidu.waimai.rider.base.callback.PositionCallback;
import com.baidu.waimai.rider.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.TrochilidaeDeliveryApplication;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.InstaWebviewActivity;
import me.ele.shopcenter.activity.PTApplyRechargeActivity;
import me.ele.shopcenter.activity.PTRemarkActivity;
import me.ele.shopcenter.callback.CompleteCallback;
import me.ele.shopcenter.callback.LoadCallback;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.ActivityInfoModel;
import me.ele.shopcenter.model.PTCreateOrderModel;
import me.ele.shopcenter.model.PTGoodsInfoConfig;
import me.ele.shopcenter.model.PTOrderPriceModel;
import me.ele.shopcenter.model.PTPickUpTimeModel;
import me.ele.shopcenter.model.PTPredictDurationModel;
import me.ele.shopcenter.model.PTProductInfo;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.model.addorder.DeliverRegionModel;
import me.ele.shopcenter.model.addorder.SendOrderModel;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.ArrowAnimUtil;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.PTDialogPriceListView;

/**
 * A LinearLayout that inflates its own layout and drives every request through the hosting
 * BaseActivity. Its form area and bottom bar are swapped out for an error layer whenever a key
 * request fails.
 */
public class AddOrderViewFullPage extends LinearLayout {

    /**
     * Hidden by showErrorView and shown again by hideErrorView, together with the bottom price
     * bar.
     */
    @Bind(R.id.scrollview)
    CustomScrollView mScrollview;

    // 收货人信息
    @Bind(R.id.add_order_receiver_layout)
    AddressInfoView mAddOrderReceiverView;

    // 服务类型
    @Bind(R.id.add_order_produce_type_recyclerview)
    AddOrderProductTypeView mAddOrderProductView;

    // 距离、原价、优惠价格、滑动按钮
    @Bind(R.id.add_order_bottom_relativelayout)
    RelativeLayout mAddOrderBottomRelativelayout;

    // 距离
    @Bind(R.id.add_order_bottom_distance_textview)
    TextView mAddOrderDistanceextView;

    // 原价
    @Bind(R.id.add_order_bottom_total_price_textview)
    TextView mAddOrderTotalPriceTextView;

    // 中间优惠价
    @Bind(R.id.add_order_bottom_price_content_layout)
    LinearLayout mAddOrderPriceContentLayout;

    // 滑动按钮
    @Bind(R.id.add_order_bottom_switch_layout)
    LinearLayout mAddOrderSwitchLayout;

    /**
     * Toggles the price-detail list; showOrderPrice and showPriceError hide it when there is no
     * payable price to expand.
     */
    @Bind(R.id.add_order_bottom_switch_imageview)
    ImageView mAddOrderSwitchImageView;

    /**
     * Exposed through getAddOrderTitleView so the host can set up the title bar.
     */
    @Bind(R.id.add_order_title_view)
    TitleView mAddOrderTitleView;
    //价格明细弹窗列表
    @Bind(R.id.dialog_price_listview)
    PTDialogPriceListView mPTDialogPriceListView;

    /**
     * Error layer shown by showErrorView when pickup time, products or balance fail to load.
     */
    @Bind(me.ele.shopcenter.R.id.empty_error_layout)
    ViewGroup mEmptyErrorLayout;

    @Bind(me.ele.shopcenter.R.id.rl_empty_view)
    ViewGroup mErrorView;

    @Bind(me.ele.shopcenter.R.id.fl_loading_view)
    ViewGroup mLoadingView;

    /**
     * Retry re-runs refreshData, which repeats the balance, pickup-time and goods-config requests.
     */
    @Bind(R.id.btn_retry)
    Button mRetryButton;

    /**
     * The same object as context, cast in initView; any context that is not a BaseActivity makes
     * construction throw ClassCastException. Network calls, loading dialogs, pickers and
     * startActivityForResult all go through it.
     */
    private BaseActivity activity;
    /**
     * Sender address; pushOrder overwrites its name and phone with the login's default address
     * before createOrder.
     */
    private ShopListInMapModel shopInfo;
    /**
     * Receiver address, which also holds the goods category, weight, price and source.
     * showGoodsPicker writes the user's choices back into it, and the price, product and
     * create-order requests read them from here.
     */
    private ShopListInMapModel receiverInfo;
    private PTProductInfo productInfo;
    private Context context;

    private String placeholderText;

    public static final String SOURCE_TYPE_ONE = "1";
    public static final String SOURCE_TYPE_TWO = "2";

    /**
     * Tag passed to the receiver view in setAddressInfo and setOrderData.
     */
    public static final String SOURCE_FROM_ADD_ORDER = "source_from_add_order";

    private static final String TAG = "AddOrderViewFullPage";

    /**
     * Each constructor stores the context before calling initView, because initView reads that
     * field to cast the activity and inflate the layout.
     */
    public AddOrderViewFullPage(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AddOrderViewFullPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AddOrderViewFullPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Rebuilt from scratch every time the tip dialog opens, so the current tip is re-marked as
     * selected.
     */
    private List<DialogItemModel> tipItems;
    private DeliverRegionModel deliverRegion;
    private BaseRiderAdapter<PTOrderPriceModel.PriceDetail> adapter;
    private List<Long> pickTimes;
    /**
     * Last pickup-time response; null until loaded, and selectTime fetches it first in that case.
     * updatePickTime rewrites its immediate flag, and createOrder later reads that flag and the
     * anonymous setting from it.
     */
    private PTPickUpTimeModel pickUpTime; // 可取货时间
    private List<DialogItemModel> regionItems;
    private List<DialogItemModel> categoryItems;
    private List<String> labels;
    private List<PTProductInfo> productList;
    /**
     * Set by the product view's callbacks. Its id is sent with the product, weight, duration and
     * price requests; while it is null, pushOrder and the weight row show the tip dialog instead
     * of proceeding.
     */
    private PTProductInfo selectedProduct;

    private PTPredictDurationModel predictDuration;

    /**
     * Order number remembered once payment starts, so a successful payment result can report it
     * through requestPayCallback.
     */
    private String pendingOrderNo;
    private TitleView titleView;
    /**
     * Set to true when the activity list has an item of type "1"; the shown code only ever sets it
     * to true. When true, the coupon page gets an extra right-hand title.
     */
    private boolean hasActivity;

    private LoadCallback loadCallback;
    /**
     * Category id and weight preselected in the goods picker; filled from the receiver in
     * updateGoodsInfo and from the user's choice in showGoodsPicker.
     */
    private int selectedCategory;
    private int selectedWeight;

    private Point point = new Point();
    /**
     * Order draft that collects pickup time (seconds as a string), tip, remark, category, weight
     * and pay type before createOrder reads them.
     */
    private SendOrderModel sendOrder = new SendOrderModel();
    /**
     * Positions in the shared goods-config lists chosen in the goods picker; used as fallbacks
     * when the receiver has no category or weight of its own.
     */
    private int categoryIndex = 0;
    private int weightIndex = 0;
    /**
     * Fixed fallback position into the goods-source list in createOrder, so that list is read at
     * its fifth entry when the receiver has no source.
     */
    private int sourceIndex = 4;

    /**
     * Wires the view once: inflates, binds, sets listeners, styles the recharge button, hides the
     * price list, then fetches activity info without opening the pay dialog and connects the
     * product view.
     */
    private void initView() {
        activity = (BaseActivity) context;
        // Passing this as the root attaches the layout's views as children of this view, so
        // binding on the returned root binds the fields of this view.
        View root = View.inflate(context, R.layout.view_addorder_fullpage, this);
        ButterKnife.bind(root);
        scroller = new Scroller(context, new DecelerateInterpolator(2f));
        // Starts checked to match the default anonymousOn value of true.
        mSwitchAnonymousRadioButton.setChecked(true);
        mSwitchAnonymousRadioButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the option, and the button's checked state follows it.
                anonymousOn = !anonymousOn;
                mSwitchAnonymousRadioButton.setChecked(anonymousOn);
            }
        });
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // The recharge button label combines two white spans: the first part at 18dp and the
        // bracketed part at 12dp.
        SpannableString firstString = new SpannableString("去充值");
        SpannableString insufficientString = new SpannableString("(余额不足)");
        firstString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "去充值".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstString.setSpan(new AbsoluteSizeSpan(Util.dp2px(18)), 0, "去充值".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        insufficientString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, "(余额不足)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        insufficientString.setSpan(new AbsoluteSizeSpan(Util.dp2px(12)), 0, "(余额不足)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(firstString);
        spannableStringBuilder.append(insufficientString);
        mBtAddorderRecharge.setText(spannableStringBuilder);
        mPTDialogPriceListView.setVisibility(View.GONE);
        // With false, the activity-info request only records hasActivity and the slogan; no pay
        // dialog opens.
        fetchActivityAndPay(false);
        setupProductView();
    }

    /**
     * Stores both addresses, then issues the refresh requests; updateGoodsInfo runs right away,
     * before those asynchronous responses arrive.
     */
    private void setAddressData(ShopListInMapModel shopInfo, ShopListInMapModel receiverInfo) {
        this.shopInfo = shopInfo;
        this.receiverInfo = receiverInfo;
        refreshData();
        updateGoodsInfo();
    }

    /**
     * The three requests are independent and each shows the loading dialog. Only the pickup-time
     * request continues the chain, to products and then price. Also bound to the retry button.
     */
    final void refreshData() {
        fetchBalance(false);
        fetchPickTime(null);
        getGoodsCatagoryOrSourceConf();
    }

    /**
     * Copies the receiver's stored goods choice into the picker preselection and the weight row,
     * but only when both the category item and the weight are present.
     */
    private void updateGoodsInfo() {
        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_catagory_item()) && !TextUtils.isEmpty(receiverInfo.getGood_weight())) {
                String catagoryItem = receiverInfo.getGood_catagory_item();
                String weight = receiverInfo.getGood_weight();
                // Category and weight must be integer strings; a null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException here.
                selectedCategory = Integer.valueOf(receiverInfo.getGood_catagory());
                selectedWeight = Integer.valueOf(weight);
                mTvGoodsWeightVaule.setText(weight + "kg");
                mTvGoodsWeightSource.setText(catagoryItem);
            }
        }
    }

    DecimalFormat priceFormat = new DecimalFormat("#.##");
    /**
     * Weight marked as selected in buildWeightItems when the receiver has no weight of its own.
     */
    String defaultWeight = "1";

    public TitleView getAddOrderTitleView() {
        return mAddOrderTitleView;
    }



    /**
     * Formats the remark row as source name, then a space and the original index if present, then
     * "/" and the remark if present. Example: source "A", index "12" and remark "x" give "A 12/x".
     */
    private void showRemark(SendOrderModel object) {
        String remarkSourceName = object.getRemark_source_name();
        if (!Util.isEmpty(object.getOriginal_index())) {
            remarkSourceName = remarkSourceName + " " + object.getOriginal_index();
        }
        if (!Util.isEmpty(object.remark)) {
            remarkSourceName = remarkSourceName + "/" + object.remark;
        }
        mTvRemark.setText(remarkSourceName);
    }

    /**
     * If either address is missing, only a toast is shown and nothing is loaded.
     */
    public void setAddressInfo(ShopListInMapModel shopInfo, ShopListInMapModel receiverInfo) {
        if (shopInfo == null || receiverInfo == null) {
            Util.showToast("数据不全!");
        } else {
            setAddressData(shopInfo, receiverInfo);
            mAddOrderReceiverView.setAddressInfoData(receiverInfo);
            mAddOrderReceiverView.setSourceFrom(SOURCE_FROM_ADD_ORDER);
        }
    }

    /**
     * Same as setAddressInfo, but also seeds the draft's remark, source name, weight and category
     * from the arguments and the sender, then renders the remark row.
     */
    public void setOrderData(ShopListInMapModel shopInfo, ShopListInMapModel receiverInfo,
                             String remark, String source_name, int original_index) {
        if (shopInfo == null || receiverInfo == null) {
            Util.showToast("数据不全!");
        } else {
            setAddressData(shopInfo, receiverInfo);
            mAddOrderReceiverView.setAddressInfoData(receiverInfo);
            mAddOrderReceiverView.setSourceFrom(SOURCE_FROM_ADD_ORDER);

            if (sendOrder == null)
                sendOrder = new SendOrderModel();

            sendOrder.setRemark(remark);
            sendOrder.setRemark_source_name(source_name);

            // Weight and category here come from the sender model, not the receiver; the category
            // falls back to a fixed default text when it is empty.
            if (!TextUtils.isEmpty(shopInfo.getGood_weight())) {
                sendOrder.setWeigh_g(TypeUtil.parseInt(shopInfo.getGood_weight()));
            }
            if (!TextUtils.isEmpty(shopInfo.getGood_catagory_item())) {
                sendOrder.setCategory_item(shopInfo.getGood_catagory_item());
            } else {
                sendOrder.setCategory_item("餐饮");
            }
            showRemark(sendOrder);
        }
    }

    /**
     * The host must forward results here. The request codes match those passed to
     * startActivityForResult: 1101 for the coupon page and 1008 for the remark page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1101://优惠券
                if (data != null) {
                    // The picked coupon replaces the current one. useCoupon is cleared and the
                    // price refetched; showOrderPrice then sets useCoupon again from the new
                    // response.
                    couponId = data.getStringExtra("choose_coupon_id");
                    couponPkId = data.getIntExtra("choose_pk_id", 0);
                    useCoupon = 0;
                    fetchOrderPrice();
                }
                break;
            case 1008:
                if (data != null) {
                    setRemark(data.getStringExtra("content"));
                }
                break;
            // A result code of 1272 is taken as paid. The activity finishes and, if an order is
            // pending, the payment callback is reported. Either way, listeners are notified of the
            // order change.
            case 1912:
                if (resultCode == 1272) {
                    activity.finish();
                    // 如果支付成功回调第三方接口
                    if (! TextUtils.isEmpty(pendingOrderNo)) {
                        requestPayCallback(pendingOrderNo);
                    }
                } else {
                    ToastUtil.show("支付失败");
                }
                notifyOrderChanged();
                break;
        }
    }

    /**
     * Null-guarded because several failure callbacks call this.
     */
    private void dismissLoading() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }

    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

    }

    /**
     * 获取可取货时间列表
     */
    private void fetchPickTime(final LoadCallback callback) {
        // Does nothing until a receiver is set; the sender is then read without a check.
        // Coordinates are turned into strings by concatenating the double values. On success the
        // loading dialog stays open, because the chain continues into getProductInfo and closes
        // when the price request finishes.
        if (receiverInfo != null) {
            expectTime = receiverInfo.getExpect_time();
            String shop_longiture = "" + shopInfo.getLngDouble();
            String shop_latitude = "" + shopInfo.getLatDouble();
            String shop_longiture_r = "" + receiverInfo.getLngDouble();
            String shop_latitude_r = "" + receiverInfo.getLatDouble();
            if (!NetworkUtil2.isNetworkAvailable()) {
                ToastUtil.show(activity.getString(R.string.net_work_error));
            } else {
                if (activity != null) {
                    activity.showLoadingDialog();
                }
                activity.getNetInterface().getPickUpTime(expectTime, shop_longiture, shop_latitude,
                        shop_longiture_r, shop_latitude_r,
                        new ResponseCallback<PTPickUpTimeModel>(activity) {
                            @Override
                            public void onSuccess(PTPickUpTimeModel data) {
                                super.onSuccess(data);
                                if (data != null) {
                                    hideErrorView();
                                    pickUpTime = data;
                                    //默认选中最近一天(下标为0)
                                    showPickTime(data);
                                    // The callback runs after the first time is shown; selectTime
                                    // uses it to open the picker once data exists.
                                    if (callback != null) {
                                        callback.onDone();
                                    }
                                    // The server decides whether the anonymous option is shown at
                                    // all.
                                    setAnonymousVisible(pickUpTime.getAnonymous_on());
                                    getProductInfo();
                                } else {
                                    // A null response is treated like a failure: the loading
                                    // dialog closes and the form is replaced by the error layer.
                                    dismissLoading();
                                    showErrorView();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                super.onFailure(code, msg);
                                dismissLoading();
                                showErrorView();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        }
    }

    /**
     * 显示隐藏匿名
     */
    private void setAnonymousVisible(int visible) {
        // Only 1 shows the anonymous section; any other value, including 0, hides it.
        if (visible == 1) {
            //显示
            mAnonymousSection.setVisibility(VISIBLE);
        } else {
            //隐藏
            mAnonymousSection.setVisibility(GONE);
        }
    }

    /**
     * Kept as a separate step so product and tip changes share one price-refresh path.
     */
    private void refreshOrderPrice() {
        fetchOrderPrice();
    }

    /**
     * 获取产品信息 然后显示产品类型
     */
    private void getProductInfo() {
        // Reads both addresses without null checks, so it must only run after setAddressData. The
        // pickup time sent is the seconds string set by updatePickTime.
        String shop_longitude = "" + shopInfo.getLngDouble();
        String shop_latitude = "" + shopInfo.getLatDouble();
        String shop_longitude_r = "" + receiverInfo.getLngDouble();
        String shop_latitude_r = "" + receiverInfo.getLatDouble();
        String t_index_ids = sendOrder.pickup_time;
        String deliver_weight = "1";
        String amount = "";
        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_price())) {
                // The goods price is converted from yuan to whole cents, e.g. "12.5" becomes
                // "1250". A non-numeric price makes Float.valueOf throw NumberFormatException.
                amount = "" + Math.round(Float.valueOf(receiverInfo.getGood_price()) * 100);
            }
        }
        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_weight())) {
                // Weight defaults to "1" unless the receiver has one.
                deliver_weight = receiverInfo.getGood_weight();
            }
        }
        String productid = "";
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(activity.getString(R.string.net_work_error));
        } else {
            // The currently selected product id, if any, is sent along with the list request.
            if (selectedProduct != null) {
                productid = selectedProduct.getProduct_id();
            }

            if (activity != null) {
                activity.showLoadingDialog();
            }
            activity.getNetInterface().getProductList(shop_longitude, shop_latitude, shop_longitude_r, shop_latitude_r, t_index_ids, deliver_weight, amount, productid,
                    new ResponseCallback<PTProductInfo>(activity) {
                        @Override
                        public void onSuccess(List<PTProductInfo> data) {
                            super.onSuccess(data);
                            if (data != null && data.size() > 0) {
                                hideErrorView();
                                productList = data;
                                // An empty or null list shows the error layer; a non-empty one
                                // renders the products and then fetches the price for them.
                                showProducts(productList);
                                refreshOrderPrice();
                            } else {
                                dismissLoading();
                                showErrorView();
                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            dismissLoading();
                            showErrorView();
                            AppLogger.log("message : " + msg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }

    }


    /**
     * Loads goods categories and sources for the sender's coordinates (the string fields, not the
     * doubles used elsewhere). They are stored in the shared AppConfig.goodsConfig, which must
     * already exist. A null response leaves the stored lists unchanged.
     */
    public void getGoodsCatagoryOrSourceConf() {
        String shop_longitude = shopInfo.getShop_longitude();
        String shop_latitude = shopInfo.getShop_latitude();

        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
        } else {
            if (activity != null) {
                activity.showLoadingDialog();
            }
            activity.getNetInterface().getGoodsConfig(shop_longitude, shop_latitude, new ResponseCallback<PTGoodsInfoConfig>(activity) {
                @Override
                public void onSuccess(PTGoodsInfoConfig data) {
                    super.onSuccess(data);
                    LogUtil.i("" + data);
                    if (data == null) {
                        return;
                    }
                    AppConfig.goodsConfig.setGoods_category(data.getGoods_category());
                    AppConfig.goodsConfig.setGoods_source(data.getGoods_source());
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    dismissLoading();
                    LogUtil.i("message : " + msg);

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Loads the weight options for the sender and the selected product into the shared config. The
     * callback runs only for a non-empty list; an empty result just closes the loading dialog, so
     * no picker opens. showGoodsDialog closes the dialog after the callback.
     */
    public void fetchGoodsWeight(final CompleteCallback callback) {
        String shop_longitude = shopInfo.getShop_longitude();
        String shop_latitude = shopInfo.getShop_latitude();
        String productid = "";
        if (selectedProduct != null) {
            if (!TextUtils.isEmpty(selectedProduct.getProduct_id())) {
                productid = selectedProduct.getProduct_id();
            }
        }

        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
        } else {
            if (activity != null) {
                activity.showLoadingDialog();
            }
            activity.getNetInterface().getGoodsWeight(shop_longitude, shop_latitude, productid, new ResponseCallback<PTGoodsInfoConfig.GoodsWeight>(activity) {
                @Override
                public void onSuccess(List<PTGoodsInfoConfig.GoodsWeight> data) {
                    super.onSuccess(data);
                    AppLogger.log("data : " + data);

                    if (data != null && data.size() > 0) {
                        AppConfig.goodsConfig.setGoods_weight(data);
                        if (callback != null) {
                            callback.onDone();
                        }
                    } else {
                        dismissLoading();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    dismissLoading();
                    LogUtil.i("message : " + msg);

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 获取预计时长
     */
    private void getPredictduration() {
        // Fetches the predicted delivery duration for the two addresses and the selected product;
        // setPredictDuration keeps it only when non-null.
        String shop_longitude = shopInfo.getShop_longitude();
        String shop_latitude = shopInfo.getShop_latitude();
        String shop_longitude_r = receiverInfo.getShop_longitude();
        String shop_latitude_r = receiverInfo.getShop_latitude();

        String productid = "";
        if (selectedProduct != null) {
            if (!TextUtils.isEmpty(selectedProduct.getProduct_id())) {
                productid = selectedProduct.getProduct_id();
            }
        }

        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(activity.getString(R.string.net_work_error));
        } else {
            if (activity != null) {
                activity.showLoadingDialog();
            }
            activity.getNetInterface().getPredictDuration(shop_longitude, shop_latitude, shop_longitude_r, shop_latitude_r, productid, new ResponseCallback<PTPredictDurationModel>(activity) {
                @Override
                public void onSuccess(PTPredictDurationModel data) {
                    super.onSuccess(data);
                    LogUtil.i("获取预计送达时长 data : " + data);

                    setPredictDuration(data);
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    dismissLoading();
                    LogUtil.i("获取预计送达时长 message : " + msg);

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Formatted balance text, "0" until loaded. canPayWithBalance and pushOrder parse it with
     * Float.parseFloat, so it must stay numeric text.
     */
    private String balance = "0";

    /**
     * With needDismiss false, as in refreshData, the loading dialog is left for the other pending
     * requests to close; any failure closes it and shows the error layer.
     */
    public void fetchBalance(final boolean needDismiss) {
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show("网络连接失败，请检查网络!");
        } else {
            if (activity != null) {
                activity.showLoadingDialog();
            }
            activity.getNetInterface().getBalance(new ResponseCallback<PTBalancePriceResultModel>(activity) {
                @Override
                public void onSuccess(PTBalancePriceResultModel data) {
                    super.onSuccess(data);
                    LogUtil.i("data : " + data);
                    if (data != null) {
                        balance = CityNameFormatter.formatBalance(data.getBalance());
                        balanceUnusable = !data.isCanUse();
                        balanceMessage = data.getMessage();
                        // Online payment is chosen when the user has not set balance-first or the
                        // balance cannot be used.
                        updatePayType(!AccountManager.getInstance().isBalanceFirst() || balanceUnusable);
                        if (needDismiss) {
                            dismissLoading();
                        }
                        hideErrorView();
                    } else {
                        showErrorView();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    dismissLoading();
                    showErrorView();
                    LogUtil.i(" message : " + msg);

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Reports a completed payment for the given order number; the result is only toasted or
     * logged, with no retry.
     */
    private void requestPayCallback(String order_no) {
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(activity.getString(R.string.net_work_error));
        } else {
            activity.getLoadingInterface().payCallback(order_no, new ResponseCallback<Object>(activity) {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    LogUtil.i("data : " + data);
                    Util.showToast("支付回调成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    LogUtil.i(" message : " + msg);
                }
            });
        }
    }

    /**
     * The product view receives the tip row and its divider so it can change them when the product
     * changes.
     */
    private void showProducts(List<PTProductInfo> products) {
        mAddOrderProductView.setTipViews(mLlTip, mTipDividerLine);
        mAddOrderProductView.setProduceTypeData(products);
    }

    /**
     * A null response keeps the previous duration.
     */
    private void setPredictDuration(PTPredictDurationModel data) {
        if (data != null) {
            predictDuration = data;
        }
    }

    /**
     * Uses the first time of the first day as the default. Times are in seconds, so they are
     * multiplied by 1000 before formatting as HH:mm, e.g. 3600 becomes 3600000 ms. If either list
     * is empty nothing is set, pickup_time keeps its old value, and pushOrder refuses a null
     * pickup time.
     */
    private void showPickTime(PTPickUpTimeModel data) {
        if (data != null &&
                data.getPick_day_list() != null && data.getPick_day_list().size() > 0 &&
                data.getPick_day_list().get(0).getPick_time_list() != null &&
                data.getPick_day_list().get(0).getPick_time_list().size() > 0) {
            //获取首个可取时间
            long timeItem = data.getPick_day_list().get(0).getPick_time_list().get(0);
            DialogItemModel dialogItemModel = new DialogItemModel("0", Util.msToDate(timeItem * 1000, "HH:mm"), false);
            dialogItemModel.setRealValue(timeItem + "");
            updatePickTime(null, dialogItemModel, true, data);
        }


    }

    /**
     * With itemList true, the call is the automatic default from a server response: the immediate
     * flag and day label come from data. With itemList false, the call is a user pick, data is
     * null, and "immediate" is detected from the item's display text. In both cases the choice is
     * mirrored into pickUpTime as "1" or "0" for createOrder.
     */
    protected void updatePickTime(DialogItemModel dayItem, DialogItemModel timeItem, boolean itemList, PTPickUpTimeModel data) {
        if (timeItem != null) {
            // The stored pickup time is the item's real value, the raw seconds string, not the
            // formatted label.
            sendOrder.pickup_time = timeItem.getRealValue();
            String timeSring = Util.msToDate(Long.valueOf(timeItem.getRealValue()) * 1000, "HH:mm");
            if (itemList) {
                if (ShopListInMapModel.IMMEDIAE_DELIVER_YES.equals(data.getImmediate_flag())) {
                    mTvTimeStatus.setText("立即取货");
                    mTvAddorderTime.setVisibility(View.GONE);
                    mAddOrderTimeStatusDivider.setVisibility(View.GONE);
                    if (pickUpTime != null) {
                        pickUpTime.setImmediate_flag("1");
                    }
                } else {
                    mTvAddorderTime.setVisibility(View.VISIBLE);
                    mTvTimeStatus.setText("");
                    mAddOrderTimeStatusDivider.setVisibility(View.GONE);
                    mTvAddorderTime.setText(data.getPick_day_list().get(0).getDay_show() + " " + timeSring + " 取货");
                    if (pickUpTime != null) {
                        pickUpTime.setImmediate_flag("0");
                    }
                }
            } else {
                if (timeItem.getValue().contains("立即取货")) {
                    mTvTimeStatus.setText("立即取货");
                    mTvAddorderTime.setVisibility(View.GONE);
                    mAddOrderTimeStatusDivider.setVisibility(View.GONE);
                    if (pickUpTime != null) {
                        pickUpTime.setImmediate_flag("1");
                    }
                } else {
                    mTvAddorderTime.setVisibility(View.VISIBLE);
                    mTvTimeStatus.setText("");
                    mAddOrderTimeStatusDivider.setVisibility(View.GONE);
                    // A user pick without a day item leaves the previous time text unchanged.
                    if (dayItem != null) {
                        mTvAddorderTime.setText(dayItem.getValue() + " " + timeSring + " 取货");
                    }
                    if (pickUpTime != null) {
                        pickUpTime.setImmediate_flag("0");
                    }
                }
            }

        }
    }

    /**
     * 显示调度费选择对话框
     */
    @OnClick(R.id.ll_tip)
    void showTipList() {
        // Offers tips from 0 to 30 yuan, 31 items, with the current tip marked. A pick updates the
        // draft and refetches the price. showOrderPrice then replaces the local tip with the
        // server's tip_price.
        Analytics.track("105778", "buy");
        tipItems = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            DialogItemModel tipItem;
            if (sendOrder.getDelivery_tip() == i) {
                tipItem = new DialogItemModel("" + i, i + "元", true);
            } else {
                tipItem = new DialogItemModel("" + i, i + "元", false);
            }
            tipItem.setRealValue("" + i);
            tipItems.add(tipItem);
        }
        DialogHelper.showItemList(activity, "调度费", tipItems, new DialogHelper.ItemSelectCallback() {
            @Override
            public void onSelect(DialogItemModel dialogItemModel) {
                sendOrder.setDelivery_tip(Integer.valueOf(dialogItemModel.getRealValue()));
                showTipMoney();
                fetchOrderPrice();
            }
        });
    }

    private void setTipVisible(boolean visible) {
        // Switching the tip row on or off always resets the tip to 0 and its label, so a tip from
        // the previous product is not carried over.
        sendOrder.setDelivery_tip(0);
        showTipMoney();
        if (!visible) {
            mLlTip.setVisibility(View.GONE);
        } else {
            mLlTip.setVisibility(View.VISIBLE);
        }
    }

    private void showTipMoney() {
        // Zero shows a gray prompt instead of an amount; any positive tip shows as a black amount
        // with the currency sign.
        if (sendOrder.getDelivery_tip() > 0) {
            mTvTipMoney.setText("￥" + sendOrder.getDelivery_tip());
            mTvTipMoney.setTextColor(getResources().getColor(R.color.black));
        } else {
            mTvTipMoney.setText("加调度费接单更快哦");
            mTvTipMoney.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * The views below are bound by ButterKnife in initView and are usable only after it runs.
     */
    @Bind(R.id.ll_addorder)
    RelativeLayout mLlRootView;
    // 区域选择
    @Bind(R.id.ll_addorder_delivery)
    LinearLayout mLlAddorderDelivery;

    @Bind(R.id.tv_addorder_time)
    TextView mTvAddorderTime;
    @Bind(R.id.tv_addorder_time_status)
    TextView mTvTimeStatus;
    @Bind(R.id.iv_addorder_time)
    ImageView mIvAddorderTime;

    @Bind(R.id.tv_addorder_time_total_layout)
    RelativeLayout mTvAddOrderTimeTotalLayout;

    @Bind(R.id.tv_addorder_time_status_divider)
    View mAddOrderTimeStatusDivider;

    @Bind(R.id.ll_addorder_content)
    LinearLayout mLlAddorderContent;

    // 商品描述
    @Bind(R.id.ll_remark)
    RelativeLayout mLlRemark;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;

    // 货物重量
    @Bind(R.id.ll_goods_weight)
    RelativeLayout mLlGoodsWeight;
    @Bind(R.id.tv_goods_weight_value)
    TextView mTvGoodsWeightVaule;
    @Bind(R.id.tv_goods_weight_source)
    TextView mTvGoodsWeightSource;

    // 调度费
    @Bind(R.id.ll_tip)
    RelativeLayout mLlTip;
    @Bind(R.id.tv_tip_money)
    TextView mTvTipMoney;
    @Bind(R.id.ll_tip_divider_line)
    View mTipDividerLine;
    @Bind(R.id.iv_addorder_tip)
    ImageView mIvAddorderTip;

    // 配送费
    @Bind(R.id.tv_send_expense_distance)
    TextView mTvSendExpenseDistance;
    @Bind(R.id.tv_send_expense_value)
    TextView mSendExpenseValue;
    @Bind(R.id.tv_send_expense_tips_icon)
    ImageView tvSendExpenseTipsIcon;

    // 折扣
    @Bind(R.id.tv_addorder_price)
    TextView mTvAddorderPrice;
    @Bind(R.id.tv_addorder_discount)
    TextView mTvAddorderDiscount;
    @Bind(R.id.tv_send_expense_divider)
    View mTvSendExpenseDivider;

    // 支付方式
    @Bind(R.id.ll_paytype)
    RelativeLayout mLlPaytype;
    @Bind(R.id.tv_paytype)
    TextView mTvPaytype;
    @Bind(R.id.tv_paytype_detail)
    TextView mTvPaytypeDetail;
    @Bind(R.id.tv_paytype_divider)
    View mTvPayTypeDivider;

    @Bind(R.id.ll_coupon_layout)
    RelativeLayout ll_coupon_layout;

    @Bind(R.id.tv_coupon_count_text)
    TextView tv_coupon_count_text;
    @Bind(R.id.tv_coupon_text_hint)
    TextView mTvCouponText;

    // 支付按钮
    @Bind(R.id.bt_addorder_submit)
    TextView mBtAddorderSubmit;

    @Bind(R.id.bt_addorder_recharge)
    TextView mBtAddorderRecharge;
    //启用匿名
    @Bind(R.id.switch_anonymous_linearylayout)
    LinearLayout mAnonymousSection;
    @Bind(R.id.switch_anonymous_radiobutton)
    RadioButton mSwitchAnonymousRadioButton;
    //启用匿名提示
    @Bind(R.id.phone_protect_info_textview)
    TextView mPhonePtotectInfoTextView;

    /**
     * Starts empty and is then replaced by the server's coupon id after each price response, or by
     * the coupon page's result.
     */
    private String couponId = "";
    private String noSurchargeText = "不加价";
    /**
     * Set through setOcrId; when non-empty, the new order number is uploaded with it after
     * creation.
     */
    private String ocrId = "";
    //使用优惠券类型:0:不使用：1使用接口返回的优惠券
    private int useCoupon = 1;
    // 使用优惠券id
    private int couponPkId = 0;
    /**
     * Flipped by the anonymous radio button; createOrder reads it only when the server offers the
     * anonymous option.
     */
    boolean anonymousOn = true;

    /**
     * Set from the balance response. When true, the pay dialog is told the balance is unusable,
     * the coupon row shows balanceMessage instead, and coupon selection is blocked.
     */
    private boolean balanceUnusable = false;
    private String balanceMessage = "";
    private String expectTime = "";

    /**
     * true selects third-party payment, which always shows the submit button. false selects
     * balance payment, which shows the available balance and swaps submit for the recharge button
     * when the balance cannot cover the price. The choice is also written into the draft.
     */
    void updatePayType(boolean isPayOnline) {
        sendOrder.setPayOnline(isPayOnline);
        if (isPayOnline) {
            mTvPaytype.setText("第三方支付");
            mTvPaytypeDetail.setText("");
            mTvPayTypeDivider.setVisibility(View.GONE);
            mBtAddorderSubmit.setVisibility(View.VISIBLE);
            mBtAddorderRecharge.setVisibility(View.GONE);
        } else {
            mTvPaytype.setText("账户余额");
            mTvPayTypeDivider.setVisibility(View.VISIBLE);
            if (!"0".equals(balance)) {
                mTvPaytypeDetail.setText("￥" + balance + "元可用");
            } else {
                mTvPaytypeDetail.setText("￥0元可用");
            }
            if (!canPayWithBalance()) {
                mBtAddorderSubmit.setVisibility(View.GONE);
                mBtAddorderRecharge.setVisibility(View.VISIBLE);
            } else {
                mBtAddorderSubmit.setVisibility(View.VISIBLE);
                mBtAddorderRecharge.setVisibility(View.GONE);
            }
        }
    }

    boolean canPayWithBalance() {
        // Passes while no price is known. Otherwise the pay price must not exceed the balance: a
        // pay price of 12.5 with a balance of "10" fails, which shows the recharge button.
        return priceModel == null || priceModel.getPrice_info() == null || !(priceModel.getPrice_info().getPay_price() > Float.parseFloat(balance));
    }

    /**
     * Without both addresses it only shows a toast. The weight falls back from the receiver to the
     * goods-config entry at weightIndex and then to "1". The goods price is sent as the receiver's
     * raw text, unlike the cents conversion in getProductInfo.
     */
    private void fetchOrderPrice() {
        if (receiverInfo == null || shopInfo == null) {
            Util.showToast("刷新配送服务失败");
            return;
        }
        String shop_longitude_start = "" + shopInfo.getLngDouble();
        String shop_latitude_start = "" + shopInfo.getLatDouble();
        String shop_longitude_end = "" + receiverInfo.getLngDouble();
        String shop_latitude_end = "" + receiverInfo.getLatDouble();

        String goods_weight = "1";
        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_weight())) {
                goods_weight = receiverInfo.getGood_weight();
            } else {
                if (AppConfig.goodsConfig != null && AppConfig.goodsConfig.getGoods_weight() != null) {
                    goods_weight = "" + AppConfig.goodsConfig.getGoods_weight().get(weightIndex).getWeight();
                }
            }
        }

        String goods_price = "";
        if (receiverInfo != null) {
            goods_price = receiverInfo.getGood_price() + "";
        }
        String t_index_id = sendOrder.pickup_time;
        String delivery_tip = sendOrder.getDelivery_tip() + "";
        String coupon_id = couponId;

        String product_id = "";
        if (selectedProduct != null) {
            if (!TextUtils.isEmpty(selectedProduct.getProduct_id())) {
                product_id = selectedProduct.getProduct_id();
            }
        }

        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
        } else {
            if (activity != null) {
                activity.showLoadingDialog();
            }
            // The loading dialog opened by the earlier chain steps is closed in onFinish here,
            // whether the request succeeds or fails.
            activity.getNetInterface().getOrderPrice("", shop_longitude_start, shop_latitude_start, shop_longitude_end, shop_latitude_end, goods_weight, goods_price, t_index_id, delivery_tip, coupon_id, product_id, useCoupon, couponPkId, new ResponseCallback<PTOrderPriceModel>(activity) {
                @Override
                public void onSuccess(PTOrderPriceModel data) {
                    super.onSuccess(data);
                    if (data != null) {
                        showOrderPrice(data);
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    showPriceError(msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Shows the server message in red on the discount line, disables submit, and clears the price,
     * distance and coupon-count displays until a later successful price arrives.
     */
    private void showPriceError(String msg) {
        mTvAddorderDiscount.setText(msg);
        mTvAddorderDiscount.setTextColor(activity.getResources().getColor(R.color.red));
        mBtAddorderSubmit.setEnabled(false);
        mAddOrderPriceContentLayout.setVisibility(View.GONE);
        mTvAddorderPrice.setText("");
        mTvAddorderDiscount.setVisibility(View.VISIBLE);
        mAddOrderSwitchImageView.setVisibility(View.GONE);
        mTvSendExpenseDistance.setText("");
        mTvSendExpenseDivider.setVisibility(View.INVISIBLE);
        mSendExpenseValue.setText("");
        tvSendExpenseTipsIcon.setClickable(false);
        tv_coupon_count_text.setVisibility(View.GONE);
    }

    private PTOrderPriceModel priceModel;

    /**
     * Stores the response as the current price model, then updates the discount line, pay type,
     * coupon row, distance, goods row, tip and bottom bar in turn.
     */
    private void showOrderPrice(PTOrderPriceModel data) {
        if (data != null) {
            priceModel = data;

            // Concatenating a value with "" never yields an empty string, so this branch depends
            // only on price_info being present. It undoes what showPriceError disabled.
            if (priceModel.getPrice_info() != null && !TextUtils.isEmpty(priceModel.getPrice_info().getDiscount_total_price() + "")) {
                mTvAddorderDiscount.setVisibility(View.VISIBLE);
                mTvAddorderDiscount.setText("");
                mTvAddorderDiscount.setTextColor(activity.getResources().getColor(R.color.black));
                mBtAddorderSubmit.setEnabled(true);
                mAddOrderSwitchImageView.setVisibility(View.VISIBLE);
                mAddOrderPriceContentLayout.setVisibility(View.VISIBLE);
            } else {
                mTvAddorderDiscount.setVisibility(View.GONE);
            }
            // Pay type is recomputed now that a price exists, so the recharge button reflects the
            // new pay price.
            updatePayType(!AccountManager.getInstance().isBalanceFirst() || balanceUnusable);
            if (priceModel.getPrice_info() != null) {
                // Coupon row priority: an unusable balance shows its message first, then no
                // coupons, then a coupon worth 0 shown as not used, otherwise the discount.
                // useCoupon is sent with later price and order requests.
                if (balanceUnusable) {
                    tv_coupon_count_text.setVisibility(View.GONE);
                    mTvCouponText.setText(balanceMessage);
                    mTvCouponText.setTextColor(TrochilidaeDeliveryApplication.appContext.getResources()
                            .getColor(R.color.black_cc));
                    useCoupon = 0;
                } else if (priceModel.getCoupon_count() < 1) {
                    tv_coupon_count_text.setVisibility(View.GONE);
                    mTvCouponText.setText("无可用优惠券");
                    mTvCouponText.setTextColor(TrochilidaeDeliveryApplication.appContext.getResources()
                            .getColor(R.color.gray));
                    useCoupon = 0;
                } else {
                    if (0f == priceModel.getPrice_info().getCoupon_price()) {
                        tv_coupon_count_text.setVisibility(View.GONE);
                        mTvCouponText.setText("不使用优惠券");
                        mTvCouponText.setTextColor(TrochilidaeDeliveryApplication.appContext.getResources()
                                .getColor(R.color.color_3D3D3D));
                        useCoupon = 0;
                    } else {
                        tv_coupon_count_text.setVisibility(View.VISIBLE);
                        tv_coupon_count_text.setText(priceModel.getCoupon_count() + "张可用");
                        mTvCouponText.setText("-￥" + priceModel.getPrice_info().getCoupon_price());
                        mTvCouponText.setTextColor(TrochilidaeDeliveryApplication.appContext.getResources()
                                .getColor(R.color.orange_FF522E));
                        useCoupon = 1;
                    }
                }
            }

            if (priceModel != null) {
                // The server's chosen coupon becomes the current selection, so the next price
                // request and the coupon page start from it.
                couponPkId = priceModel.getPk_id();
                couponId = priceModel.getCounp_id() + "";
            }

            if (priceModel != null) {
                mTvSendExpenseDivider.setVisibility(View.VISIBLE);
                mTvSendExpenseDistance.setText("距离" + priceModel.getDistance() + "公里");
            } else {
                mTvSendExpenseDistance.setText("");
                mTvSendExpenseDivider.setVisibility(View.INVISIBLE);
            }

            if (priceModel != null && priceModel.getPrice_info() != null && 0f != priceModel.getPrice_info().getTotal_price()) {
                mTvSendExpenseDivider.setVisibility(View.VISIBLE);
                mSendExpenseValue.setText("￥" + CityNameFormatter.formatPrice(priceModel.getPrice_info().getTotal_price()));
                tvSendExpenseTipsIcon.setClickable(true);
            } else {
                mSendExpenseValue.setText("");
                mTvSendExpenseDivider.setVisibility(View.INVISIBLE);
                tvSendExpenseTipsIcon.setClickable(false);
            }

            if (priceModel != null && receiverInfo != null && priceModel.getPrice_info() != null) {
                // A weight of 0 is displayed as 1, and an empty category shows a fixed default
                // name.
                String weight = priceModel.getPrice_info().getWeight() != 0 ? priceModel.getPrice_info().getWeight() + "" : "1";
                String category = !TextUtils.isEmpty(receiverInfo.getGood_catagory_item()) ? receiverInfo.getGood_catagory_item() : "餐饮";
                mTvGoodsWeightVaule.setText(weight + "kg");
                mTvGoodsWeightSource.setText(category);
            }

            if (sendOrder != null) {
                // The server's tip is taken as the tip for the draft, replacing any local value.
                if (priceModel.getPrice_info() != null)
                    sendOrder.setDelivery_tip(priceModel.getPrice_info().getTip_price());
            }


            if (data.getPrice_info() != null && !TextUtils.isEmpty(data.getPrice_info().getPay_price() + "")) {
                // The payable price gets a small currency sign and a large amount, e.g.
                // "<small>￥</small><big>12.5</big>".
                mTvAddorderPrice.setText(Html.fromHtml("<small>￥</small>" + "<big>" + CityNameFormatter.formatPrice(data.getPrice_info().getPay_price()) + "</big>"));
                mAddOrderSwitchImageView.setVisibility(View.VISIBLE);
                mAddOrderPriceContentLayout.setVisibility(View.VISIBLE);
                mAddOrderTotalPriceTextView.setText("原价￥" + CityNameFormatter.formatPrice(data.getPrice_info().getTotal_price()));
                mAddOrderDistanceextView.setText("距离" + data.getDistance() + "km");
            } else {
                mTvAddorderPrice.setText("");
                mAddOrderSwitchImageView.setVisibility(View.GONE);
                mAddOrderPriceContentLayout.setVisibility(View.GONE);
                mAddOrderTotalPriceTextView.setText("");
                mAddOrderDistanceextView.setText("");
            }

        }
    }

    /**
     * 构建可选重量列表
     */
    private List<DialogItemModel> buildWeightItems(List<PTGoodsInfoConfig.GoodsWeight> goodWeight, String selectedWeight) {
        // Item keys are the index times 1000, e.g. the third option gets "2000"; updateGoodsWeight
        // later parses this key into the draft's weight. The selected item matches the receiver's
        // weight text, or defaultWeight when that is empty. Returns null for a null list.
        if (goodWeight == null) {
            return null;
        }
        List<DialogItemModel> items = new ArrayList<>();
        for (int i = 0; i < goodWeight.size(); i++) {
            items.add(new DialogItemModel("" + i * 1000, "" + goodWeight.get(i).getWeight(),
                    !TextUtils.isEmpty(selectedWeight) ? selectedWeight.equals("" + goodWeight.get(i).getWeight())
                            : defaultWeight.equals("" + goodWeight.get(i).getWeight())));
        }
        return items;
    }

    /**
     * 构建可选品类列表
     */
    private List<DialogItemModel> buildCategoryItems(List<PTGoodsInfoConfig.GoodsCategory> goodCatagory) {
        // Items are keyed by category id and carry their list index as a string.
        if (goodCatagory == null) {
            return null;
        }
        List<DialogItemModel> items = new ArrayList<>();
        int selectedIndex = 0;
        for (int i = 0; i < goodCatagory.size(); i++) {
            items.add(new DialogItemModel(goodCatagory.get(i).getCategory_id(), "" + i, "" + goodCatagory.get(i).getName(), false));
            if (receiverInfo != null && !TextUtils.isEmpty(receiverInfo.getGood_catagory())) {
                if (receiverInfo.getGood_catagory().equals("" + goodCatagory.get(i).getCategory_id())) {
                    selectedIndex = i;
                }
            }
        }
        // An empty list is returned with nothing selected. When several categories match, the
        // last one wins; with no match the first item is selected.
        if (!items.isEmpty()) {
            items.get(selectedIndex).setSelected(true);
        }
        return items;
    }

    /**
     * 显示货品重量对话框
     */
    @OnClick(R.id.ll_goods_weight)
    protected void setOnGoodsWeight() {
        Analytics.track("105783","buy");
        // Without a selected product the weight picker cannot load, so a tip dialog is shown
        // instead.
        if (hasProduct()) {
            showGoodsDialog();
        } else {
            showWeightTips();
        }
    }

    /**
     * 显示价格明细
     */
    @OnClick(R.id.add_order_bottom_switch_imageview)
    protected void setOnSwitchPrice() {
        Analytics.track("105773","buy");
        // Opening hands over the current price model, which may still be null before the first
        // price response.
        mPTDialogPriceListView.setSwitchImageView(mAddOrderSwitchImageView);
        if (mPTDialogPriceListView.isListVisible()) {
            mPTDialogPriceListView.setVisibility(View.GONE);
            ArrowAnimUtil.collapse(mAddOrderSwitchImageView);
        } else {
            ArrowAnimUtil.expand(mAddOrderSwitchImageView);
            mPTDialogPriceListView.setVisibility(View.VISIBLE);
            mPTDialogPriceListView.setPtOrderPriceModel(priceModel);
        }
    }


    @OnClick(R.id.tv_send_expense_tips_icon)
    protected void setOnSendExpenseTipsIcon() {
        // Only records the tap.
        Analytics.track("105773","buy");
    }

    private void showWeightTips() {
        // A simple tip dialog that only closes when confirmed.
        DialogUtil.showTips(activity, "请选择运力", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * 显示优惠券选择页面
     */
    @OnClick(R.id.ll_coupon_layout)
    protected void setOnCouponClick() {
        // Coupons cannot be picked while the balance is unusable. The page URL carries the current
        // coupon id, pk id, city and, once priced, the total and new-user prices, followed by the
        // page's hash route. Its result returns under request code 1101.
        if(!balanceUnusable) {
            Analytics.track("105774","buy");
            Intent mIntent = new Intent(activity, InstaWebviewActivity.class);
            String couponUrl = ClickThrottleUtil.getCouponUrl();
            if (priceModel != null) {
                mIntent.putExtra(InstaWebviewActivity.URL, couponUrl + "?coupon_id=" + couponId + "&pk_id=" + couponPkId + "&city_id=" +
                        AccountManager.getInstance().getCityId() + "&total_price=" + priceModel.getPrice_info().getTotal_price() + "&newuser_price=" +
                        priceModel.getPrice_info().getNewuser_price() + "#/selectcoupons");
            } else {
                mIntent.putExtra(InstaWebviewActivity.URL, couponUrl + "?coupon_id=" + couponId + "&pk_id=" + couponPkId + "&city_id=" + AccountManager.getInstance().getCityId()
                        + "&total_price=" + "" + "&newuser_price=#/selectcoupons");
            }
            mIntent.putExtra("title", "选择优惠券");
            if (hasActivity) {
                mIntent.putExtra("right_title", "充值有礼");
            }

            mIntent.putExtra("coupon_choose_flag", "coupon_choose_flag");
            activity.startActivityForResult(mIntent, 1101);
        }
    }


    /**
     * 显示取货时间对话框
     */
    @OnClick({R.id.ll_addorder_time, R.id.tv_addorder_time, R.id.tv_addorder_time_status})
    protected void selectTime() {
        // Hides the keyboard first. If no pickup times are loaded yet, they are fetched and the
        // picker opens from the load callback.
        UIUtil.hideSoftInput(activity);
        Analytics.track("105784","buy");
        if (pickUpTime == null) {
            fetchPickTime(new LoadCallback() {
                @Override
                public void onDone() {
                    showPickTimeDialog();
                }
            });
        } else {
            showPickTimeDialog();
        }

    }


    private void setupProductView() {
        // The product view gets the submit button and two callbacks. A current-product change only
        // records the product. A tap on an unchecked, enabled item checks it, clears the cached
        // weight list (so the goods dialog refetches weights for the new product), resets and
        // shows or hides the tip row from is_show_addtip, and refetches the price.
        mAddOrderProductView.setCommitButton(mBtAddorderSubmit);
        mAddOrderProductView.setCallbackCurrentProduct(new AddOrderProductTypeView.CurrentProductCallback() {
            @Override
            public void onCurrentProductChanged(PTProductInfo product) {
                selectedProduct = product;
            }
        });
        mAddOrderProductView.setOnItemClickEvent(new AddOrderProductTypeView.ItemClickListener() {
            @Override
            public void onItemClick(PTProductInfo product, DeliveryView Item) {
                if (!product.isProductChecked() && Item.isEnabled()) {
                    Item.setChecked(true);
                    selectedProduct = product;
                    if (AppConfig.goodsConfig != null) {
                        AppConfig.goodsConfig.setGoods_weight(null);
                    }
                    if (product.is_show_addtip.equals("0")) {
                        setTipVisible(false);
                    } else {
                        setTipVisible(true);
                    }
                    refreshOrderPrice();
                } else if (!Item.isEnabled()) {
                    Util.showToast("该服务暂不可用");
                }
            }
        });
    }

    /**
     * 显示取货时间列表
     */
    private void showPickTimeDialog() {
        // A pick passes through updatePickTime as a user choice and then reloads products, which
        // also refetches the price for the new time.
        if (pickUpTime != null) {
            DialogHelper.showPickTime(activity, pickUpTime.getPick_day_list(), new DialogHelper.PickTimeCallback() {
                @Override
                public void onSelect(DialogItemModel dayItemModel, DialogItemModel dialogItemModel) {
                    AppLogger.log(" dialogItemModel ： " + dialogItemModel);
                    updatePickTime(dayItemModel, dialogItemModel, false, null);
                    getProductInfo();
                }
            });
        }
    }

    /**
     * 支付
     */
    @OnClick({2131625405, 2131625409})
    protected void setPay() {
        // Opens the pay-method dialog via payNow; picking a method only changes the pay type and
        // does not submit the order.
        Analytics.track("105777","buy");
        payNow();
    }


    /**
     * 现在支付
     */
    protected void payNow() {
        fetchActivityAndPay(true);
    }

    // 是否有活动
    private void fetchActivityAndPay(final boolean isFromPay) {
        // An empty or "0" city falls back to the configured default city. The first activity of
        // type "1" supplies the slogan and sets hasActivity.
        String cityId = AccountManager.getInstance().getCityId();
        if (TextUtils.isEmpty(cityId) || TextUtils.equals("0", cityId)) {
            cityId = AppConfig.defaultCityId + "";
        }
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
        } else {
            activity.getNetInterface().getActivityInfo(cityId, new ResponseCallback<ActivityInfoModel>(activity) {
                @Override
                public void onSuccess(ActivityInfoModel data) {
                    super.onSuccess(data);
                    String activityInfo = "";
                    if (data != null && data.list != null && data.list.size() != 0) {
                        for (ActivityInfoModel.ActivityInfoItem item : data.list) {
                            if (TextUtils.equals(item.activity_type, "1")) {
                                activityInfo = item.activity_slogan;
                                hasActivity = true;
                                break;
                            }
                        }
                    }
                    if (isFromPay) {
                        boolean isBalanceFirst = AccountManager.getInstance().isBalanceFirst();
                        // Throttled, so quick repeated taps open only one dialog.
                        if (ClickThrottleUtil.allowClick(activity)) {
                            DialogUtil.showPayDialog(activity, isBalanceFirst, true, "￥" + balance
                                    , activityInfo, balanceUnusable, balanceMessage, new PositionCallback() {
                                        @Override
                                        public void callback(int position) {
                                            // Position 1 selects online payment and any other
                                            // position selects balance; the choice is also saved
                                            // as the account's balance-first preference.
                                            boolean isWeixin = position == 1;
                                            if (isWeixin) {
                                                Analytics.track("105775", "buy");
                                            } else {
                                                Analytics.track("105776", "buy");
                                            }
                                            sendOrder.setPayOnline(isWeixin);
                                            AccountManager.getInstance().setBalanceFirst(!isWeixin);
                                            updatePayType(isWeixin);
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    boolean mIsBalanceFirst = AccountManager.getInstance().isBalanceFirst();
                    // From the pay button the dialog still opens on failure, without an activity
                    // slogan.
                    if (isFromPay && ClickThrottleUtil.allowClick(activity)) {
                        DialogUtil.showPayDialog(activity, mIsBalanceFirst, true, "￥" + balance
                                , "", balanceUnusable, balanceMessage, new PositionCallback() {
                                    @Override
                                    public void callback(int position) {
                                        boolean isWeixin = position == 1;
                                        if(isWeixin){
                                            Analytics.track("105775","buy");
                                        }else{
                                            Analytics.track("105776","buy");
                                        }
                                        sendOrder.setPayOnline(isWeixin);
                                        AccountManager.getInstance().setBalanceFirst(!isWeixin);
                                        updatePayType(isWeixin);
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * 显示备注界面
     */
    @OnClick(R.id.ll_remark)
    protected void toRemark() {
        // Opens the remark page with the current remark, the original index and the receiver's
        // goods source; the text returns under request code 1008.
        Analytics.track("105838","buy");
        Intent intent = new Intent(activity, PTRemarkActivity.class);
        intent.putExtra("content", sendOrder.getRemark());
        intent.putExtra("order_id", sendOrder.getOriginal_index());
        if (receiverInfo != null && !TextUtils.isEmpty(receiverInfo.getGood_source())) {
            intent.putExtra("goods_source_id", receiverInfo.getGood_source());
        }
        activity.startActivityForResult(intent, 1008);
    }

    public void setRemark(String content) {
        // Ignored until both addresses are set. Unlike showRemark, the row shows the returned text
        // alone.
        if (shopInfo == null || receiverInfo == null) {
            return;
        }
        sendOrder.setRemark(content);
        mTvRemark.setText(content);
    }

    /**
     * 显示货物描述对话框
     */
    void showGoodsDialog() {
        // If any of the shared weight or category lists is missing, weights are fetched first and
        // the picker opens from the callback, which also closes the loading dialog.
        if (AppConfig.goodsConfig == null || AppConfig.goodsConfig.getGoods_weight() == null || AppConfig.goodsConfig.getGoods_category() == null) {
            fetchGoodsWeight(new CompleteCallback() {
                @Override
                public void onDone() {
                    showGoodsPicker();
                    dismissLoading();
                }
            });
        } else {
            showGoodsPicker();
        }
    }

    private void showGoodsPicker() {
        // receiverInfo must be set, since its weight is read for preselection. If either list is
        // empty, no picker is shown.
        final List<DialogItemModel> mCategoryItems = buildCategoryItems(AppConfig.goodsConfig.getGoods_category());
        final List<DialogItemModel> mGoodsWeights = buildWeightItems(AppConfig.goodsConfig.getGoods_weight(), receiverInfo.getGood_weight());
        if (mGoodsWeights == null || mGoodsWeights.size() <= 0 || mCategoryItems == null || mCategoryItems.size() <= 0) {
            return;
        } else {
            DialogHelper.showGoodsChoice(activity, mCategoryItems, mGoodsWeights, selectedCategory, selectedWeight, new DialogUtil.DialogCallback() {
                @Override
                public void confirm(int which, DialogItemModel dialogItemModel) {

                }

                @Override
                public void confirm(int index, DialogItemModel confirm, int index2, DialogItemModel confirm2) {
                    // Positions are tracked so analytics fire only for a changed column. The
                    // chosen id, name and weight are then written into the receiver, which later
                    // price, product and order requests read.
                    if (categoryIndex != index) {
                        Analytics.track("105782", "buy");
                    }
                    if (weightIndex != index2) {
                        Analytics.track("105780", "buy");
                    }
                    categoryIndex = index;
                    weightIndex = index2;
                    String categoryId = "" + AppConfig.goodsConfig.getGoods_category().get(index).getCategory_id();
                    String catagoryItem = "" + AppConfig.goodsConfig.getGoods_category().get(index).getName();
                    String weight = "" + AppConfig.goodsConfig.getGoods_weight().get(index2).getWeight();
                    // The category id and the weight must be integer text, or Integer.valueOf
                    // throws NumberFormatException.
                    selectedCategory = Integer.valueOf(categoryId);
                    selectedWeight = Integer.valueOf(weight);
                    receiverInfo.setGood_catagory("" + categoryId);
                    receiverInfo.setGood_weight("" + weight);
                    receiverInfo.setGood_catagory_item(catagoryItem);
                    updateGoodsWeight(confirm, confirm2);
                    // Reloading products for the new goods also refetches the price.
                    getProductInfo();
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }


    protected void updateGoodsWeight(DialogItemModel dialogItemModel, DialogItemModel dialogItemModelLvZhou) {
        // The display weight drops the no-surcharge suffix. The draft's weight comes from the item
        // key, which for items from buildWeightItems is the index times 1000.
        String weight = dialogItemModelLvZhou.getValue();
        String concatIndex = dialogItemModelLvZhou.getKey();
        weight = weight.replace(noSurchargeText, "");

        String acolletWeight = weight.split("加收￥")[0];
        if (dialogItemModel != null) {
            mTvGoodsWeightVaule.setText(weight + "kg");
            mTvGoodsWeightSource.setText(dialogItemModel.getValue());
            sendOrder.setCategory_item(dialogItemModel.getValue());
        } else {
            mTvGoodsWeightVaule.setText(weight + "kg");
            mTvGoodsWeightSource.setText(sendOrder.getCategory_item());
        }
        sendOrder.setWeigh_g(TypeUtil.parseInt(concatIndex));
    }

    /**
     * 下单
     */
    @OnClick(R.id.bt_addorder_submit)
    public void pushOrder() {
        // Checks run in order: enough balance when paying by balance, a receiver phone, a pickup
        // time, and a selected product; the first failure stops with a toast or tip. Example: pay
        // price 20 with balance "15" stops with the recharge toast.
        if (shopInfo == null || sendOrder == null) {
            return;
        }
        if (sendOrder != null && !sendOrder.isPayOnline()) {
            if (priceModel != null && priceModel.getPrice_info() != null && priceModel.getPrice_info().getPay_price() > Float.parseFloat(balance)) {
                Util.showToast("账户余额不足，请去充值！");
                return;
            }
        }

        // Sender name and phone always come from the login's default address, replacing whatever
        // the sender model held.
        LoginConfigModel.DefaultAddressInfo default_address_info = AccountManager.getInstance().getLoginInfo().getDefault_address();
        String name = default_address_info.getName();
        String phone = default_address_info.getPhone();

        shopInfo.setName(name);
        shopInfo.setPhone(phone);

        String receiverName = mAddOrderReceiverView.getReceiveName();
        String receivePhone = mAddOrderReceiverView.getReceivePhone();
        if (TextUtils.isEmpty(receivePhone)) {
            Util.showToast("请填写收货人联系方式");
            return;
        }
        // The receiver's name and phone are taken from the editable receiver view at submit time.
        receiverInfo.setName(receiverName);
        receiverInfo.setPhone(receivePhone);

        if (sendOrder.pickup_time == null) {
            Util.showToast("无取货时间");
            return;
        }

        if (!hasProduct()) {
            showWeightTips();
            return;
        }

        createOrder();
    }

    private boolean hasProduct() {
        return selectedProduct != null;
    }


    @OnClick(R.id.phone_protect_info_textview)
    public void gotoPhonProtectWebPage() {
        openAnonymousPage();
    }

    @OnClick(R.id.bt_addorder_recharge)
    public void gotoRecharge() {
        Intent i = new Intent(activity, PTApplyRechargeActivity.class);
        i.putExtra("balance", balance);
        activity.startActivity(i);
    }


    private void createOrder() {
        // The immediate flag defaults to "1"; a stored "1" stays "1" and any other non-empty value
        // is sent as "2", e.g. "0" becomes "2".
        String immediate_flag = "1";
        if (pickUpTime != null) {
            if (!TextUtils.isEmpty(pickUpTime.getImmediate_flag())) {
                immediate_flag = "1".equals(pickUpTime.getImmediate_flag()) ? "1" : "2";
            }
        }
        String send_name = shopInfo.getName();
        String send_phone = shopInfo.getPhone();
        String send_address = shopInfo.getAddress();
        String send_address_detail = shopInfo.getDetail_address();
        String send_longitude = shopInfo.getLngDouble() + "";
        String send_latitude = shopInfo.getLatDouble() + "";

        String receive_name = receiverInfo.getName();
        String receive_phone = receiverInfo.getPhone();
        String receive_phone_suffix = receiverInfo.getPhoneSuffix();
        String real_phone = receiverInfo.getReal_phone();
        String receive_address = receiverInfo.getAddress();
        String receive_address_detail = receiverInfo.getDetail_address();
        String receive_longitude = "" + receiverInfo.getLngDouble();
        String receive_latitude = "" + receiverInfo.getLatDouble();

        String pickup_time = sendOrder.pickup_time;

        // Fallbacks used when neither the receiver nor the shared config supplies a category,
        // weight or source.
        String category = "1";
        String weight = "1";
        String source = "5";

        String goods_price = "";
        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_price())) {
                goods_price = "" + Math.round(Float.valueOf(receiverInfo.getGood_price()) * 100);
            }
        }

        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_catagory())) {
                category = receiverInfo.getGood_catagory();
            } else {
                // Assumes AppConfig.goodsConfig exists; the lists are read at the indices chosen
                // in the goods picker.
                if (AppConfig.goodsConfig.getGoods_category() != null) {
                    category = AppConfig.goodsConfig.getGoods_category().get(categoryIndex).getCategory_id() + "";
                }
            }
        }
        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_weight())) {
                weight = receiverInfo.getGood_weight();
            } else {
                if (AppConfig.goodsConfig.getGoods_weight() != null) {
                    weight = AppConfig.goodsConfig.getGoods_weight().get(weightIndex).getWeight() + "";
                }
            }
        }

        if (receiverInfo != null) {
            if (!TextUtils.isEmpty(receiverInfo.getGood_source())) {
                source = receiverInfo.getGood_source();
            } else {
                if (AppConfig.goodsConfig.getGoods_source() != null) {
                    source = AppConfig.goodsConfig.getGoods_source().get(sourceIndex).getSource() + "";
                }
            }
        }
        String remark_source_id = "";
        if (sendOrder != null) {
            remark_source_id = sendOrder.getOriginal_index();
        }
        String remark = "";
        if (sendOrder != null) {
            remark = sendOrder.getRemark();
        }
        // Money fields are sent in cents: a tip of 5 becomes "500", and a total of 12.34 becomes
        // "1234".
        String delivery_tip = Math.round(sendOrder.getDelivery_tip() * 100) + "";

        String price = "";
        if (priceModel != null) {
            price = Math.round(priceModel.getPrice_info().getTotal_price() * 100) + "";
        }
        String pay_amount = "";
        if (priceModel != null) {
            pay_amount = Math.round(priceModel.getPrice_info().getPay_price() * 100) + "";
        }

        // The sign is simply the current time in milliseconds as text.
        String sign = System.currentTimeMillis() + "";

        // "20" marks online payment and "10" balance payment.
        String pay_type = sendOrder.isPayOnline() ? "20" : "10";

        String price_info = "";
        if (priceModel != null) {
            Gson gson = new Gson();
            // The whole price response is sent back as JSON alongside the order.
            price_info = gson.toJson(priceModel);
        }
        int is_quick_call = 0;
        String quick_call_order_no = "";
        String quick_call_created_at = "";
        String locationBack_order_no = "";
        String detail_json = "";

        String proudct_id = "";
        if (selectedProduct != null) {
            if (!TextUtils.isEmpty(selectedProduct.getProduct_id())) {
                proudct_id = selectedProduct.getProduct_id();
            }
        }

        String t_index_id = "";
        if (selectedProduct != null) {
            if (!TextUtils.isEmpty(selectedProduct.getT_indexid())) {
                t_index_id = selectedProduct.getT_indexid();
            }
        }

        String predict_duration = "";
        if (selectedProduct != null) {
            if (!TextUtils.isEmpty(selectedProduct.getPredict_duration())) {
                predict_duration = selectedProduct.getPredict_duration();
            }
        }

        if (receiverInfo != null) {
            is_quick_call = receiverInfo.getIs_quick_call();
            quick_call_order_no = receiverInfo.getQuick_call_order_no();
            quick_call_created_at = receiverInfo.getQuick_call_created_at();
            locationBack_order_no = receiverInfo.getOriginal_index();
            detail_json = receiverInfo.getDetail_json();
        }

        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(activity.getString(R.string.net_work_error));
        } else {
            // 0 when the server does not offer the anonymous option, 1 when offered and switched
            // on, and 2 when offered but switched off. pickUpTime must already be loaded here.
            int anonymous_privacy = 0;
            if (pickUpTime.getAnonymous_on() == 1) {
                anonymous_privacy = 2;
                if (anonymousOn) {
                    anonymous_privacy = 1;
                }
            }
            Analytics.track("107224", "buy");
            activity.getLoadingInterface().createOrder(send_name, send_phone, send_address, send_address_detail, send_longitude, send_latitude,
                    receive_name, receive_phone, receive_phone_suffix, real_phone, receive_address, receive_address_detail, receive_longitude, receive_latitude, immediate_flag, pickup_time, category, weight, source, goods_price, remark_source_id, remark, delivery_tip, price, pay_amount, sign, predict_duration, t_index_id, price_info, pay_type, is_quick_call, quick_call_order_no, quick_call_created_at, locationBack_order_no,
                    proudct_id, anonymous_privacy, useCoupon, couponPkId, detail_json, new ResponseCallback<PTCreateOrderModel>(activity) {
                        @Override
                        public void onSuccess(PTCreateOrderModel data) {
                            super.onSuccess(data);
                            LogUtil.i(" data : " + data);
                            // Payment starts first; the OCR link upload follows only when a
                            // response exists.
                            handleCreateOrder(data);
                            if (data != null) {
                                submitOcrTime(data.getOrder_no());
                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Failure code 200901 skips the base failure handling, but the
                            // error-code dialog is shown for every failure.
                            if (200901 != code) {
                                super.onFailure(code, msg);
                            }
                            LogUtil.i(" mesage : " + msg);
                            DialogHelper.showErrorCode(activity, code);
                        }
                    });
        }
    }


    /**
     * Runs only when an OCR id was set, and sends the order number as text.
     */
    private void submitOcrTime(long data) {
        if (!TextUtils.isEmpty(ocrId)) {
            activity.getNetInterface().uploadOcrOrder(ocrId, String.valueOf(data), new ResponseCallback<PTCreateOrderModel>(activity) {
                @Override
                public void onSuccess(PTCreateOrderModel data) {
                    super.onSuccess(data);
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    LogUtil.i(" mesage : " + msg);
                }
            });
        }
    }

    private void handleCreateOrder(PTCreateOrderModel data) {
        // With pay parameters, the payment manager is configured and started and the order number
        // is kept for the result callback. Without them, the order counts as already paid:
        // listeners are notified and the activity finishes.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getOrder_no() + "")) {
                if (data.getPay_params() != null) {
                    PTPayManager ptPayManager = new PTPayManager(activity);
                    ptPayManager.setMerchantId(data.getPay_params().getMerchantId() + "");
                    ptPayManager.setOrderId(data.getPay_params().getOrderId());
                    ptPayManager.setPartnerId(data.getPay_params().getPartnerId() + "");
                    ptPayManager.setShareDingKey(data.getPay_params().getShardingKey());
                    ptPayManager.setUserId(data.getPay_params().getUserId());
                    ptPayManager.createOrderToPay();
                    pendingOrderNo = data.getOrder_no() + "";
                } else {
                    notifyOrderChanged();
                    ToastUtil.showSuccess("支付成功！");
                    activity.finish();

                }
            }
        }
    }

    private void notifyOrderChanged() {
        // Message 531 carries the order's source tag for the three known sources, and is sent
        // without a tag otherwise; nothing is sent without a receiver.
        if (receiverInfo != null) {
            if ("eleme_source".equals(receiverInfo.getSend_order_source())) {
                MessageManager.getInstance().notifyWhat(531, "eleme_source");
            } else if ("baiduwaimai_source".equals(receiverInfo.getSend_order_source())) {
                MessageManager.getInstance().notifyWhat(531, "baiduwaimai_source");
            } else if ("meituan_source".equals(receiverInfo.getSend_order_source())) {
                MessageManager.getInstance().notifyWhat(531, "meituan_source");
            } else {
                MessageManager.getInstance().notify(531);
            }
        }
    }

    public void gotoAccountPage() {
        // Delegates to the shared helper with the host activity.
        ClickThrottleUtil.openAccountPage(activity);
    }


    public void openAnonymousPage() {
        String public_url = "https://h5.shop.example/service/#anonymousBuy";
        if (public_url != null) {
            // Opens a fixed web page in the in-app webview with a tag marking it as opened from
            // this form.
            Intent mIntent = new Intent(activity, InstaWebviewActivity.class);
            mIntent.putExtra("from_page_by_na", "pt_anonymous_page_to_h5");
            mIntent.putExtra(InstaWebviewActivity.URL, public_url);
            mIntent.putExtra("title", getContext().getResources().getString(R.string.anonymous_tips_h5_title));
            context.startActivity(mIntent);
        }
    }

    public void setOcrId(String id) {
        // A null id is ignored and the previous id is kept.
        if (id != null) {
            ocrId = id;
        }
    }

    public void showErrorView() {
        // Replaces the form, bottom bar and price list with the error layer; the retry button
        // re-runs refreshData.
        mEmptyErrorLayout.setVisibility(VISIBLE);
        mErrorView.setVisibility(VISIBLE);
        mRetryButton.setVisibility(VISIBLE);
        mScrollview.setVisibility(GONE);
        mAddOrderBottomRelativelayout.setVisibility(GONE);
        mPTDialogPriceListView.setVisibility(GONE);
    }

    public void hideErrorView() {
        // Brings back the form and bottom bar; the price list stays hidden until it is toggled
        // open again.
        mEmptyErrorLayout.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mScrollview.setVisibility(VISIBLE);
        mAddOrderBottomRelativelayout.setVisibility(VISIBLE);
    }

    private Scroller scroller;

}
