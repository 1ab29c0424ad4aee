/*
 * A form panel for a send-order screen where the user sets goods weight, insured goods value,
 * pickup time, remark and an anonymous flag. The constructor inflates the layout and binds the
 * views. The host then wires the panel through setters: the full page view, the sender model, the
 * callback, the shop models and the pickup-time model. User edits are written into those shared
 * models, reported through the callback, and followed by a coupon reset and/or a price-list
 * refresh on the full page view. Weight is kept within the range from the static
 * SendOrderGoodsModel.ptGoodsInfoConfig. Each method first offers its call to the ISurgeon in
 * $surgeonFlag, which can take the call over.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import app.toast.ToastHelper;
import me.ele.shopcenter.R;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jalvavel.SendOrderDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;
import app.resources.StringIds;

import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;

import session.UserSession;

import tracking.UtTracker;

import ui.dialog2.DialogHelper;

import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DoubleRounder;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.activity.PTRemarkActivity;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorder.view.SendOrderViewListener;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;
import me.ele.shopcenter.sendorderservice.model.XWeightInfo;

public class XAddOrderFilterLayout extends LinearLayout {
    /**
     * Hook slot checked at the top of every method: when InstrumentAPI.support accepts the
     * method's string key, the arguments go to surgeon$dispatch, its result is returned and the
     * method body is skipped. Each anonymous class below has its own separate slot.
     */
    private static transient ISurgeon $surgeonFlag;

    @BindView(R.id.switch_anonymous_linearylayout)
    LinearLayout mAnonymousSection;

    @BindView(R.id.switch_anonymous_radiobutton)
    RadioButton mSwitchAnonymousRadioButton;

    @BindView(R.id.take_goods_time_value)
    TextView takeTimeText;

    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.tv_goods_weight_value)
    TextView mTvGoodsWeightVaule;
    @BindView(R.id.add_order_insurance_layout)
    RelativeLayout add_order_insurance_layout;
    @BindView(R.id.add_order_insurance_arrow)
    ImageView add_order_insurance_arrow;
    @BindView(R.id.add_order_insurance_value)
    TextView insureValueText;
    @BindView(R.id.ll_remark)
    RelativeLayout mLlRemark;

    @BindView(R.id.ll_goods_weight)
    RelativeLayout mLlGoodsWeight;
    private ShopListInMapModel shopListInMapModel;
    /**
     * Holds the weight as the string good_weight; weight changes write the whole-kg value back
     * here so that the model and the label agree.
     */
    private ShopListInMapModel goodsShopListModel;

    /**
     * Receives weight, remark and pickup-time changes; most calls check it for null, but
     * updateTakeTimeText calls it directly.
     */
    private SendOrderViewListener updateFilterCallback;

    private BaseActivity2 activity;

    /**
     * The parent page that owns the price list and coupon; weight, insurance and pickup-time
     * actions dereference it without a check, so it must be set before the user interacts.
     */
    private XAddOrderViewFullPage addFullPageView;
    /**
     * Receives pickup_time and the remark; toRemark and updateTakeTimeText read or write it
     * without a null check.
     */
    private SendOrderModel senderModel;
    private String myBalance;
    private PTBalancePriceResultModel ptBalancePriceResultModel;
    private XProductPriceInfo productInfo;




    /**
     * Returns currentProductInfo, which is set by setPTProductInfo; the productInfo field set by
     * setCurrentProductInfo is a different field.
     */
    public XProductPriceInfo getCurrentProductInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (XProductPriceInfo) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return currentProductInfo;
    }

    /**
     * Day and time options for the pickup dialog; updateTakeTimeText rewrites its immediate flag
     * to "1" or "0" according to the chosen time.
     */
    private PTPickUpTimeModel pickUpTimeModel;

    private XProductPriceInfo currentProductInfo;

    private XPTOrderPriceListModel orderPriceListInfo;
    /**
     * Starts true to match initAnonymousSwitch, which checks the button on creation.
     */
    private boolean anonymousChecked = true;

    /**
     * Current weight in whole kilograms, kept in step with the label and the goods shop model.
     */
    private int goodsWeight = 0;

    @OnClick(R.id.tv_tip_add)
    protected void addTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }

        // Increments the weight shown in the label: "3kg" parses to 3, so the new value is 4.
        // Empty text starts at 1.
        if (TextUtils.isEmpty(mTvGoodsWeightVaule.getText())) {
            setGoodsWeight(1);
        }else {
            try {
                String temp = mTvGoodsWeightVaule.getText().toString();
                String num = temp.substring(0,temp.indexOf("kg"));
                int res = Integer.parseInt(num) + 1;

                setGoodsWeight(res);
            } catch (Throwable e) {
                setGoodsWeight(1);
            }
        }

    }

    @BindView(R.id.phone_protect_info_textview)
    TextView mPhonePtotectInfoTextView;

    /**
     * Nothing in this class changes it, so onStatusChanged always receives 0.
     */
    private int selectedPosition = 0;
    private String noSurchargeText = "不加价";

    @OnClick(R.id.phone_protect_info_textview)
    public void gotoPhonProtectWebPage() { // 手机隐私保护，跳转页面
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this});
            return;
        }
        openPhoneProtectPage();
    }


    @OnClick(R.id.take_goods_time_layout)
    protected void takeTimeClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this});
            return;
        }

        UtTracker.trackPageEvent("pg_buy", "buy_time_ck");
        showPickTimeDialog();
    }

    public void setInsuranceHint(boolean insureFlag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, insureFlag});
            return;
        }
        // Clickability is set by setInsuranceValue's canEdit. When the row cannot be edited, the
        // hint is cleared. When it can, insureFlag picks between two wordings that suggest filling
        // in the goods value.
        if (add_order_insurance_layout.isClickable()) {
            if (insureFlag) {
                insureValueText.setHint("建议填写,获物品保障");
            } else {
                insureValueText.setHint("贵重物品建议填写");
            }
        } else {
            insureValueText.setHint("");
        }

    }

    @OnClick(R.id.add_order_insurance_layout)
    protected void orderSourceClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this});
            return;
        }

        // Pre-fills the input dialog with the page's goods price rounded to two decimals. An empty
        // or unparsable price leaves the starting value at 0.
        double goodsPrice = 0;
        if (!TextUtils.isEmpty(addFullPageView.getGoodsPrice())) {
            try {
                goodsPrice = DoubleRounder.roundDouble(Double.valueOf(addFullPageView.getGoodsPrice()), 2);
            } catch (Throwable e) {
            }
        }

        SendOrderDialogs.showInsureValueInput(activity, goodsPrice, new SendOrderDialogs.InsureValueCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onValueEntered(double value) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, Double.valueOf(value)});
                    return;
                }

                // The double is turned back into text (12.5 becomes "12.5") and parsed and rounded
                // again in setInsuranceValue; canEdit true keeps the row clickable.
                setInsuranceValue(value + "", true);
                addFullPageView.refreshPriceList();
            }
        });

    }

    /**
     * Limits input to the configured from..to range and shows a toast when it adjusts. With a
     * range of 1..50, 0 becomes 1 with a "minimum 1kg" toast, 60 becomes 50, and 30 passes with no
     * toast.
     */
    private int clampWeight(int input, XWeightInfo weightInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return ((Integer) surgeon.surgeon$dispatch("25", new Object[]{this, Integer.valueOf(input), weightInfo})).intValue();
        }
        int min = weightInfo.getFrom();
        int max = weightInfo.getTo();
        if (input < min){
            input = min;
            ToastHelper.showCenteredLong("重量最小" + min + "kg");
        } else if (input > max){
            input = max;
            ToastHelper.showCenteredLong("重量最大" + max + "kg");
        }
        return input;
    }


    public void setShopInfo(ShopListInMapModel shopListModel, ShopListInMapModel goodsListModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, shopListModel, goodsListModel});
            return;
        }
        this.shopListInMapModel = shopListModel;
        this.goodsShopListModel = goodsListModel;

        // The weight is loaded as soon as the goods model arrives, so the label reflects that
        // model right away.
        this.loadGoodsWeight();
    }

    private void loadGoodsWeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }

        // With a null goods model, nothing happens and the label keeps its old text.
        if (null != goodsShopListModel) {

            if (TextUtils.isEmpty(goodsShopListModel.getGood_weight())) {
                // A blank good_weight takes the user's default goods weight and writes it back
                // into the model.
                int count = UserSession.getGoodsSettings().getDefaultGoodsWeight();

                goodsWeight = count;
                mTvGoodsWeightVaule.setText(goodsWeight + "kg");
                goodsShopListModel.setGood_weight(goodsWeight + "");
            } else {
                // A stored weight such as "2.6" is parsed as a float and rounded to 3. The
                // normalized integer string is then stored back.
                goodsWeight = Math.round(TypeUtil.parseFloat(goodsShopListModel.getGood_weight()));
                mTvGoodsWeightVaule.setText(goodsWeight + "kg");
                goodsShopListModel.setGood_weight(goodsWeight + "");
            }
        }

    }

    private void setGoodsWeight(int weight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, Integer.valueOf(weight)});
            return;
        }
        // Without a weight config nothing happens, and the label and model keep their previous
        // values.
        PTGoodsInfoConfig ptGoodsInfoConfig = SendOrderGoodsModel.ptGoodsInfoConfig;
        if (null != ptGoodsInfoConfig && null != ptGoodsInfoConfig.getXWeightInfo()) {
            int result = clampWeight(weight, SendOrderGoodsModel.ptGoodsInfoConfig.getXWeightInfo());
            goodsWeight = result;

            if (goodsShopListModel != null) {
                goodsShopListModel.setGood_weight(result + "");
            }
            mTvGoodsWeightVaule.setText(String.format("%dkg", result));
            // Status is notified before the shop selection. The coupon is reset before the price
            // list is refreshed, so the new prices are computed without the old coupon.
            if (updateFilterCallback != null) {
                updateFilterCallback.onStatusChanged(selectedPosition);
            }
            if (updateFilterCallback != null) {
                updateFilterCallback.onShopSelected(goodsShopListModel);
            }

            addFullPageView.resetCoupon();
            addFullPageView.refreshPriceList();
        }
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        // With this layout as the root, inflate attaches the children here and returns this
        // layout, so bind fills this object's @BindView fields and @OnClick handlers.
        View view = View.inflate(activity, LayoutIds.sor_add_order_filter_layout, this);
        ButterKnife.bind(view);

        initAnonymousSwitch();

    }

    private void initAnonymousSwitch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }

        mSwitchAnonymousRadioButton.setChecked(true);
        // On its own, a RadioButton click can only check the button. This listener flips the field
        // and sets the button to match, so the control works as an on/off switch.
        mSwitchAnonymousRadioButton.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                if (anonymousChecked) {
                    anonymousChecked = false;
                    mSwitchAnonymousRadioButton.setChecked(false);
                } else {
                    anonymousChecked = true;
                    mSwitchAnonymousRadioButton.setChecked(true);
                }

            }
        });
    }

    private void showPickTimeDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this});
            return;
        }

        // No dialog opens until setPickUpTimeModel has supplied a model.
        if (null != pickUpTimeModel) {
            SendOrderDialogs.showPickupTime(activity, pickUpTimeModel.getPick_day_list(), new DialogHelper.OnPickTimeConfirmListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onConfirm(DialogItemModel day, DialogItemModel time) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, day, time});
                        return;
                    }
                    // A manual choice uses isImmediate false. The coupon is then reset and prices
                    // refreshed, because the pickup time can change the price.
                    updateTakeTimeText(day, time, false, null);
                    addFullPageView.resetCoupon();
                    addFullPageView.refreshPriceList();
                }
            });
        }
    }

    @OnClick(R.id.tv_goods_weight_value)
    protected void setOnGoodsWeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this});
            return;
        }
        UtTracker.trackPageEvent("pg_buy", "buy_property_ck");
        tryShowWeightDialog();
    }


    public void setAddFullPageView(XAddOrderViewFullPage addFullPageView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, addFullPageView});
            return;
        }
        this.addFullPageView = addFullPageView;
    }

    /**
     * A one-button notice whose button only dismisses the dialog.
     */
    public void showTransportDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this});
            return;
        }
        OneButtonDialog dialog = new OneButtonDialog(activity);
        dialog
                .setContent("请选择运力")
                .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                            return;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 更新取货时间文本
     *
     * @param isImmediate true:按默认取货时间 false： 自己选择时间
     */

    protected void updateTakeTimeText(DialogItemModel timeDay, DialogItemModel timeModel, boolean isImmediate, PTPickUpTimeModel ptPickUpTimeModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, timeDay, timeModel, Boolean.valueOf(isImmediate), ptPickUpTimeModel});
            return;
        }
        // A null timeModel skips all text updates, but the callback below still fires when
        // pickUpTimeModel is set.
        if (null != timeModel) {
            senderModel.pickup_time = timeModel.getRealValue();
            // realValue holds seconds; multiplying by 1000 gives milliseconds for formatting, so
            // "3600" becomes 3,600,000 ms, shown as HH:mm.
            String pickTimeText = CommonUtils.formatMillis(Long.valueOf(timeModel.getRealValue()) * 1000, "HH:mm");

            // This default path needs ptPickUpTimeModel non-null with a non-empty day list;
            // setPickUpTimeModel checks both before calling.
            if (isImmediate) {
                if (ShopListInMapModel.IMMEDIAE_DELIVER_YES.equals(ptPickUpTimeModel.getImmediate_flag())) {
                    takeTimeText.setText("立即取货");
                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("1");
                    }
                } else {
                    takeTimeText.setText("预计 " + ptPickUpTimeModel.getPick_day_list().get(0).getDay_show() + pickTimeText + " 取货");

                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("0");
                    }
                }
            } else {
                // For a manual choice, immediate pickup is detected by the option's display text
                // containing "立即取货" ("pick up immediately"), not by a flag.
                if (timeModel.getValue().contains("立即取货")) {
                    takeTimeText.setText("立即取货");
                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("1");
                    }
                } else {
                    if (timeDay != null) {
                        takeTimeText.setText("预计 " + timeDay.getValue() + pickTimeText + " 取货");
                    }

                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("0");
                    }
                }
            }
        }
        // The callback is called without a null check, so it must be set before any pickup time is
        // applied.
        if (pickUpTimeModel != null) {
            updateFilterCallback.onPickUpTimeSelected(pickUpTimeModel);
        }
    }

    public XAddOrderFilterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity2; any other context throws ClassCastException here.
        activity = (BaseActivity2) context;


        // initView runs inside the constructor, so the bound views exist before any setter is
        // called.
        initView();
    }

    /**
     * The two-argument form used by XML inflation, passing a default style attribute of 0.
     */
    public XAddOrderFilterLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void updateWeightText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        // Needs orderPriceListInfo and productInfo from their setters, plus the goods model and
        // the product's price info. If any is missing, the label is left unchanged.
        if (isOrderPriceMissing()) {
            return;
        }
        if (goodsShopListModel == null || productInfo.getPriceInfo() == null) {
            return;
        }

        int weight = orderPriceListInfo.getWeight();
        StringBuffer buffer = new StringBuffer();
        // A weight of 0 from the price list is shown as "1kg"; otherwise a value such as 5 shows
        // as "5kg".
        if (weight != 0) {
            buffer.append(weight);
        } else{
            buffer.append(1);
        }
        buffer.append("kg");
        mTvGoodsWeightVaule.setText(buffer.toString());
    }

    /**
     * True when either the price list or the product info has not been set yet.
     */
    private boolean isOrderPriceMissing() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "19")
                ? ((Boolean) surgeon.surgeon$dispatch("19", new Object[]{this})).booleanValue()
                : orderPriceListInfo == null || productInfo == null;
    }

    public void showRemarkInfo(SendOrderModel sendOrderModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, sendOrderModel});
            return;
        }
        // Builds "source index/remark". For example, source "A", index "12" and remark "hot" give
        // "A 12/hot"; with no index the result is "A/hot", and with no remark it is "A 12".
        String sourceStr = sendOrderModel.getRemark_source_name();
        if (!CommonUtils.isTextEmpty(sendOrderModel.getOriginal_index())) {
            sourceStr = sourceStr + " " + sendOrderModel.getOriginal_index();
        }
        String remarkStr = sourceStr;
        if (!CommonUtils.isTextEmpty(sendOrderModel.remark)) {
            remarkStr = sourceStr + "/" + sendOrderModel.remark;
        }
        mTvRemark.setText(remarkStr);
    }


    public boolean isAnonymousChecked() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "13")
                ? ((Boolean) surgeon.surgeon$dispatch("13", new Object[]{this})).booleanValue()
                : anonymousChecked;
    }

    public void setInsuranceValue(String insuranceValue, boolean canEdit) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, insuranceValue, Boolean.valueOf(canEdit)});
            return;
        }

        // An empty value clears the label and sets the page's goods price to 0.0.
        if (TextUtils.isEmpty(insuranceValue)) {
            insureValueText.setText("");
            addFullPageView.setGoodsPrice(0.0);
        } else {
            Double aDouble = null;
            try {
                // The value is rounded to two decimals and shown with a ¥ prefix, so "12.5"
                // becomes "¥12.5". The same rounded value becomes the page's goods price.
                aDouble = DoubleRounder.roundDouble(Double.valueOf(insuranceValue), 2);
                insureValueText.setText("¥" + aDouble);
                addFullPageView.setGoodsPrice(aDouble);
            } catch (Throwable e) {
                // Unparsable input returns before the clickability code runs, so editability stays
                // as it was.
                ToastHelper.showCenteredLong("物品金额有问题，请检查后输入");
                return;
            }
        }

        // canEdit false makes the row unclickable and hides its arrow; setInsuranceHint then
        // clears the hint.
        add_order_insurance_layout.setClickable(canEdit);
        if (!canEdit) {
            add_order_insurance_arrow.setVisibility(GONE);
        } else {
            add_order_insurance_arrow.setVisibility(VISIBLE);
        }
    }

    public void openPhoneProtectPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this});
            return;
        }

        // Navigation is handled by the session's navigator; this panel only forwards the click.
        UserSession.getNavigator().openPhoneProtectPage();

    }

    private String defaultPickFlag = "1";

    void tryShowWeightDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        PTGoodsInfoConfig ptGoodsInfoConfig = SendOrderGoodsModel.ptGoodsInfoConfig;
        // The dialog opens only when a weight config exists. Its callbacks read the static config
        // again on every event.
        if (null != ptGoodsInfoConfig && null != ptGoodsInfoConfig.getXWeightInfo()) {
            showWeightDialog();
        }
    }


    private void showWeightDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        // The bottom view is shown here and hidden in onDismiss, so the two always pair up.
        addFullPageView.showBottomView();

        SendOrderDialogs.showNumberInput(activity, new SendOrderDialogs.NumberInputCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDigitAppended(int newValue) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(newValue)});
                    return;
                }

                // While the user types, the clamped value updates only the label, possibly with a
                // toast. goodsWeight, the model and prices stay unchanged.
                PTGoodsInfoConfig ptGoodsInfoConfig = SendOrderGoodsModel.ptGoodsInfoConfig;
                if (null != ptGoodsInfoConfig && null != ptGoodsInfoConfig.getXWeightInfo()) {
                    XWeightInfo weightInfo = SendOrderGoodsModel.ptGoodsInfoConfig.getXWeightInfo();
                    int result = clampWeight(newValue, weightInfo);
                    mTvGoodsWeightVaule.setText(String.format("%dkg", result));
                }
            }

            @Override
            public void onValueChanged(int newValue) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(newValue)});
                    return;
                }

                // Clamps without a toast; setGoodsWeight clamps again with the value already in
                // range, then stores it, notifies and refreshes prices.
                PTGoodsInfoConfig ptGoodsInfoConfig = SendOrderGoodsModel.ptGoodsInfoConfig;
                if (null != ptGoodsInfoConfig && null != ptGoodsInfoConfig.getXWeightInfo()) {
                    XWeightInfo weightInfo = SendOrderGoodsModel.ptGoodsInfoConfig.getXWeightInfo();
                    int min = weightInfo.getFrom();
                    int max = weightInfo.getTo();
                    if (newValue < min){
                        newValue = min;
                    } else if (newValue > max){
                        newValue = max;
                    }

                    setGoodsWeight(newValue);
                }
            }

            @Override
            public void delete() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this});
                    return;
                }

                // Deleting shows "0kg" in the label only; the stored weight is not changed.
                PTGoodsInfoConfig ptGoodsInfoConfig = SendOrderGoodsModel.ptGoodsInfoConfig;
                if (null != ptGoodsInfoConfig && null != ptGoodsInfoConfig.getXWeightInfo()) {
                    mTvGoodsWeightVaule.setText(String.format("%dkg", 0));
                }
            }

            @Override
            public void onValueCommitted(int customValue) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(customValue)});
                }
            }

            @Override
            public void onDismiss() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this});
                    return;
                }

                addFullPageView.hideBottomView();
            }
        });
    }

    @OnClick(R.id.tv_tip_reduce)
    protected void reduceTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }

        // Decrements the weight shown: "3kg" becomes 2. Empty text or a parse failure gives 0,
        // which setGoodsWeight raises to the configured minimum with a toast when that minimum is
        // above 0.
        if (TextUtils.isEmpty(mTvGoodsWeightVaule.getText())) {
            setGoodsWeight(0);
        }else {
            try {
                String temp = mTvGoodsWeightVaule.getText().toString();
                String num = temp.substring(0,temp.indexOf("kg"));
                int res = Integer.parseInt(num) - 1;

                setGoodsWeight(res);
            } catch (Throwable e) {
                setGoodsWeight(0);
            }
        }

    }

    public void setRemark(String remark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, remark});
            return;
        }
        // Ignored until setShopInfo has supplied both shop models.
        if (shopListInMapModel == null || goodsShopListModel == null) {
            return;
        }
        senderModel.setRemark(remark);
        if (updateFilterCallback != null) {
            updateFilterCallback.onOrderLoaded(senderModel);
        }

        // Shows the raw remark, unlike showRemarkInfo, which adds the source and index in front.
        mTvRemark.setText(remark);
    }

    @OnClick(R.id.ll_remark)
    protected void toRemark() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this});
            return;
        }

        UtTracker.trackPageEvent("pg_buy", "buy_remark_ck");
        // Passes the current remark and original index to the remark screen; its result arrives in
        // the host activity's onActivityResult under request code 1008.
        Intent intent = new Intent(activity, PTRemarkActivity.class);
        intent.putExtra("content", senderModel.getRemark());
        intent.putExtra("order_no", senderModel.getOriginal_index());
        activity.startActivityForResult(intent, 1008);
    }

    public void setMyBalance(String myBalance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, myBalance});
            return;
        }
        this.myBalance = myBalance;
    }

    public void setSenderModel(SendOrderModel senderModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, senderModel});
            return;
        }
        this.senderModel = senderModel;
    }

    public void setPTBalancePriceResultModel(PTBalancePriceResultModel ptBalancePriceResultModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, ptBalancePriceResultModel});
            return;
        }
        this.ptBalancePriceResultModel = ptBalancePriceResultModel;
    }

    public void setOrderPriceListInfo(XPTOrderPriceListModel orderPriceListInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, orderPriceListInfo});
            return;
        }
        this.orderPriceListInfo = orderPriceListInfo;
    }

    public void setCurrentProductInfo(XProductPriceInfo productInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, productInfo});
            return;
        }
        this.productInfo = productInfo;
    }

    public void setPTProductInfo(XProductPriceInfo productInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, productInfo});
            return;
        }
        this.currentProductInfo = productInfo;
    }

    public void setiUpdateFilterCallback(SendOrderViewListener iUpdateFilterCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, iUpdateFilterCallback});
            return;
        }
        this.updateFilterCallback = iUpdateFilterCallback;
    }


    public void setAnonymousSectionVisible(int visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(visible)});
            return;
        }
        //0,1 1 显示  0 消失
        if (visible == 1) {
            mAnonymousSection.setVisibility(VISIBLE);
        } else {
            mAnonymousSection.setVisibility(GONE);
        }
    }

    public void setPickUpTimeModel(PTPickUpTimeModel timeModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, timeModel});
            return;
        }
        this.pickUpTimeModel = timeModel;
        // The model is always stored. The default time is applied only when the first day has at
        // least one pickup time; otherwise the label is left as it was.
        if (timeModel != null && null != timeModel.getPick_day_list() && timeModel.getPick_day_list().size() > 0 && null != timeModel.getPick_day_list().get(0).getPick_time_list() && timeModel.getPick_day_list().get(0).getPick_time_list().size() > 0) {
            // The first time of the first day is in seconds. It becomes a dialog item keyed "0"
            // with an HH:mm label and the seconds as its real value.
            long selectTime = timeModel.getPick_day_list().get(0).getPick_time_list().get(0);
            DialogItemModel dialogSelectTimeModel = new DialogItemModel("0", CommonUtils.formatMillis(selectTime * 1000, "HH:mm"), false);
            dialogSelectTimeModel.setRealValue(selectTime + "");
            // isImmediate true lets the model's immediate flag decide between the immediate-pickup
            // text and the estimated day-and-time text.
            updateTakeTimeText(null, dialogSelectTimeModel, true, timeModel);
        }
    }
}
