/*
 * Shows the quoted price, distance, obstacle hint and pressure notice at the bottom of an
 * order-entry screen, and turns a submit click into an order-creation request followed by payment
 * or a finished screen. Before it is used, setAddFullPage must supply the page that owns the form
 * data, setPTDialogPriceListView must supply the expandable price list, and setPTOrderPriceModel
 * with setPtOrderPriceModelJson must supply the latest quote, which updatePriceInfo then renders.
 * A submit click runs pushOrderToPay, then checkAndSubmit, which copies sender, receiver, order
 * and product data from the page into fields and validates them, then createOrder. createOrder
 * multiplies amounts by 100, rounds them and sends them through OrderApi, and its callback either
 * starts PayRequest or finishes the activity.
 */
package me.ele.shopcenter.sendorder.view;

import app.lifecycle2.BaseActivity2;
import app.http.HttpCallBack;
import app.orderapi.OrderApi;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import jalvavel.LoadingDialogHelper;
import jalvavel.OrderTrackLogger;
import jalvavel.SendOrderCache;
import jalvavel.SendOrderDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.RotationAnimator;
import me.ele.shopcenter.base.view.TipLayout;
import me.ele.shopcenter.sendorder.R2;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTCreateOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import pay.PayRequest;

import session.UserSession;

import tracking.UtTracker;

/**
 * The constructor casts the Context to BaseActivity2, so this view can only be inflated inside
 * such an activity; any other context throws ClassCastException.
 */
public class AddOrderBottomLayout extends LinearLayout {
    @BindView(R2.id.kuajiangOrderHint)
    TextView kuajiangOrderHint;
    @BindView(R2.id.tv_asap_price)
    TextView mTvAddorderPrice;
    @BindView(R2.id.bt_asap_submit_order)
    TextView mBtAddorderSubmit;
    @BindView(R2.id.bt_asap_recharge)
    TextView mBtAddorderRecharge;
    @BindView(R2.id.order_origin_price)
    TextView orderOriginPrice;
    @BindView(R2.id.ll_price_content)
    LinearLayout priceLayout;
    @BindView(R2.id.distance_text)
    TextView distanceTextView;
    @BindView(R2.id.asap_error_tip)
    TextView errorTextView;
    @BindView(R2.id.asap_iv_price_switch_icon)
    ImageView mAddOrderSwitchImageView;
    @BindView(R2.id.price_bottom_divider)
    View mAddOrderBottomPriceContentDivider;
    @BindView(R2.id.rl_product_nervous_root)
    RelativeLayout productNervousLayout;
    @BindView(R2.id.product_nervous_text)TextView productNervousText;
    /**
     * These snapshots are refreshed by checkAndSubmit from fullPage, and createOrder reads them,
     * so createOrder depends on that refresh having just run.
     */
    private SendOrderModel sendOrder;
    /**
     * Latest quote set by setPTOrderPriceModel; while it is null createOrder only shows a wait
     * toast and isChargeValid reports true.
     */
    private PTOrderPriceModel priceModel;
    /**
     * Raw quote JSON passed unchanged in the create request; it is sent as an empty string if
     * never set.
     */
    private String priceModelJson;
    /**
     * Stored only by setPayStyle and read by updateSubmitButtons to choose between the submit and
     * recharge buttons.
     */
    private EnumPayStyle payStyle;
    private PTDialogPriceListView priceListView;
    private BaseActivity2 activity;
    /**
     * These three are overwritten from fullPage each time createOrder builds a request.
     */
    private String ocrId = "";
    private String poiId = "";
    private String orderType = "";

    private ShopListInMapModel receiveModel;
    private ShopListInMapModel sendModel;

