/*
 * A compound view for the add-order screen's delivery section: it inflates its own layout, binds
 * child views with ButterKnife, and shows the chosen service product, pay style, dispatch fee,
 * coupon state, order source and recharge hint. Most order state lives in the AddOrderViewFullPage
 * given through setAddViewFullPage. Tip and pay-style changes write into that page, clear its
 * coupon selection and then call requestOrderPrice through refreshPage. The host pushes server
 * results back through setOrderPriceModel, setBalancePriceResult, refreshTip and updateCouponView.
 * setAddViewFullPage must be called before any click or update that touches the page, and the
 * constructor's context must be a BaseActivity2.
 */
package me.ele.shopcenter.sendorder.view;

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

import jalvavel.SendOrderDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.lifecycle2.BaseActivity2;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import session.UserSession;
import app.tips.TipStore;
import tracking.UtTracker;
import pay.PayStyleSelector;
import callback.PaymentCallback;

import java.util.List;

import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;

public class AddOrderDeliveryLayout extends LinearLayout {
    /**
     * Cast from the constructor's context. It is used as the inflation context, as the owner of
     * every dialog, and for the alive check before the pay dialog opens.
     */
    private BaseActivity2 hostActivity;
    @BindView(R.id.tv_tip_money)
    EditText mTvTipMoney;//调度费
    /**
     * Set only by showOrderSource and returned by the getters at the end. They stay null until
     * that method is first called.
     */
    private String fetchTag;
    private String serialNumber;
    /**
     * Latest price result, stored by setOrderPriceModel without redrawing anything. Where it is
     * null, the pay dialog and the coupon route fall back to empty text or zeros.
     */
    private PTOrderPriceModel orderPriceModel;
    @BindView(R.id.tv_order_source_name)
    TextView mOrderSourceName;
    @BindView(R.id.tv_add_tip)
    TextView tv_add_tip;
    @BindView(R.id.tv_add_tip_num)
    TextView tv_add_tip_num;
    @BindView(R.id.rl_add_tip)
    RelativeLayout addTipHintPricesContainer;
    @BindView(R.id.rl_add_tip_bg)
    RelativeLayout addTipHintContainer;
    @BindView(R.id.tv_reorder_tip)
    TextView tvReorderTip;
    @BindView(R.id.cl_reorder_tip_bg)
    ConstraintLayout reorderTipHintContainer;
    /**
     * Both start empty, so showReorderTip returns false until setReorderTip gives non-empty
     * values.
     */
    private String reorderTipText = "";
    private String reorderTipKey = "";
    @BindView(R.id.tv_coupon_count_text)
    TextView tv_coupon_count_text; //没有优惠券的提示文字
    @BindView(R.id.tv_coupon_text_hint)
    TextView mTvCouponText;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype; //支付方式
    @BindView(R.id.add_order_product_name)
    TextView productView; //选择服务
    @BindView(R.id.iv_coupon_tip)
    ImageView mIvCouponTip; //优惠券提示文字右侧的标签
    @BindView(R.id.ll_tip)
    RelativeLayout mLlTip; //调度费布局
    @BindView(R.id.tv_paytype_arrow)
    ImageView tv_paytype_arrow; //支付方式右侧的箭头
    @BindView(R.id.ll_coupon_layout)
    RelativeLayout ll_coupon_layout; //优惠券布局
    @BindView(R.id.recharge_hint_container)
    RelativeLayout recharge_hint_container;
    @BindView(R.id.recharge_hint_title)
    TextView recharge_hint_title;
    private String rechargeHintText;
    private PTProductInfo productInfo;
    private AddOrderViewFullPage addViewFullPage;
    private PTBalancePriceResultModel balancePriceResult;
    private SendOrderViewListener iUpdateFilterCallback;

    /**
     * Derived from balancePriceResult in updateCouponState. When true, the coupon row shows
     * couponUnusableMessage and coupon clicks do nothing.
     */
    private boolean couponUnusable = false;
    private String couponUnusableMessage = "";

