/*
 * A LinearLayout panel on an add-order screen that shows the chosen delivery product, a tip editor
 * with hint banners, a coupon row, a payment style row and a goods source row. The constructor
 * inflates the layout and binds views with ButterKnife. Most user actions are written into the
 * owning full page set through setAddViewFullPage: a tip, pay style or source change resets that
 * page's coupon and asks it to refresh its price list. New price data comes back through
 * setOrderPriceListInfo, setPriceDetail, setBalanceResult, bindProductList, refreshTip and
 * refreshCoupon, which redraw the matching rows. The full page must be set before most click
 * handlers or bind methods run, because they dereference it without a null check.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import app.toast.ToastHelper;
import me.ele.shopcenter.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.lifecycle2.BaseActivity2;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.tips.TipStore;

import jalvavel.OrderDialogHelper;
import jalvavel.SendOrderDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import callback.PaymentCallback;

import pay.PayStyleSelector;

import session.UserSession;

import tracking.UtTracker;

import order.dialog.DeliveryTypeDialog;

import java.util.List;

import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.view.SendOrderViewListener;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.XCouponInfo;
import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class XAddOrderDeliveryLayout extends LinearLayout {
    @BindView(R.id.tv_tip_money)
    EditText mTvTipMoney;
    @BindView(R.id.tv_coupon_text_hint)
    TextView mTvCouponText;
    @BindView(R.id.tv_add_tip)
    TextView tv_add_tip;
    @BindView(R.id.tv_add_tip_num)
    TextView tv_add_tip_num;
    @BindView(R.id.rl_add_tip_bg)
    RelativeLayout addTipHintContainer;
    @BindView(R.id.rl_add_tip)
    RelativeLayout addTipHintPricesContainer;

    @BindView(R.id.recharge_hint_title)
    TextView recharge_hint_title;
    @BindView(R.id.recharge_hint_container)
    RelativeLayout recharge_hint_container;

    @BindView(R.id.add_order_product_name)
    TextView productView;
    @BindView(R.id.iv_order_product_icon)
    ImageView productImageView;
    @BindView(R.id.add_order_product)
    ConstraintLayout productContainerView;
    @BindView(R.id.tv_coupon_count_text)
    TextView tv_coupon_count_text;
    @BindView(R.id.tv_reorder_tip)
    TextView tvReorderTip;
    @BindView(R.id.cl_reorder_tip_bg)
    ConstraintLayout reorderTipHintContainer;

    @BindView(R.id.ll_coupon_layout)
    RelativeLayout ll_coupon_layout;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;
    @BindView(R.id.tv_order_source_name)
    TextView mOrderSourceName;
    @BindView(R.id.iv_coupon_tip)
    ImageView mIvCouponTip;
    @BindView(R.id.ll_tip)
    RelativeLayout mLlTip;
    @BindView(R.id.tv_paytype_arrow)
    ImageView tv_paytype_arrow;

    /**
     * Receives the coupon index and coupon ids from refreshCoupon; it may stay null, and both
     * calls are then skipped.
     */
    private SendOrderViewListener filterUpdateCallback;
    /**
     * Balance and usability from the last setBalanceResult; when null, the pay picker treats
     * balance as usable, with empty display text and a zero amount.
     */
    private PTBalancePriceResultModel balanceResult;

    private BaseActivity2 hostActivity;
    private XAddOrderViewFullPage addOrderViewFullPage;
    /**
     * Supplies the product list for the product dialog and the distance for the coupon URL; when
     * null, the distance is sent as 0.
     */
    private XPTOrderPriceListModel orderPriceList;
    /**
     * Price breakdown and coupon info read by openCouponSelector, setOnCouponClick and
     * refreshCoupon.
     */
    private XProductPriceInfo priceDetailInfo;
    private String fetchTag;
    private String serialNumber;
    /**
     * Product last bound by bindProductInfo; it gives the pay price to the pay picker and marks
     * the preselected entry in the product dialog.
     */
    private XProductPriceInfo selectedProductInfo;
    /**
     * Stays true until showProductGuide completes once without an exception, so the guide popup is
     * attempted on each bind until then.
     */
    private boolean guideShown = true;
    /**
     * Kept so the pay picker opened from setPay can show the same recharge hint.
     */
    private String rechargeHintText;
    /**
     * The reorder tip banner needs both this text and reorderTipKey to be non-empty.
     */
    private String reorderTipText = "";
    private String reorderTipKey = "";

    /**
     * Product id picked by the user in the product dialog; bindProductList prefers it, and falls
     * back to the last stored id while it is empty.
     */
    String selectedGoodsId = "";

    public XAddOrderDeliveryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XAddOrderDeliveryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Casting the context to BaseActivity2 throws ClassCastException for any other context, so
        // the view can only be built inside such an activity.
        super(context, attrs, defStyleAttr);
        // the hosting context is always the activity
        hostActivity = (BaseActivity2) context;
        initViews();
    }

    private void showRechargeHint(String rechargeHint) {
        // An empty or null hint hides the banner; otherwise the full page's current pay style is
        // read, so the page must already be set.
        if (TextUtils.isEmpty(rechargeHint)) {
            recharge_hint_container.setVisibility(View.GONE);
        } else {
            // 月结支付不显示充值提示
            if (addOrderViewFullPage.getCurrentPayStyle() == EnumPayStyle.YUEJIE_PAY) {
                recharge_hint_container.setVisibility(View.GONE);
            } else {
                recharge_hint_container.setVisibility(View.VISIBLE);
                recharge_hint_title.setText(rechargeHint);
            }
        }
    }

    /**
     * 如果改过加小费，显示改过加小费的弹窗 并为保存状态
     */
    private boolean showReorderTip() {
        // Shows the banner only the first time for a given key: the key is marked seen right away,
        // so later calls return false and refreshTip falls through to the normal add-tip hint.
        if (!TextUtils.isEmpty(reorderTipText) && !TextUtils.isEmpty(reorderTipKey)) {
            if (!TipStore.getInstance().isSeen(reorderTipKey)) {
                reorderTipHintContainer.setVisibility(View.VISIBLE);
                tvReorderTip.setText(reorderTipText);
                TipStore.getInstance().markSeen(reorderTipKey);
                return true;
            }
        }
        return false;
    }


    private void initViews() {
        // Inflates straight into this layout, so every @BindView field is ready when the
        // constructor returns.
        View view = inflate(hostActivity, LayoutIds.sor_add_order_delivery_layout_x, this);
        ButterKnife.bind(view);
    }

    /**
     * The amount text is written even when hiding, because clickTipNum later parses
     * tv_add_tip_num; hiding stores the passed price, which refreshTip sends as 0. An empty
     * message keeps whatever tip text was already shown.
     */
    private void showAddTip(boolean show, int price, String tip) {
        if (show) {
            tv_add_tip_num.setText(price + "");
            if (!TextUtils.isEmpty(tip)) {
                tv_add_tip.setText(tip);
            }
            addTipHintContainer.setVisibility(View.VISIBLE);
        } else {
            tv_add_tip_num.setText(price + "");
            addTipHintContainer.setVisibility(View.GONE);
        }
    }

    private void showPayStylePicker(boolean updateCoupon, EnumPayStyle enumPayStyle, String rechargeHint) {
        // Does nothing once the activity is no longer alive; without a bound product, the price
        // passed is "" and 0.
        if (DeviceUtil2.isActivityAlive(hostActivity)) {
            String showPayPrice = "";
            float payPrice = 0;
            if (selectedProductInfo != null && selectedProductInfo.getPriceInfo() != null) {
                XProductPriceInfo.PriceInfoDTO priceInfo = selectedProductInfo.getPriceInfo();
                showPayPrice = priceInfo.getShowPayPrice();
                payPrice = priceInfo.getPayPrice();
            }

            PayStyleSelector.selectPayStyle(hostActivity,
                    enumPayStyle,
                    rechargeHint,
                    balanceResult == null ? true : balanceResult.isCanUse(),
                    balanceResult == null ? "" : balanceResult.getShowBalance(),
                    showPayPrice,
                    payPrice,
                    balanceResult == null ? 0 : balanceResult.getBalance(),
                    new PaymentCallback<EnumPayStyle>() {
                        @Override
                        public void onPayStyleSelected(EnumPayStyle ptPayStyle) {
                            // The picked style goes into the full page; with updateCoupon the
                            // coupon is reset before the price list refresh.
                            addOrderViewFullPage.setPayStyle(ptPayStyle);

                            if (updateCoupon) {
                                addOrderViewFullPage.resetCoupon();
                            }
                            refreshFullPage();
                        }
                    });

        }
    }

    /**
     * Writes "¥" plus the integer, for example 7 gives "¥7", and zero or negative gives "¥0";
     * addTip and reduceTip parse back the digits after the "¥", so the format must stay in step
     * with them.
     */
    private void setTipText(int tip) {
        if (tip > 0) {
            mTvTipMoney.setText("¥" + tip);
        } else {
            mTvTipMoney.setText("¥0");
        }
    }


    private void updateBalanceState() {
        // A null result leaves the previous isBalanceCannotUse and cannotUseReason unchanged.
        if (balanceResult == null) {
            return;
        }
        isBalanceCannotUse = !balanceResult.isCanUse();
        cannotUseReason = balanceResult.getMessage();
    }

    @OnClick(R.id.tv_tip_add)
    protected void addTip() {
        // Steps the tip up by one: an empty field gives 1, "¥5" gives 6, and "¥30" calls
        // applyTip(30, false), which does nothing, so the tip stops at MAX_TIP. Text that cannot
        // be parsed resets the tip to 1.
        if (TextUtils.isEmpty(mTvTipMoney.getText())) {
            applyTip(1, true);
        } else {
            String text = mTvTipMoney.getText().toString();
            try {
                // If there is no "¥", indexOf returns -1, so the substring starts at 0 and the
                // whole text is parsed.
                int tipNum = Integer.parseInt(text.substring(text.indexOf("¥") + 1, text.length()));
                if (tipNum >= MAX_TIP) {
                    applyTip(MAX_TIP, false);
                } else {
                    applyTip(tipNum + 1, true);
                }
            } catch (Throwable e) {
                applyTip(1, true);
            }
        }
    }


    @OnClick(R.id.add_order_product)
    protected void clickProductView() {
        // The dialog opens only for a non-empty product list, and the tracking event fires only
        // then; the current product's id marks the preselected entry.
        if (orderPriceList != null && orderPriceList.getProductPriceList() != null && !orderPriceList.getProductPriceList().isEmpty()) {
            XProductPriceInfo currentProduct = selectedProductInfo;
            String selectedGoodsId = currentProduct != null ? currentProduct.getBasicGoodsId() : "";

            OrderDialogHelper.showProductPriceListDialog(hostActivity, orderPriceList.getProductPriceList(), selectedGoodsId, new DeliveryTypeDialog.OnPriceSelectListener() {
                @Override
                public void onPriceSelected(XProductPriceInfo priceInfo) {
                    // Qualified with this because the local selectedGoodsId shadows the field; the
                    // stored id makes later bindProductList calls keep this choice.
                    XAddOrderDeliveryLayout.this.selectedGoodsId = priceInfo.getBasicGoodsId();
                    addOrderViewFullPage.selectProduct(priceInfo);
                }
            });
            UtTracker.trackPageEvent("pg_buy", "selectdelivery_click");
        }
    }

    @OnClick(R.id.rl_add_tip)
    protected void clickTipNum() {
        // Applies the suggested amount shown in the hint banner; if that text is not a number, the
        // tip is set to 0 instead.
        UtTracker.trackPageEvent("pg_buy", "buy_tiprec_click");
        try {
            int tipValue = Integer.parseInt(tv_add_tip_num.getText().toString());
            applyTip(tipValue, true);
        } catch (Throwable e) {
            applyTip(0, true);
        }
    }

    @OnClick({R.id.iv_add_tip, R.id.iv_reorder_tip})
    protected void closeTip() {
        UtTracker.trackPageEvent("pg_buy", "buy_tipclose_click");
        addTipHintContainer.setVisibility(View.GONE);
        reorderTipHintContainer.setVisibility(View.GONE);
    }


    public void showTip(boolean show, float sendOrderTip) {
        // Both branches push the same value to the page and the text, truncating toward zero (5.8
        // becomes 5); only the tip row's visibility differs.
        if (show) {
            addOrderViewFullPage.setDeliveryTip((int) sendOrderTip);
            setTipText((int) sendOrderTip);
            mLlTip.setVisibility(VISIBLE);
        } else {
            addOrderViewFullPage.setDeliveryTip((int) sendOrderTip);
            setTipText((int) sendOrderTip);
            mLlTip.setVisibility(GONE);
        }
    }

    public void bindProductInfo(XProductPriceInfo productPriceInfo) {
        // Skipped while the activity is null or destroyed, or the views are not bound.
        if (hostActivity != null && !hostActivity.isDestroyed() && productImageView != null) {
            this.selectedProductInfo = productPriceInfo;

            // The weight is copied into the shared static goods config before the validity check,
            // so an invalid product also overwrites it.
            SendOrderGoodsModel.ptGoodsInfoConfig.setXWeightInfo(productPriceInfo.getWeight());
            if (productPriceInfo.isValid()) {
                productView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
                // Title is the goods name, followed by " | " and the predicted delivery time title
                // when one exists.
                StringBuffer showTitle = new StringBuffer(productPriceInfo.getBasicGoodsName());
                if (productPriceInfo.getPredictDeliveryTime() != null) {
                    showTitle.append(" | ");
                    showTitle.append(productPriceInfo.getPredictDeliveryTime().getTitle());
                }
                productView.setText(showTitle);
                productImageView.setVisibility(View.VISIBLE);
                Glide.with(hostActivity).load(productPriceInfo.getBaseGoodsIcon()).into(productImageView);
            } else {
                productView.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
                productView.setText("暂无可用服务");
                productImageView.setVisibility(View.GONE);
            }
            // The page is told about the product in both the valid and invalid cases, then the
            // one-time guide is tried.
            addOrderViewFullPage.setCurrentProduct(productPriceInfo);

            showProductGuide();
        }

    }


    /**
     * Builds a query string of location, order source, distance, weight, balance, product id, the
     * current coupon selection and price parts, then appends the "#/selectcoupons" fragment and
     * hands it to the session router. A null selection sends coupon_id=0 and pk_id=0, and without
     * price detail every price field is sent as 0. The receive model from the full page must be
     * non-null.
     */
    public void openCouponSelector(PTCounpSelectType counponSelectType) {
        StringBuilder params = new StringBuilder();
        params.append("?longitude=" + UserSession.current().getLongitude());
        params.append("&latitude=" + UserSession.current().getLatitude());
        params.append("&orderSource=" + OrderSource.getOrderSourceKey(addOrderViewFullPage.getReceiveModel().getOrderSource()));
        params.append("&distance=" + (orderPriceList == null ? 0.0F : orderPriceList.getDistance()));
        params.append("&weight=" + addOrderViewFullPage.getReceiveModel().getGood_weight());
        params.append("&balance=" + addOrderViewFullPage.getMyBalance());
        params.append("&baseServiceProductId=" + addOrderViewFullPage.getCurrentProductId());
        if (counponSelectType == null) {
            params.append("&coupon_id=0");
            params.append("&pk_id=0");
        } else {
            params.append("&coupon_id=").append(counponSelectType.getCouponId());
            params.append("&pk_id=").append(counponSelectType.getDiscountId());
        }

        if (priceDetailInfo != null && priceDetailInfo.getPriceInfo() != null) {
            XProductPriceInfo.PriceInfoDTO priceInfoDTO = priceDetailInfo.getPriceInfo();
            params.append("&totalPrice=" + priceInfoDTO.getTotalPrice())
                    .append("&tipPrice=" + priceInfoDTO.getTipPrice())
                    .append("&insurePrice=" + priceInfoDTO.getGoodsInsurePrice())
                    .append("&obstaclePrice=" + priceInfoDTO.getObstaclePrice())
                    .append("&unSupportDiscountPrice=" + priceInfoDTO.getUnSupportDiscountPrice());
        } else {
            params.append("&totalPrice=0")
                    .append("&tipPrice=0")
                    .append("&insurePrice=0")
                    .append("&obstaclePrice=0")
                    .append("&unSupportDiscountPrice=0");
        }
        params.append("#/selectcoupons");

        String url = params.toString();
        UserSession.router().open(url);
    }

    public void updatePayType(EnumPayStyle payStyle) {
        mTvPaytype.setText(payStyle.getName());

        // For monthly settlement the arrow is made INVISIBLE, which keeps its space, matching
        // setPay ignoring taps for that style.
        if (payStyle == EnumPayStyle.YUEJIE_PAY) {
            tv_paytype_arrow.setVisibility(View.INVISIBLE);
        } else {
            tv_paytype_arrow.setVisibility(View.VISIBLE);
        }

    }


    protected void applyTip(int tip, boolean update) {
        // update=false makes the call a no-op, which is how addTip and reduceTip stop at their
        // limits. The coupon is reset before the page refresh, so each tip change also drops the
        // chosen coupon.
        if (update) {
            addOrderViewFullPage.setDeliveryTip(tip);
            setTipText(tip);
            addOrderViewFullPage.resetCoupon();
            refreshFullPage();
        }
    }


    protected void showProductGuide() {
        // The popup appears only when OrderDialogHelper.isCapacityTipShown() is true, but the flag
        // is cleared either way; an exception is swallowed before the flag is cleared, so the next
        // bind tries again.
        if (!guideShown) {
            return;
        }
        try {
            if (OrderDialogHelper.isCapacityTipShown()) {
                new ProductTipPopupWindow(getContext()).showAt(productContainerView);
            }
            guideShown = false;
        } catch (Throwable e) {
        }
    }

    public void hideTipHints() {
        // Hides both hint banners, the tip row and the coupon row together.
        reorderTipHintContainer.setVisibility(GONE);
        addTipHintContainer.setVisibility(GONE);
        mLlTip.setVisibility(GONE);
        ll_coupon_layout.setVisibility(View.GONE);
    }


    /**
     * Stores both values for the getters and picks the label: both empty shows "请选择"; only a
     * serial "12" shows "流水号#12"; both show "tag | #12"; only a tag shows the tag.
     */
    protected void updateOrderSourceText(String fetchTag, String serialNumber) {
        this.fetchTag = fetchTag;
        this.serialNumber = serialNumber;
        if (TextUtils.isEmpty(fetchTag) && TextUtils.isEmpty(serialNumber)) {
            mOrderSourceName.setText("请选择");
        } else {
            if (TextUtils.isEmpty(fetchTag) && !TextUtils.isEmpty(serialNumber)) {
                mOrderSourceName.setText("流水号#" + serialNumber);
            } else if (!TextUtils.isEmpty(fetchTag) && !TextUtils.isEmpty(serialNumber)) {
                mOrderSourceName.setText(fetchTag + " | #" + serialNumber);
            } else {
                mOrderSourceName.setText(fetchTag);
            }
        }
    }

    public String getFetchTag() {
        return fetchTag;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @OnClick(R.id.rl_order_source)
    protected void orderSourceClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_source_choose");
        // Does nothing without a receive model; quick-call orders only get a toast and cannot
        // change the source.
        if (addOrderViewFullPage.getReceiveModel() == null) return;
        if (addOrderViewFullPage.getReceiveModel().isQuickCall()) {
            ToastHelper.showCenteredLong(getResources().getString(StringIds.sor_onekey_limit_goods_source));
        } else {
            String fetchTag = addOrderViewFullPage.getFetchTag();
            String serialNo = addOrderViewFullPage.getSerialNumber();
            SendOrderDialogs.showOrderSourceSelect(hostActivity,
                    SendOrderGoodsModel.ptGoodsInfoConfig.getGoods_source(), fetchTag, serialNo, new SendOrderDialogs.OrderSourceCallback() {
                        @Override
                        public void onSourceSelected(PTGoodsInfoConfig.GoodsSource source, String serialNo) {

                            // A chosen source is written into the receive model, the label is
                            // updated, and the coupon and price list are refreshed. A null source
                            // clears those fields and the label, but does not refresh prices.
                            if (source != null) {
                                if (addOrderViewFullPage.getReceiveModel() != null) {
                                    addOrderViewFullPage.getReceiveModel().setGoodsSource(source);
                                    addOrderViewFullPage.getReceiveModel().setGoods_source_name(source.getName());
                                    addOrderViewFullPage.getReceiveModel().setGoods_source_icon_url(source.getUrl());
                                    addOrderViewFullPage.getReceiveModel().setGood_source("" + source.getSource());
                                    addOrderViewFullPage.getReceiveModel().setOriginal_index(serialNo);

                                    updateOrderSourceText(source.getName(), serialNo);
                                    addOrderViewFullPage.resetCoupon();
                                    addOrderViewFullPage.refreshPriceList();
                                }
                            } else {
                                if (addOrderViewFullPage.getReceiveModel() != null) {
                                    addOrderViewFullPage.getReceiveModel().setGoodsSource(null);
                                    addOrderViewFullPage.getReceiveModel().setGoods_source_name("");
                                    addOrderViewFullPage.getReceiveModel().setGoods_source_icon_url("");
                                    addOrderViewFullPage.getReceiveModel().setGood_source("");
                                    addOrderViewFullPage.getReceiveModel().setOriginal_index("");

                                    updateOrderSourceText("", "");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 设置改价加小费提示
     */
    public void setReorderTip(String reorderTipText, String reorderTipKey) {
        this.reorderTipText = reorderTipText;
        this.reorderTipKey = reorderTipKey;
    }


    @OnClick({R.id.recharge_hint_container, R.id.recharge_hint_container_hint})
    protected void rechargeHintClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_paymentad_ck");
        // Opens the recharge flow with argument 0 from either the banner or its hint view.
        UserSession.current().openRecharge(0);
    }

    public void setRechargeHint(String rechargeHint) {
        // Stored so setPay can show it again in the pay picker.
        this.rechargeHintText = rechargeHint;
        showRechargeHint(rechargeHint);
    }


    @OnClick(R.id.tv_tip_reduce)
    protected void reduceTip() {
        // Steps the tip down by one: empty gives 0, "¥1" gives 0, "¥0" calls applyTip(0, false),
        // which does nothing, and unparseable text resets the tip to 0.
        if (TextUtils.isEmpty(mTvTipMoney.getText())) {
            applyTip(0, true);
        } else {
            try {
                String text = mTvTipMoney.getText().toString();
                int tipNum = Integer.parseInt(text.substring(text.indexOf("¥") + 1, text.length()));
                if (tipNum <= 0) {
                    applyTip(0, false);
                } else {
                    applyTip(tipNum - 1, true);
                }
            } catch (Throwable e) {
                applyTip(0, true);
            }
        }

    }

    protected void setBalanceResult(PTBalancePriceResultModel balanceResult) {
        // Updates the flags read later by setOnCouponClick and refreshCoupon; nothing is redrawn
        // here.
        this.balanceResult = balanceResult;
        updateBalanceState();
    }


    @OnClick(R.id.ll_coupon_layout)
    protected void setOnCouponClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_coupon_ck");

        // Taps are ignored while the balance cannot be used; when coupon info has its activity
        // flag set the page's own selector opens, otherwise the coupon URL is opened with the
        // current selection.
        if (!isBalanceCannotUse) {
            if (priceDetailInfo != null && priceDetailInfo.getCouponInfo() != null && priceDetailInfo.getCouponInfo().isShowActivity()) {
                addOrderViewFullPage.showCouponSelect();
            } else {
                openCouponSelector(addOrderViewFullPage.getCounpSelectType());
            }
        }
    }

    /**
     * Set from the balance result in updateBalanceState; it blocks coupon taps and makes
     * refreshCoupon show cannotUseReason instead.
     */
    private boolean isBalanceCannotUse = false;
    private String cannotUseReason = "";


    @OnClick({R.id.tv_paytype, R.id.ll_paytype})
    protected void setPay() {
        UtTracker.trackPageEvent("pg_buy", "buy_paytype_ck");

        // Monthly settlement never opens the picker; any other style opens it with coupon reset
        // enabled.
        if (addOrderViewFullPage.getCurrentPayStyle() == EnumPayStyle.YUEJIE_PAY) {
            return;
        } else {
            showPayStylePicker(true, addOrderViewFullPage.getCurrentPayStyle(), rechargeHintText);
        }
    }


    /**
     * Acts only when price detail with both price info and coupon info exists; otherwise the row
     * keeps its last state. Cases: balance unusable shows the reason in grey with index 1;
     * getUserSelectCoupon() true shows "不使用优惠" with index 0; a coupon id or warehouse id above 0
     * shows the coupon text in orange with index 1; anything else shows "无可用优惠" with index 0.
     */
    public void refreshCoupon() {
        String couponTxt = "不使用优惠";
        int coupon_index = 1;
        if (priceDetailInfo != null && priceDetailInfo.getPriceInfo() != null) {
            final XCouponInfo couponInfo = priceDetailInfo.getCouponInfo();
            if (couponInfo != null) {
                ll_coupon_layout.setVisibility(View.VISIBLE);
                if (isBalanceCannotUse) {
                    //余额不足或无可用优惠券
                    tv_coupon_count_text.setVisibility(View.GONE);
                    mTvCouponText.setText(cannotUseReason);
                    coupon_index = 1;
                    mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.black_cc));
                } else {
                    if (addOrderViewFullPage.getUserSelectCoupon()) {
                        couponTxt = "不使用优惠";
                        mTvCouponText.setText(couponTxt);
                        mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.color_3D3D3D));
                        coupon_index = 0;
                    } else {
                        if (couponInfo.getCouponId() > 0 || couponInfo.getCouponWarehouseId() > 0) {
                            couponTxt = couponInfo.getCouponDesc();
                            coupon_index = 1;
                            mTvCouponText.setText(couponTxt);
                            mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.orange_FF522E));
                        } else {
                            couponTxt = "无可用优惠";
                            coupon_index = 0;
                            mTvCouponText.setText(couponTxt);
                            mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.black_cc));
                        }
                    }
                    ll_coupon_layout.setClickable(true);
                    mIvCouponTip.setVisibility(View.VISIBLE);
                }
                // The listener gets the index and the coupon ids and discount type in every case,
                // including the unusable-balance one.
                if (filterUpdateCallback != null) {
                    filterUpdateCallback.onIndexChanged(coupon_index);
                }
                if (filterUpdateCallback != null) {
                    filterUpdateCallback.onItemChanged(couponInfo.getCouponWarehouseId(), "" + couponInfo.getCouponId(), couponInfo.getDiscountType());
                }
            }
        }
    }

    public void refreshTip(XProductPriceInfo priceInfo) {
        // When tips can be added, the row shows the price's tip, or 0 when there is no price info;
        // a first-time reorder tip takes priority and returns early, leaving the add-tip banner as
        // it was.
        if (priceInfo != null && priceInfo.isCanAddTip()) {
            showTip(true, priceInfo.getPriceInfo() != null ? priceInfo.getPriceInfo().getTipPrice() : 0);

            if (showReorderTip()) {
                return;
            }
            if (priceInfo.getTipNoticeInfo() != null && priceInfo.getTipNoticeInfo().isNeedNotice()) {
                addTipHintContainer.setVisibility(View.VISIBLE);
                int addTipPrice = priceInfo.getTipNoticeInfo().getAddTipPrice();
                String message = priceInfo.getTipNoticeInfo().getShowMessage();
                showAddTip(true, addTipPrice, message);
            } else {
                showAddTip(false, 0, "");
            }
        } else {
            // Tips not allowed: the row is hidden, but the tip is still pushed to the page, and
            // the hint banner is hidden.
            showTip(false, priceInfo != null && priceInfo.getPriceInfo() != null ? priceInfo.getPriceInfo().getTipPrice() : 0);
            showAddTip(false, 0, "");
        }
    }

    public void bindProductList(List<XProductPriceInfo> productPriceInfoList) {
        // Picks the first valid product whose id matches the user's pick, or else the last stored
        // id; without a match, the first list entry is bound even if it is invalid. A null or
        // empty list binds nothing.
        if (productPriceInfoList != null && !productPriceInfoList.isEmpty()) {
            XProductPriceInfo defaultProduct = null;

            String productId = TextUtils.isEmpty(selectedGoodsId) ? OrderDialogHelper.getLastBasicGoodsId() : selectedGoodsId;
            for (XProductPriceInfo productPriceInfo : productPriceInfoList) {
                if (productPriceInfo.isValid() && productId.equals(productPriceInfo.getBasicGoodsId())) {
                    defaultProduct = productPriceInfo;
                    break;
                }
            }
            if (defaultProduct == null) {
                defaultProduct = productPriceInfoList.get(0);
            }
            bindProductInfo(defaultProduct);
        }
    }

    @OnClick(R.id.tv_tip_money)
    protected void tipInputClick() {
        // Each digit only redraws the text, capped at MAX_TIP with a toast (typing 45 shows ¥30);
        // the page and prices change only when the value is committed, again capped; delete just
        // shows ¥0.
        SendOrderDialogs.showNumberInput(this.hostActivity, new SendOrderDialogs.NumberInputCallback() {
            @Override
            public void onDigitAppended(int value) {
                if (value > MAX_TIP) {
                    ToastHelper.showCenteredLong("调度费最多可添加" + MAX_TIP);
                    value = MAX_TIP;
                }
                setTipText(value);
            }

            @Override
            public void delete() {
                setTipText(0);
            }

            @Override
            public void onValueChanged(int value) {

            }

            @Override
            public void onValueCommitted(int value) {
                if (value > MAX_TIP) {
                    ToastHelper.showCenteredLong("调度费最多可添加" + MAX_TIP);
                    value = MAX_TIP;
                }
                applyTip(value, true);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Upper bound of the tip used by addTip and the number input.
     */
    static final int MAX_TIP = 30;

    protected void setPriceDetail(XProductPriceInfo priceDetailInfo) {
        // Only stores the detail; refreshCoupon must be called to redraw the coupon row from it.
        this.priceDetailInfo = priceDetailInfo;
    }


    public void setAddViewFullPage(XAddOrderViewFullPage addOrderViewFullPage) {
        this.addOrderViewFullPage = addOrderViewFullPage;
    }

    public void setOrderPriceListInfo(XPTOrderPriceListModel priceInfo) {
        this.orderPriceList = priceInfo;
    }

    private void refreshFullPage() {
        // Every tip and pay style change ends here, so the page recomputes prices after each one.
        addOrderViewFullPage.refreshPriceList();
    }

    public void setiUpdateFilterCallback(SendOrderViewListener filterUpdateCallback) {
        this.filterUpdateCallback = filterUpdateCallback;
    }

    @OnClick(R.id.ll_tip)
    void showTipList() {
        UtTracker.trackPageEvent("pg_buy", "buy_tip_ck");
    }
}