    /**
     * Stays empty until a create response carries pay parameters; it then holds the order number
     * returned by getOrderNoStr.
     */
    private String orderNo = "";
    /**
     * Reset at the start of each createOrder and also read inside the success callback for payment
     * tracking.
     */
    private String goodsCategoryId = "1";
    private AddressInfoView receiveView;
    private PTProductInfo productInfo;
    private AddOrderViewFullPage fullPage;
    private AddOrderFilterLayout filterLayout;
    /**
     * Set when the user closes the pressure notice, so toggling the price list does not bring it
     * back; updatePriceInfo clears it for every new quote.
     */
    private boolean productNervousClosed = false;

    public AddOrderBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (BaseActivity2) context;
        // Bound views are only usable after this inflate-and-bind step.
        initViews();
    }

    public String getOrderNoStr() {
        return orderNo;
    }

    /**
     * These getters delegate to fullPage and throw NullPointerException if setAddFullPage has not
     * been called yet.
     */
    public ShopListInMapModel getReceiveModel() {
        return fullPage.getReceiveModel();
    }

    public ShopListInMapModel getSendModel() {
        return fullPage.getSendModel();
    }

    public SendOrderModel getSendOrder() {
        return fullPage.getSendOrder();
    }

    /**
     * Reads the snapshot taken in checkAndSubmit, not the page's current product.
     */
    public boolean hasProductInfo() {
        return productInfo != null;
    }

    /**
     * Collects every order field from the snapshots and the page and posts the order; the request
     * is sent only when a quote with price info exists, otherwise a toast asks the user to wait
     * until pricing finishes.
     */
    private void createOrder() {
        String orderCategory = fullPage.getOrderCategory();

        String name = sendModel.getName();
        String phone = sendModel.getPhone();
        String address = sendModel.getAddress();
        String addressDetail = sendModel.getDetail_address();
        // Coordinates become strings by concatenation, so 120.5 becomes "120.5".
        String lng = sendModel.getLngDouble() + "";
        String lat = sendModel.getLatDouble() + "";

        String receiverName = receiveModel.getName();
        String receiverPhone = receiveModel.getPhone();
        String receiverPhoneSuffix = receiveModel.getPhoneSuffix();
        String receiverAddress = receiveModel.getAddress();
        String receiverAddressDetail = receiveModel.getDetail_address();
        String receiverLng = receiveModel.getLngDouble() + "";
        String receiverLat = receiveModel.getLatDouble() + "";

        String needOrderTime = sendOrder.pickup_time;
        goodsCategoryId = "1";
        // True when the receiver phone or its suffix differs from the stored old values; it is
        // sent as 1 or 0.
        boolean showOrder = isPhoneChanged();
        String goods_price = "";
        if (receiveModel != null && !TextUtils.isEmpty(receiveModel.getGood_price())) {
            // Price text is scaled to an integer in hundredths, for example "12.5" gives 1250 and
            // the string "1250"; text that is not a number throws NumberFormatException.
            goods_price = Math.round(Float.valueOf(receiveModel.getGood_price()) * 100) + "";
        }
        // The receiver's own category wins; otherwise the entry at the page's category position in
        // the global config is used, and if that list is null the value stays "1".
        if (receiveModel!=null&&!TextUtils.isEmpty(receiveModel.getGood_catagory())){
            goodsCategoryId = receiveModel.getGood_catagory();
        }else if (SendOrderGoodsModel.ptGoodsInfoConfig.getGoods_category() != null) {
            goodsCategoryId = SendOrderGoodsModel.ptGoodsInfoConfig.getGoods_category().get(fullPage.getCategoryPos()).getCategory_id() + "";
        }
        String goodsWeight = fullPage.getGoodsWeight();
        String orderSourceStr = OrderSource.getOrderSourceKey(receiveModel.getOrderSource())+"";
        String fetchTag = fullPage.getFetchTag();
        String serial_number = fullPage.getSerialNumber();
        if (priceModel != null && priceModel.getPrice_info() != null) {
            String originIndex = sendOrder != null ? sendOrder.getOriginal_index() : "";
            String remark = sendOrder != null ? sendOrder.getRemark() : "";
            // Same scaling as the goods price, so a tip of 3.5 is sent as "350".
            String tip = "" + Math.round(sendOrder.getDelivery_tip() * 100);
            String total_price = priceModel != null ? Math.round(priceModel.getPrice_info().getTotal_price() * 100) + "" : "";
            String payPrice = priceModel != null ? Math.round(priceModel.getPrice_info().getPay_price() * 100) + "" : "";
            // A new token is produced for each request from the current time in milliseconds.
            String verificationToken = System.currentTimeMillis() + "";
            String pay_style = sendOrder.getPayStyle().getKey() + "";
            // When the pay price rounds to zero hundredths, for example 0.004 gives 0.4 which
            // rounds to 0, and the style is not YueJie, the YUE_PAY key is sent instead of the
            // chosen style.
            if (Math.round(priceModel.getPrice_info().getPay_price() * 100) == 0 && !EnumPayStyle.isYueJie(sendOrder.getPayStyle())) {
                pay_style = EnumPayStyle.YUE_PAY.getKey() + "";
            }

            String price_model_json = "";
            if (!TextUtils.isEmpty(priceModelJson)) {
                price_model_json = priceModelJson;
            }

            String product_id = "";
            if (productInfo != null && !TextUtils.isEmpty(productInfo.getProduct_id())) {
                product_id = productInfo.getProduct_id();
            }

            String t_indexid = "";
            if (productInfo != null && !TextUtils.isEmpty(productInfo.getT_indexid())) {
                t_indexid = productInfo.getT_indexid();
            }

            String predict_duration = "";
            if (productInfo != null && !TextUtils.isEmpty(productInfo.getPredict_duration())) {
                predict_duration = productInfo.getPredict_duration();
            }

            int is_quick_call = 0;
            String quick_call_order_no = "";
            String quick_call_at = "";
            String quick_call_order_json = "";
            if (receiveModel != null) {
                is_quick_call = receiveModel.getIs_quick_call();
                quick_call_order_no = receiveModel.getQuick_call_order_no();
                quick_call_at = receiveModel.getQuick_call_created_at();
                receiveModel.getOriginal_index();
                quick_call_order_json = receiveModel.getDetail_json();
            }

            int anonymous_on = 0;//0 不能隐藏，1 隐藏 2不隐藏
            // Anonymity is offered only when the pickup-time model's flag equals 1; otherwise 0 is
            // sent whatever the filter shows.
            if (fullPage.getPtPickUpTimeModel().getAnonymous_on() == 1) {
                anonymous_on = filterLayout.isAnonymous() ? 1 : 2;
            }
            PTCounpSelectType counpSelectType = fullPage.getCounpSelectType();
            // No coupon selection means discountId 0 and, below, counp_flag 1.
            int discountId = counpSelectType == null ? 0 : counpSelectType.getDiscountId();
            ocrId = fullPage.getOcrId();
            poiId = fullPage.getPoiId();
            orderType = fullPage.getOrderType();
            String againJson = receiveModel != null ? receiveModel.getAgain_json() : "";
            OrderTrackLogger.trackPlaceOrder(receiverPhone, receiverAddress, receiverName, goodsCategoryId);
            int counp_flag = counpSelectType != null ? counpSelectType.getCounp_flag() : 1;
            // Final copy so the anonymous callback can read the chosen pay style.
            final String pay_style_str = "" + pay_style;
            // The two goods ids come from the filter layout's current product, while the other
            // product fields come from the productInfo snapshot.
            OrderApi.createOrder(filterLayout.getCurrentProductInfo().serviceGoodsId, filterLayout.getCurrentProductInfo().basicGoodsId,
                    name, phone, address, addressDetail, lng, lat,
                    receiverName, receiverPhone, receiverPhoneSuffix, showOrder?1:0, receiverAddress, receiverAddressDetail, receiverLng, receiverLat,
                    orderCategory, needOrderTime, goodsCategoryId, goodsWeight,
                    orderSourceStr,
                    goods_price, originIndex, remark, tip, total_price,
                    payPrice, verificationToken, predict_duration,
                    t_indexid, price_model_json, pay_style, is_quick_call,
                    quick_call_order_no, quick_call_at, serial_number, product_id,
                    anonymous_on, counp_flag, discountId, quick_call_order_json, "", false, fetchTag, ocrId, poiId, orderType, againJson, new HttpCallBack<PTCreateOrderModel>(this.activity) {
                        @Override
                        public void onSuccess(PTCreateOrderModel obj) {
                            super.onSuccess(obj);
                            // A pay style that fails to parse is swallowed, so caching the last
                            // pay type cannot stop the payment handling that follows.
                            try{
                                SendOrderCache.getInstance().setLastPayType(EnumPayStyle.getByValue(Integer.parseInt(pay_style_str)));
                            }catch(Throwable e){

                            }
                            receiveModel.getIs_quick_call();
                            handlePayResult(obj, pay_style_str);
                            if (obj != null && !TextUtils.isEmpty("" + obj.getOrder_no())) {
                                OrderTrackLogger.trackPayment(obj.getOrder_no() + "", goodsCategoryId);
                            }
                        }

                        @Override
                        public void handleError(final int code, String message) {
                            // The message is shown and the loading dialog dismissed first; the
                            // base handler is skipped for codes 200901, 200111 and 200112, and the
                            // tip dialog's Done closes the activity for 200111, or clears the
                            // session refresh flag and closes it for 200112.
                            ToastHelper.showCenteredLong(message);
                            LoadingDialogHelper.dismiss();
                            if (200901 != code && 200111 != code && 200112 != code) {
                                super.handleError(code, message);
                            }
                            SendOrderDialogs.showErrorTip(activity, code, message, new TipLayout.DoneCallback() {
                                @Override
                                public void onDone() {
                                    if (code == 200111) {
                                        activity.finish();
                                    } else if (code == 200112) {
                                        UserSession.getInstance().setRefresh(false);
                                        activity.finish();
                                    }
                                }
                            });
                            SendOrderDialogs.showPhoneFormatError(activity, code);
                        }

                    });
        } else {
            ToastHelper.showCenteredLong("请稍后下单，询价进行中");
        }
    }

    /**
     * Shows the pressure notice with the given text, or hides it; the text is ignored when hiding.
     */
    private void updateProductNervous(boolean show, String tip) {
        if (show) {
            productNervousText.setText(tip);
            productNervousLayout.setVisibility(VISIBLE);
        } else {
            productNervousLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds the two-part recharge label in white at 18dp and 12dp; the span ends 3 and 6 equal
     * the lengths of the two strings and must change with them.
     */
    private void setupRechargeButton() {
        SpannableString tip1 = new SpannableString("去充值");
        SpannableString tip2 = new SpannableString("(余额不足)");
        tip1.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.white)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip1.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(18)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip2.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.white)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip2.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(12)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(tip1).append(tip2);
        mBtAddorderRecharge.setText(sb);
    }

    private void initViews() {
        // Passing this as root attaches the inflated children to this LinearLayout, and the
        // returned view is this layout, which ButterKnife then binds.
        View view = View.inflate(activity, LayoutIds.sor_add_order_bottom_layout, this);
        ButterKnife.bind(view);
        setupRechargeButton();
    }

    /**
     * A missing obstacle or an empty name hides both the hint and its divider.
     */
    private void updateObstacle(PTOrderPriceModel.Obstacle obstacle) {
        if (obstacle == null || TextUtils.isEmpty(obstacle.getName())) {
            mAddOrderBottomPriceContentDivider.setVisibility(GONE);
            kuajiangOrderHint.setVisibility(GONE);
        } else {
            mAddOrderBottomPriceContentDivider.setVisibility(VISIBLE);
            kuajiangOrderHint.setText(obstacle.getName());
            kuajiangOrderHint.setVisibility(VISIBLE);
        }
    }

    /**
     * An empty original price hides the struck-through label; otherwise the label is shown, but
     * its text changes only when a discount exists, so without one it keeps whatever text it
     * already had.
     */
    private void updateOriginPrice(String orderOriginPriceString, boolean hasDiscount) {
        if (TextUtils.isEmpty(orderOriginPriceString)) {
            orderOriginPrice.setVisibility(GONE);
        } else {
            orderOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            orderOriginPrice.setVisibility(VISIBLE);
            if (hasDiscount) {
                orderOriginPrice.setText("原价 \u00a5 " + orderOriginPriceString);
            }
            showPriceLayout(true);
        }
    }

    /**
     * The price area and the error text are mutually exclusive; showing one hides the other.
     */
    private void showPriceLayout(boolean isShow) {
        if (isShow) {
            priceLayout.setVisibility(VISIBLE);
            errorTextView.setVisibility(GONE);
        } else {
            priceLayout.setVisibility(GONE);
            errorTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Acts only when the response carries an order number. With pay parameters it starts
     * PayRequest, keeps the loading dialog and records orderNo; without them the order counts as
     * done: the dialog is dismissed, the source reported, a toast chosen by pay style shown, and
     * the activity finished.
     */
    private void handlePayResult(PTCreateOrderModel obj, String pay_style) {
        if (obj != null && !TextUtils.isEmpty("" + obj.getOrder_no())) {
            if (obj.getPay_params() != null) {
                PayRequest request = new PayRequest(activity);
                request.setOrderNo(obj.getPay_params().getMerchantId() + "");
                request.setAmount(obj.getPay_params().getOrderId());
                request.setOrderId(obj.getPay_params().getPartnerId());
                request.setShard(obj.getPay_params().getShardingKey());
                request.setTitle(obj.getPay_params().getUserId());
                request.pay();
                orderNo = obj.getOrder_no() + "";
            } else {
                LoadingDialogHelper.dismiss();
                reportSendOrderSource();
                if (EnumPayStyle.isYueJie(pay_style)) {
                    ToastHelper.showText("订单提交成功", Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showText("支付成功", Toast.LENGTH_LONG);
                }
                activity.finish();
            }
        }
    }

    /**
     * 跳转到充值
     */
    @OnClick(R2.id.bt_asap_recharge)
    public void gotoRecharge() {
        // Tracks the click, then switches the current user's view to tab 0.
        UtTracker.trackPageEvent("pg_buy", "buy_charge_ck");
        UserSession.getCurrentUser().switchTab(0);
    }

    /**
     * With no quote yet the charge counts as valid, so the recharge button is not shown before
     * pricing arrives.
     */
    boolean isChargeValid() {
        if (priceModel == null) {
            return true;
        }
        return priceModel.isChargeValid();
    }

    /**
     * Requires the receiver's old phone and old suffix to be non-null, since equals is called on
     * them.
     */
    public boolean isPhoneChanged() {
        boolean name = !receiveModel.getOldPhone().equals(receiveModel.getPhone());
        boolean prelish = !receiveModel.getOldPhoneSuffix().equals(receiveModel.getPhoneSuffix());
        return name || prelish;
    }

    /**
     * Only YUE_PAY with a quote whose charge is invalid shows the recharge button in place of
     * submit; every other case shows submit.
     */
    public void updateSubmitButtons() {
        if (payStyle != null && payStyle == EnumPayStyle.YUE_PAY) {
            if (priceModel != null && !priceModel.isChargeValid()) {
                mBtAddorderSubmit.setVisibility(View.GONE);
                mBtAddorderRecharge.setVisibility(View.VISIBLE);
            } else {
                mBtAddorderSubmit.setVisibility(View.VISIBLE);
                mBtAddorderRecharge.setVisibility(View.GONE);
            }
        } else {
            mBtAddorderSubmit.setVisibility(View.VISIBLE);
            mBtAddorderRecharge.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes all snapshots from fullPage, then checks in order: network, YUE_PAY balance,
     * receiver phone, pickup time, product; the first failure reports and returns. If the sender
     * model or order is null the whole check is skipped without any message.
     */
    public void checkAndSubmit(){
        if (fullPage == null) {
            return;
        }
        sendModel = getSendModel();
        receiveModel = getReceiveModel();
        sendOrder = getSendOrder();
        receiveView = fullPage.getAddorderReceiverView();
        filterLayout = fullPage.getAddOrderFilterLayout();
        productInfo = fullPage.getCurrentProductInfo();
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            return;
        }
        if (sendModel != null && sendOrder != null) {
            // Blocks submission when paying by YUE_PAY against a quote whose charge is invalid.
            if (sendOrder != null && sendOrder.getPayStyle() == EnumPayStyle.YUE_PAY && priceModel != null && !priceModel.isChargeValid()) {
                CommonUtils.reportError("账户余额不足，请去充值！");
                return;
            }
            // Sender name and phone are overwritten with the logged-in user's values before
            // sending.
            sendModel.setName(UserSession.getCurrentUser().getName());
            sendModel.setPhone(UserSession.getCurrentUser().getPhone());
            String receiverName = receiveView.getReceiveName();
            String receiverPhone = receiveView.getReceivePhone();
            if (TextUtils.isEmpty(receiverPhone)) {
                CommonUtils.reportError("请填写收货人联系方式");
                return;
            }
            // Receiver name and phone typed in the view replace the model's values, which
            // isPhoneChanged then compares to the stored old ones.
            receiveModel.setName(receiverName);
            receiveModel.setPhone(receiverPhone);
            if (sendOrder.pickup_time == null) {
                CommonUtils.reportError("无取货时间");
                return;
            }
            // With no product selected, the filter layout shows its capacity tip instead of
            // submitting.
            if (!hasProductInfo()) {
                filterLayout.showCapacityTip();
                return;
            }
            createOrder();
        }
    }

    /**
     * 关闭背压提示
     */
    @OnClick(R2.id.text_close)
    protected void productNervousClose(){
        // Remembered so later price-list toggles keep the notice hidden until a new quote arrives.
        productNervousClosed = true;
        updateProductNervous(false, "");
    }

    /**
     * 提交订单
     */
    @OnClick(R2.id.bt_asap_submit_order)
    public void pushOrderToPay() {
        // The click is tracked before any check, so rejected submits are tracked too.
        UtTracker.trackPageEvent("pg_buy", "buy_order_ck");
        if (fullPage == null) {
            CommonUtils.reportError("订单数据错误!");
            return;
        }
        if (!fullPage.isProductValid()) {
            CommonUtils.reportError("没有可用运力！");
            return;
        }
        checkAndSubmit();
    }

    /**
     * Stores the style, then sets the submit label and button visibility; a null style throws
     * NullPointerException in the switch, and other enum values leave the buttons unchanged.
     */
    public void setPayStyle(EnumPayStyle payStyle) {
        this.payStyle = payStyle;
        switch (payStyle) {
            case THIRD_PAY:
            case ALIPAY_MIANMI:
                mBtAddorderSubmit.setText("去支付");
                mBtAddorderSubmit.setVisibility(View.VISIBLE);
                mBtAddorderRecharge.setVisibility(View.GONE);
                break;
            case YUEJIE_PAY:
                mBtAddorderSubmit.setText("立即下单");
                mBtAddorderSubmit.setVisibility(View.VISIBLE);
                mBtAddorderRecharge.setVisibility(View.GONE);
                break;
            case YUE_PAY:
                mBtAddorderSubmit.setText("立即下单");
                // Uses the stored quote, so calling this before a quote arrives shows submit.
                if (isChargeValid()) {
                    mBtAddorderSubmit.setVisibility(View.VISIBLE);
                    mBtAddorderRecharge.setVisibility(View.GONE);
                } else {
                    mBtAddorderSubmit.setVisibility(View.GONE);
                    mBtAddorderRecharge.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Posts event code 531 tagged with the known source name, or untagged for any other source;
     * nothing is posted when the receiver snapshot is null.
     */
    public void reportSendOrderSource() {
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

    public void setAddorderSubmitEnable(boolean enable) {
        if (this.mBtAddorderSubmit != null) {
            this.mBtAddorderSubmit.setEnabled(enable);
        }
    }

    /**
     * Requires setPTDialogPriceListView to have been called. Closing the list restores the
     * pressure notice unless the user closed it, and rotates the icon back; opening hides the
     * notice, rotates the icon forward and gives the list the current quote.
     */
    @OnClick(R2.id.ll_price_content)
    protected void setOnSwitchPrice(){
        UtTracker.trackPageEvent("pg_buy", "buy_price_ck");
        priceListView.setSwitchImageView(mAddOrderSwitchImageView);
        if (priceListView.isShowing()) {
            if (priceModel!=null){
                updateProductNervous(!TextUtils.isEmpty(priceModel.getPressureBlanceMsg())&&!productNervousClosed,priceModel.getPressureBlanceMsg());
            }
            priceListView.setVisibility(View.GONE);
            RotationAnimator.rotateBack(mAddOrderSwitchImageView);
        } else {
            updateProductNervous(false,"");
            RotationAnimator.rotateForward(mAddOrderSwitchImageView);
            priceListView.setVisibility(View.VISIBLE);
            priceListView.setPtOrderPriceModel(priceModel);
        }
    }

    /**
     * The dismiss listener restores the pressure notice by the same rule as closing the list
     * through the toggle.
     */
    public void setPTDialogPriceListView(final PTDialogPriceListView priceListView) {
        this.priceListView = priceListView;
        priceListView.setPriceListDissmissListener(new PTDialogPriceListView.PriceListDismissListener() {
            @Override
            public void onDismiss() {
                if (priceModel!=null){
                    updateProductNervous(!TextUtils.isEmpty(priceModel.getPressureBlanceMsg())&&!productNervousClosed,priceModel.getPressureBlanceMsg());
                }else {
                    updateProductNervous(false,"");
                }
            }
        });
    }

    /**
     * Disables submit and swaps the price area for the error text; the next updatePriceInfo with a
     * complete quote enables submit again.
     */
    public void showError(String tips) {
        errorTextView.setText(tips);
        mBtAddorderSubmit.setEnabled(false);
        errorTextView.setVisibility(VISIBLE);
        showPriceLayout(false);
    }

    public void showDistance(String distance) {
        distanceTextView.setVisibility(VISIBLE);
        distanceTextView.setText("距离" + distance);
    }

    /**
     * Does nothing until a quote with price info exists; then it enables submit, refreshes
     * obstacle, original price and distance, renders the pay price with a small ¥ and a large
     * amount, and shows the pressure notice again even if it was closed before.
     */
    public void updatePriceInfo() {
        if (priceModel != null && priceModel.getPrice_info() != null) {
            mBtAddorderSubmit.setEnabled(true);
            updateObstacle(priceModel.getObstacle());
            updateOriginPrice(priceModel.getPrice_info().getShow_origin_price(), !TextUtils.isEmpty(priceModel.getPrice_info().getShow_discount_total_price()));
            showDistance(priceModel.getShow_distance());
            mAddOrderSwitchImageView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(priceModel.getPrice_info().getShow_pay_price())){
                mTvAddorderPrice.setText(Html.fromHtml("<small>\u00a5</small><big>" + priceModel.getPrice_info().getShow_pay_price() + "</big>"));
            }
            productNervousClosed = false;
            updateProductNervous(!TextUtils.isEmpty(priceModel.getPressureBlanceMsg()),priceModel.getPressureBlanceMsg());
        }
    }

    public void setAddFullPage(AddOrderViewFullPage addFullPage) {
        this.fullPage = addFullPage;
    }

    /**
     * Only stores the quote; the display changes only when updatePriceInfo or setPayStyle runs
     * afterwards.
     */
    public void setPTOrderPriceModel(PTOrderPriceModel model) {
        this.priceModel = model;
    }

    public void setPtOrderPriceModelJson(String json) {
        priceModelJson = json;
    }
}