    public AddOrderDeliveryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderDeliveryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws ClassCastException if the view is inflated with a context that is not a
        // BaseActivity2.
        hostActivity = (BaseActivity2) context;
        initView();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout to this view and returns it, so
        // ButterKnife binds the annotated fields to the inflated children.
        ButterKnife.bind(inflate(hostActivity, LayoutIds.sor_add_order_delivery_layout, this));
    }


    @OnClick({R.id.tv_paytype, R.id.ll_paytype})
    protected void setPay() {
        UtTracker.trackPageEvent("pg_buy", "buy_paytype_ck");

        if (addViewFullPage.getCurrentPayStyle() == EnumPayStyle.YUEJIE_PAY) {
            // YUEJIE_PAY 不能修改支付方式
            return;
        }

        // Passing true means that picking a style also clears the page's coupon selection before
        // repricing.
        showPayStyleDialog(true, addViewFullPage.getCurrentPayStyle(), rechargeHintText);
    }

    private void showPayStyleDialog(final boolean resetCoupon, EnumPayStyle style, String rechargeText) {
        // The dialog opens only when DeviceUtil2.isActivityAlive returns true for the host;
        // otherwise the click does nothing.
        if (DeviceUtil2.isActivityAlive(hostActivity)) {
            // With no balance result, the balance is treated as usable, with an empty shown
            // balance and 0 as its amount. With no price info, the pay price is 0.
            PayStyleSelector.selectPayStyle(hostActivity, style, rechargeText,
                    balancePriceResult == null ? true : balancePriceResult.isCanUse(),
                    balancePriceResult == null ? "" : balancePriceResult.getShowBalance(),
                    orderPriceModel == null ? "" : orderPriceModel.getShow_pay_price(),
                    orderPriceModel != null && orderPriceModel.getPrice_info() != null
                            ? orderPriceModel.getPrice_info().getPay_price() : 0.0F,
                    balancePriceResult == null ? 0.0F : balancePriceResult.getBalance(),
                    new PaymentCallback<EnumPayStyle>() {
                        @Override
                        public void onPayStyleSelected(EnumPayStyle payStyle) {
                            // The order is: store the style, optionally clear the coupon, then
                            // request a new price.
                            addViewFullPage.setPayStyle(payStyle);
                            if (resetCoupon) {
                                addViewFullPage.resetCounpSelectType();
                            }
                            refreshPage();
                        }
                    });
        }
    }


    @OnClick(R.id.tv_tip_add)
    protected void addTip() {
        // An empty field counts as 0, so adding gives a tip of 1.
        if (TextUtils.isEmpty(mTvTipMoney.getText())) {
            applyTip(1, true);
        } else {
            try {
                String s = mTvTipMoney.getText().toString();
                // Everything up to and including the ¥ is dropped. If there is no ¥, indexOf gives
                // -1 and the whole text is parsed. For example, "¥5" becomes 5 and the new tip is
                // 6.
                int index = s.indexOf("¥");
                String newStr = s.substring(index + 1, s.length());
                int m = Integer.parseInt(newStr);
                // 30 is the upper bound. applyTip with false is a no-op, so the tip stays at 30
                // and no price request is made.
                if (m == 30) {
                    applyTip(30, false);
                } else {
                    applyTip(m + 1, true);
                }

            } catch (Throwable e) {
                applyTip(1, true);
            }
        }
    }

    @OnClick(R.id.rl_add_tip)
    protected void clickTipNum() {
        UtTracker.trackPageEvent("pg_buy", "buy_tiprec_click");
        try {
            // Applies the suggested amount that showAddTipHint wrote into tv_add_tip_num. Text
            // that fails to parse applies 0.
            applyTip(Integer.parseInt(tv_add_tip_num.getText().toString()), true);
        } catch (Throwable e) {
            applyTip(0, true);
        }
    }

    // 关闭调度费，或者关闭调度费优惠的提示
    @OnClick({R.id.iv_add_tip, R.id.iv_reorder_tip})
    protected void closeTip() {
        UtTracker.trackPageEvent("pg_buy", "buy_tipclose_click");

        // Each of the two close icons hides both hints.
        addTipHintContainer.setVisibility(GONE);// 关闭调度费的tips
        reorderTipHintContainer.setVisibility(GONE);// 关闭调度费优惠的tips
    }

    /**
     * Both branches store the tip and update its text; they differ only in whether the tip row
     * shows. The float is truncated, so 2.9 becomes 2. Unlike applyTip, this neither clears the
     * coupon nor requests a price.
     */
    public void updateTip(boolean needTip, float tip) {
        if (needTip) {
            addViewFullPage.setDeliveryTip((int) tip);
            setTipText((int) tip);
            mLlTip.setVisibility(VISIBLE);
        } else {
            addViewFullPage.setDeliveryTip((int) tip);
            setTipText((int) tip);
            mLlTip.setVisibility(GONE);
        }
    }

    public void setProductInfo(PTProductInfo productInfo) {
        this.productInfo = productInfo;
        // Writes the weight into the shared static goods config before the validity check, so this
        // runs even for an invalid product.
        SendOrderGoodsModel.ptGoodsInfoConfig.setWeightInfo(productInfo.getWeight());

        //如果服务产品不可用那么就展示没商品的服务提示
        if (this.productInfo.isValid()) {
            productView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));

            // Shown as "name|title", for example "A|B".
            String show_text = productInfo.getProduct_name() + "|" + productInfo.getTitle();
            productView.setText(show_text);
        } else {
            productView.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
            productView.setText("暂无可用服务");
        }
        // The page receives the product even when it is invalid.
        addViewFullPage.setProduct(productInfo);
    }

    /**
     * Opens the coupon picker through the router using a query string plus a "#/selectcoupons"
     * fragment. A null select type sends coupon_id=0 and pk_id=0.
     */
    public void openCouponSelect(PTCounpSelectType counpSelectType) {

        int parkId = 0;
        long counpId = 0;
        if (counpSelectType != null) {
            counpId = counpSelectType.getCouponId();
            parkId = counpSelectType.getDiscountId();
        }

        // getReceiveModel() must be non-null here because its order source and weight are read
        // unchecked. The distance is 0 when there is no price model.
        String skipUrl = "?longitude=" + UserSession.getUserService().getLongitude()
                + "&latitude=" + UserSession.getUserService().getLatitude()
                + "&orderSource=" + OrderSource.getOrderSourceKey(addViewFullPage.getReceiveModel().getOrderSource())
                + "&distance=" + ((orderPriceModel == null) ? 0.0F : orderPriceModel.getDistance())
                + "&weight=" + addViewFullPage.getReceiveModel().getGood_weight()
                + "&balance=" + addViewFullPage.getMyBalance()
                + "&baseServiceProductId=" + addViewFullPage.getCurrentProductId()
                + "&coupon_id=" + counpId
                + "&pk_id=" + parkId;
        // The same price keys are always sent. Without price info, each one is sent as 0.
        if (orderPriceModel != null && orderPriceModel.getPrice_info() != null) {
            skipUrl += "&totalPrice=" + orderPriceModel.getPrice_info().getTotal_price()
                    + "&tipPrice=" + orderPriceModel.getPrice_info().getTip_price()
                    + "&insurePrice=" + orderPriceModel.getPrice_info().getGood_insure_price()
                    + "&obstaclePrice=" + orderPriceModel.getPrice_info().getObstacle_price()
                    + "&unSupportDiscountPrice=" + orderPriceModel.getPrice_info().getUnSupportDiscountPrice();
        } else {
            skipUrl += "&totalPrice=0&tipPrice=0&insurePrice=0&obstaclePrice=0&unSupportDiscountPrice=0";
        }
        skipUrl += "#/selectcoupons";
        UserSession.getRouterService().openUrl(skipUrl);
    }


    public void updatePayType(EnumPayStyle style) {
        mTvPaytype.setText(style.getName());
        // INVISIBLE keeps the arrow's space in the layout and only hides it when the style is
        // YUEJIE_PAY, which setPay refuses to change.
        if (style == EnumPayStyle.YUEJIE_PAY) {
            tv_paytype_arrow.setVisibility(INVISIBLE);
        } else {
            tv_paytype_arrow.setVisibility(VISIBLE);
        }
    }


    @OnClick(R.id.tv_tip_reduce)
    protected void reduceTip() {
        // Mirrors addTip: an empty field gives 0 and 0 is the lower bound, so the tip never goes
        // negative through this button.
        if (TextUtils.isEmpty(mTvTipMoney.getText())) {
            applyTip(0, true);
        } else {
            try {
                String s = mTvTipMoney.getText().toString();
                int index = s.indexOf("¥");
                String newStr = s.substring(index + 1, s.length());
                int m = Integer.parseInt(newStr);
                // At 0, applyTip with false does nothing, so no price request is made.
                if (m == 0) {
                    applyTip(0, false);
                } else {
                    applyTip(m - 1, true);
                }
            } catch (Throwable e) {
                applyTip(0, true);
            }
        }
    }

    /**
     * The single path that reprices after a tip change. When enable is false it is a deliberate
     * no-op, which the bounds checks in addTip and reduceTip rely on. When true, the coupon
     * selection is cleared before requestOrderPrice is called.
     */
    protected void applyTip(int tip, boolean enable) {
        if (enable) {
            addViewFullPage.setDeliveryTip(tip);
            setTipText(tip);
            addViewFullPage.resetCounpSelectType();
            refreshPage();
        }
    }

    /**
     * Any value of 0 or below is shown as "¥0", which is the format the parsers in addTip and
     * reduceTip expect.
     */
    private void setTipText(int tip) {
        if (tip > 0) {
            mTvTipMoney.setText("¥" + tip);
        } else {
            mTvTipMoney.setText("¥0");
        }
    }

    /**
     * The only place this view requests a new price from the page.
     */
    private void refreshPage() {
        addViewFullPage.requestOrderPrice();
    }

    @OnClick(R.id.rl_order_source)
    protected void orderSourceClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_source_choose");

        // Without a receive model no dialog opens, because the callback writes into that model.
        if (addViewFullPage.getReceiveModel() == null) {
            return;
        }
        //一键呼叫的商品件数，不能选其他来源
        if (addViewFullPage.getReceiveModel().isQuickCall()) {
            ToastHelper.showCenteredLong(StringIds.sor_onekey_limit_goods_source);
            return;
        }
        // The page's current tag and serial number are passed in so the dialog can start from
        // them, rather than the fields of this view.
        String fetchTag = addViewFullPage.getFetchTag();
        String serialNumber = addViewFullPage.getSerialNumber();
        SendOrderDialogs.showOrderSourceSelect(hostActivity, SendOrderGoodsModel.ptGoodsInfoConfig.getGoods_source(), fetchTag, serialNumber,
                new SendOrderDialogs.OrderSourceCallback() {
                    @Override
                    public void onSourceSelected(PTGoodsInfoConfig.GoodsSource goodsSource, String orderId) {
                        // A null source clears every source field on the receive model and resets
                        // the label to "请选择". Both branches skip the update if the model has gone
                        // null meanwhile.
                        if (goodsSource != null) {
                            if (addViewFullPage.getReceiveModel() != null) {
                                addViewFullPage.getReceiveModel().setGoodsSource(goodsSource);
                                addViewFullPage.getReceiveModel().setGoods_source_name(goodsSource.getName());
                                addViewFullPage.getReceiveModel().setGoods_source_icon_url(goodsSource.getUrl());
                                // The numeric source id is stored as a string.
                                addViewFullPage.getReceiveModel().setGood_source(goodsSource.getSource() + "");
                                addViewFullPage.getReceiveModel().setOriginal_index(orderId);
                                // The source name becomes the fetchTag and the order id becomes
                                // the serial number shown in the label.
                                showOrderSource(goodsSource.getName(), orderId);
                            }
                        } else {
                            if (addViewFullPage.getReceiveModel() != null) {
                                addViewFullPage.getReceiveModel().setGoodsSource(null);
                                addViewFullPage.getReceiveModel().setGoods_source_name("");
                                addViewFullPage.getReceiveModel().setGoods_source_icon_url("");
                                addViewFullPage.getReceiveModel().setGood_source("");
                                addViewFullPage.getReceiveModel().setOriginal_index("");
                                showOrderSource("", "");
                            }
                        }
                    }
                });
    }


    protected void showOrderSource(String fetchTag, String serialNumber) {

        this.fetchTag = fetchTag;
        this.serialNumber = serialNumber;

        // Label rules: ("", "12") shows "流水号#12", ("X", "12") shows "X | #12", ("X", "") shows
        // "X", and both empty shows "请选择".
        if (TextUtils.isEmpty(fetchTag) &&
                TextUtils.isEmpty(serialNumber)) {
            mOrderSourceName.setText("请选择");
        } else if (TextUtils.isEmpty(fetchTag) &&
                !TextUtils.isEmpty(serialNumber)) {
            mOrderSourceName.setText("流水号#" + serialNumber);
        } else if (!TextUtils.isEmpty(fetchTag) &&
                !TextUtils.isEmpty(serialNumber)) {
            mOrderSourceName.setText(fetchTag + " | #" + serialNumber);
        } else {
            mOrderSourceName.setText(fetchTag);
        }
    }


    /**
     * Only recomputes the coupon flags. The coupon row changes only on the next updateCouponView.
     */
    protected void setBalancePriceResult(PTBalancePriceResultModel sendResultModel) {
        this.balancePriceResult = sendResultModel;
        updateCouponState();
    }

    protected void setOrderPriceModel(PTOrderPriceModel orderPriceModel) {
        this.orderPriceModel = orderPriceModel;
    }



    /**
     * 更新优惠券(新)展示
     */
    public void updateCouponView() {
        // If the model, its price info or its coupon info is missing, nothing is redrawn and the
        // listener is not told.
        if (orderPriceModel != null) {
            if (orderPriceModel.getPrice_info() == null) {
                return;
            }

            PTOrderPriceModel.CouponInfo couponInfo = orderPriceModel.getCoupon_info();

            if (couponInfo == null) {
                return;
            }

            // 1 marks a coupon or discount as applied and 0 marks none. The unusable branch leaves
            // it at 1.
            int coupState = 1;

            if (couponUnusable) {
                tv_coupon_count_text.setVisibility(View.GONE);
                mTvCouponText.setText(couponUnusableMessage);
                mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.black_cc));
            } else {
                // When getUserSelectCoupon() returns true, the row shows "不使用优惠" and state 0 is
                // reported, whatever couponInfo holds.
                if (addViewFullPage.getUserSelectCoupon()) {
                    coupState = 0;
                    mTvCouponText.setText("不使用优惠");
                    mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.color_3D3D3D));
                } else {
                    // A positive coupon id or a positive pk id counts as applied, and the server's
                    // coupon description is shown in orange.
                    if (couponInfo.getCounp_id() > 0 || couponInfo.getPk_id() > 0) {
                        coupState = 1;
                        mTvCouponText.setText(couponInfo.getCoupon_desc());
                        mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.orange_FF522E));
                    } else {
                        coupState = 0;
                        mTvCouponText.setText("无可用优惠");
                        mTvCouponText.setTextColor(ResourceUtils.getColor(ColorIds.black_cc));
                    }
                }

                // Only the usable branches restore the tag icon and clickability. The unusable
                // branch leaves both as they were.
                mIvCouponTip.setVisibility(View.VISIBLE);
                ll_coupon_layout.setClickable(true);
            }

            final int finalCoupState = coupState;
            // The listener is sent the state first, then the pk id, the coupon id as a string, and
            // the discount type.
            if (iUpdateFilterCallback != null) {
                iUpdateFilterCallback.onIndexChanged(finalCoupState);
            }
            if (iUpdateFilterCallback != null) {
                iUpdateFilterCallback.onItemChanged(couponInfo.getPk_id(), couponInfo.getCounp_id() + "", couponInfo.getDiscount_type());
            }
        }
    }

    @OnClick(R.id.ll_coupon_layout)
    protected void setOnCouponClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_coupon_ck");
        // While coupons are unusable, the click is tracked and nothing opens.
        if (!couponUnusable) {
            // Coupon info flagged with showActivity opens the page's own selector. Otherwise the
            // routed coupon page opens with the page's current selection.
            if (orderPriceModel != null && orderPriceModel.getCoupon_info() != null
                    && orderPriceModel.getCoupon_info().showActivity()) {
                addViewFullPage.showCounpSelect();
            } else {
                openCouponSelect(addViewFullPage.getCounpSelectType());
            }
        }
    }


    public void setAddViewFullPage(AddOrderViewFullPage addViewFullPage) {
        this.addViewFullPage = addViewFullPage;
    }


    public void setiUpdateFilterCallback(SendOrderViewListener iUpdateFilterCallback) {
        this.iUpdateFilterCallback = iUpdateFilterCallback;
    }


    @OnClick({R.id.recharge_hint_container, R.id.recharge_hint_container_hint})
    protected void rechargeHintClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_paymentad_ck");
        // Tracks the click, then opens recharge through the user service with argument 0.
        UserSession.getUserService().openRecharge(0);
    }


    public void refreshTip(PTOrderPriceModel priceModel) {
        // When the price model allows a tip, the row shows the server's tip price.
        if (priceModel != null && priceModel.isCanAddTip()) {
            updateTip(true, priceModel.getPrice_info().getTip_price());

            //已展示调度费优惠提示时，不再展示加调度费提示
            if (showReorderTip()) return;
            // The add-tip hint shows the server's suggested amount and message only when
            // need_notice is set.
            if (priceModel.getTipInfoModel() != null && priceModel.getTipInfoModel().isNeed_notice()) {
                addTipHintContainer.setVisibility(VISIBLE);
                showAddTipHint(true, priceModel.getTipInfoModel().getAdd_tip_price(), priceModel.getTipInfoModel().getShow_msg());
            } else {
                showAddTipHint(false, 0, "");
            }
        } else {
            updateTip(false, priceModel.getPrice_info().getTip_price());
            showAddTipHint(false, 0, "");
        }
    }

    private boolean showReorderTip() {
        // Shows only with non-empty text and key and a key not yet marked seen. The key is marked
        // seen at once, so later refreshTip calls go on to the add-tip hint. The container stays
        // visible until closeTip hides it.
        if (!TextUtils.isEmpty(reorderTipText) && !TextUtils.isEmpty(reorderTipKey) && !TipStore.getInstance().isSeen(reorderTipKey)) {
            reorderTipHintContainer.setVisibility(VISIBLE);
            tvReorderTip.setText(reorderTipText);
            TipStore.getInstance().markSeen(reorderTipKey);
            return true;
        }
        return false;
    }

    private void showAddTipHint(boolean needTip, int tip, String tips) {

        if (needTip) {
            // The amount is written in both branches, so clickTipNum reads the last value, which
            // is 0 after a hide.
            tv_add_tip_num.setText(tip + "");
            if (!TextUtils.isEmpty(tips)) {
                // An empty message keeps the previous hint text.
                tv_add_tip.setText(tips);
            }
            addTipHintContainer.setVisibility(VISIBLE);
        } else {
            tv_add_tip_num.setText(tip + "");
            addTipHintContainer.setVisibility(GONE);
        }
    }


    private void updateCouponState() {
        // A null result keeps the previous flag and message.
        if (balancePriceResult == null) return;
        // The same isCanUse flag also decides balance usability in the pay dialog.
        couponUnusable = !balancePriceResult.isCanUse();
        couponUnusableMessage = balancePriceResult.getMessage();
    }


    public void selectDefaultProduct(List<PTProductInfo> productList) {
        // The first product whose is_default is "1" wins. If none matches, the current product is
        // unchanged.
        for (PTProductInfo productInfo : productList) {
            if ("1".equals(productInfo.getIs_default())) {
                setProductInfo(productInfo);
                break;
            }
        }
    }


    /**
     * 设置余额和线上支付的提示
     */
    public void setRechargeHintText(String rechargeText) {
        // Stored so that the pay dialog opened from setPay shows the same text.
        this.rechargeHintText = rechargeText;
        showRechargeHint(rechargeText);
    }


    private void showRechargeHint(String hintText) {
        if (TextUtils.isEmpty(hintText)) {
            recharge_hint_container.setVisibility(View.GONE);
        } else if (addViewFullPage.getCurrentPayStyle() == EnumPayStyle.YUEJIE_PAY) {
            recharge_hint_container.setVisibility(View.GONE);
        } else {
            recharge_hint_container.setVisibility(View.VISIBLE);
            recharge_hint_title.setText(hintText);
        }
    }


    public void setReorderTip(String reorderLocalUrl, String reorderTipKey) {
        // The first argument is stored as the hint text that showReorderTip puts in tvReorderTip.
        reorderTipText = reorderLocalUrl;
        this.reorderTipKey = reorderTipKey;
    }


    /**
     * 点击调度费
     */
    @OnClick(R.id.ll_tip)
    void showTipList() {
        // Only records the tracking event.
        UtTracker.trackPageEvent("pg_buy", "buy_tip_ck");
    }

    @OnClick(R.id.tv_tip_money)
    protected void tipInputClick() {
        SendOrderDialogs.showNumberInput(hostActivity, new SendOrderDialogs.NumberInputCallback() {

            @Override
            public void onValueCommitted(int value) {
                // On commit, a value over 30 shows a toast and is clamped, so 45 becomes 30. It is
                // then applied, which reprices the order.
                if (value > 30) {
                    ToastHelper.showCenteredLong("调度费最多可添加30");
                    value = 30;
                }
                applyTip(value, true);
            }

            @Override
            public void onDigitAppended(int value) {
                // While digits are typed, only the label changes, with the same clamp to 30.
                // Nothing is stored or priced until commit.
                if (value > 30) {
                    ToastHelper.showCenteredLong("调度费最多可添加30");
                    value = 30;
                }
                setTipText(value);
            }

            @Override
            public void delete() {
                // Shows "¥0" without storing a tip or repricing.
                setTipText(0);
            }

            @Override
            public void onValueChanged(int value) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    public String getFetchTag() {
        return fetchTag;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
