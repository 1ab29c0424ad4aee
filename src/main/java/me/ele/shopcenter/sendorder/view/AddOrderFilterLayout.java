/*
 * A form section of the add-order screen that shows and edits goods weight, pickup time, remark,
 * insured goods value and an anonymous-delivery toggle. The host wires it up through setters:
 * setAddFullPageView, setSenderModel, setiUpdateFilterCallback, setShopData and setPickUpTime.
 * Weight edits go through applyWeight, which clamps against the shared
 * SendOrderGoodsModel.ptGoodsInfoConfig range, writes the value back into the shop model and
 * notifies the listener. It then asks the full page to reset the coupon choice and reload product
 * info. setAddFullPageView must run before any weight, time or insured-value edit, and
 * setSenderModel must run before setPickUpTime, since those paths dereference the full page and
 * sender model without null checks.
 */
package me.ele.shopcenter.sendorder.view;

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

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;
import app.resources.StringIds;

import session.UserSession;

import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;

import tracking.UtTracker;

import ui.dialog2.DialogHelper;

import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.DoubleRounder;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.sendorder.R2;
import me.ele.shopcenter.sendorder.activity.AddOrderActivity;
import me.ele.shopcenter.sendorder.activity.PTRemarkActivity;
import me.ele.shopcenter.sendorder.model.SendOrderGoodsModel;
import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

/**
 * Inflates its own layout into itself and binds child views with ButterKnife, so all bound fields
 * are usable once the constructor returns.
 */
public class AddOrderFilterLayout extends LinearLayout {
    private PTBalancePriceResultModel balancePriceResult;
    private String myBalance;
    private int priceAddType;
    private BaseActivity2 activity;
    private String noAddPriceText = "不加价";
    private String defaultPriceFlag = "1";
    @BindView(R2.id.add_order_insurance_layout)
    RelativeLayout add_order_insurance_layout;

    @BindView(R2.id.add_order_insurance_arrow)
    ImageView add_order_insurance_arrow;

    @BindView(R2.id.take_time)
    TextView takeTimeText;

    @BindView(R2.id.ll_goods_weight)
    RelativeLayout mLlGoodsWeight;

    @BindView(R2.id.ll_remark)
    RelativeLayout mLlRemark;

    @BindView(R2.id.tv_goods_weight_value)
    TextView mTvGoodsWeightVaule;

    @BindView(R2.id.tv_remark)
    TextView mTvRemark;

    @BindView(R2.id.id_phone_protect_info)
    TextView mPhonePtotectInfoTextView;

    @BindView(R2.id.section_anonymous)
    LinearLayout mAnonymousSection;

    @BindView(R2.id.switch_anonymous)
    RadioButton mSwitchAnonymousRadioButton;

    @BindView(R2.id.insure_value)
    TextView insureValueText;

    private AddOrderViewFullPage fullPageView;
    private ShopListInMapModel shopListModel;
    private PTOrderPriceModel orderPriceModel;
    // 是否匿名
    private boolean anonymousEnabled = true;

    private SendOrderViewListener updateFilterCallback;

    private PTPickUpTimeModel pickUpTimeModel;

    /**
     * Last applied weight in whole kilograms, kept in step with the shop model's good_weight
     * string.
     */
    private int goodsWeight = 0;
    private PTProductInfo productInfo;
    private SendOrderModel senderModel;
    /**
     * Only read as a null guard in setRemark.
     */
    ShopListInMapModel originShopModel;

    /**
     * Clamps to the inclusive range [from, to] and toasts whenever it changes the input. With a
     * range of 1 to 20, an input of 0 toasts the minimum and returns 1, 25 returns 20, and 7
     * returns 7 unchanged.
     */
    private int clampWeight(int value, PTProductInfo.WeightInfo info) {
        int minWeight = info.getFrom();
        int maxWeight = info.getTo();
        if (value < minWeight) {
            ToastHelper.showCenteredLong("重量最小" + minWeight + "kg");
            return minWeight;
        }
        if (value > maxWeight) {
            ToastHelper.showCenteredLong("重量最大" + maxWeight + "kg");
            return maxWeight;
        }
        return value;
    }

    /**
     * Seeds the weight from the shop model. An empty value falls back to the session's default
     * weight; otherwise the stored string is rounded, e.g. "2.6" becomes 3 and shows "3kg". The
     * rounded integer is written back so later reads see whole kilograms.
     */
    private void initGoodsWeight() {
        if (null == shopListModel) {
            return;
        }
        if (TextUtils.isEmpty(shopListModel.getGood_weight())) {
            int minWeight = UserSession.getGoodsConfig().getDefaultWeight();
            goodsWeight = minWeight;
            mTvGoodsWeightVaule.setText(minWeight + "kg");
            shopListModel.setGood_weight(minWeight + "");
        } else {
            goodsWeight = Math.round(TypeUtil.parseFloat(shopListModel.getGood_weight()));
            mTvGoodsWeightVaule.setText(goodsWeight + "kg");
            shopListModel.setGood_weight(goodsWeight + "");
        }
    }

    public AddOrderFilterLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderFilterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view can only be inflated inside AddOrderActivity; any other context
        // throws ClassCastException.
        activity = (AddOrderActivity) context;
        this.initView();
    }

    private void initView() {
        View view = View.inflate(activity, LayoutIds.sor_add_order_filter_layout, this);
        ButterKnife.bind(view);

        initAnonymousSwitch();
    }

    public PTProductInfo getCurrentProductInfo() {
        return productInfo;
    }

    public void setPTBalancePriceResultModel(PTBalancePriceResultModel resultData) {
        this.balancePriceResult = resultData;
    }

    public void setMyBalance(String amount) {
        this.myBalance = amount;
    }

    public void setPTOrderPriceModel(PTOrderPriceModel resultData) {
        this.orderPriceModel = resultData;
    }

    public void setPTProductInfo(PTProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Skips everything when no weight range is configured, so the label and model stay untouched.
     */
    private void applyWeight(int value) {
        if (SendOrderGoodsModel.ptGoodsInfoConfig == null || SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo() == null) {
            return;
        }
        int clamped = clampWeight(value, SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo());
        goodsWeight = clamped;
        if (shopListModel != null) {
            shopListModel.setGood_weight(goodsWeight + "");
        }
        // The label keeps the "<n>kg" shape that addTip and reduceTip parse back with
        // indexOf("kg").
        mTvGoodsWeightVaule.setText(String.format("%dkg", clamped));
        // The listener is told about both a status change and a shop update so the host can
        // recompute the price with the new weight.
        if (updateFilterCallback != null) {
            updateFilterCallback.onStatusChanged(priceAddType);
        }
        if (updateFilterCallback != null) {
            updateFilterCallback.onShopSelected(shopListModel);
        }
        // Reloads product info after every applied weight, because a new weight can change what
        // products and coupons apply.
        fullPageView.resetCounpSelectType();
        fullPageView.getProductInfo();
    }

    /**
     * A RadioButton cannot be unchecked by a user click on its own, so the listener flips
     * anonymousEnabled and sets the checked state by hand to make it act as an on/off switch. The
     * switch starts checked, matching the field's initial true.
     */
    private void initAnonymousSwitch() {
        mSwitchAnonymousRadioButton.setChecked(true);
        mSwitchAnonymousRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (anonymousEnabled) {
                    anonymousEnabled = false;
                    mSwitchAnonymousRadioButton.setChecked(false);
                } else {
                    anonymousEnabled = true;
                    mSwitchAnonymousRadioButton.setChecked(true);
                }
            }
        });
    }

    /**
     * Does nothing until setPickUpTime has supplied a model. Confirming a day and time applies it
     * in non-init mode and then refreshes coupons and product info.
     */
    private void showPickTimeDialog() {
        if (pickUpTimeModel == null) {
            return;
        }
        SendOrderDialogs.showPickupTime(activity, pickUpTimeModel.getPick_day_list(), new DialogHelper.OnPickTimeConfirmListener() {
            @Override
            public void onConfirm(DialogItemModel 天, DialogItemModel time) {
                applyPickUpTime(天, time, false, null);
                fullPageView.resetCounpSelectType();
                fullPageView.getProductInfo();
            }
        });
    }

    private void showWeightPicker() {
        // The bottom layout is shown while the number input is open and hidden again in onDismiss.
        fullPageView.showBottomLayout();
        SendOrderDialogs.showNumberInput(activity, new SendOrderDialogs.NumberInputCallback() {
            @Override
            public void onValueChanged(int value) {
                applyWeight(value);
            }

            @Override
            public void onValueCommitted(int value) {
            }

            @Override
            public void delete() {
                // Only resets the label to "0kg"; goodsWeight and the shop model keep their
                // previous value until the next applied change.
                if (SendOrderGoodsModel.ptGoodsInfoConfig != null && SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo() != null) {
                    mTvGoodsWeightVaule.setText(String.format("%dkg", 0));
                }
            }

            @Override
            public void onDismiss() {
                fullPageView.hideBottomLayout();
            }

            // Preview only: the typed digit is clamped and shown, but it is not stored and no
            // listener is notified.
            @Override
            public void onDigitAppended(int digit) {
                if (SendOrderGoodsModel.ptGoodsInfoConfig == null || SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo() == null) {
                    return;
                }
                PTProductInfo.WeightInfo base = SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo();
                int clamped = clampWeight(digit, base);
                mTvGoodsWeightVaule.setText(String.format("%dkg", clamped));
            }
        });
    }

    /**
     * Increments the shown weight by one. For "5kg" the substring is "5" and applyWeight(6) runs.
     * A label without "kg" makes indexOf return -1, so substring throws and the catch falls back
     * to applyWeight(1).
     */
    @OnClick(R2.id.ll_add_tip)
    protected void addTip() {
        if (TextUtils.isEmpty(mTvGoodsWeightVaule.getText())) {
            applyWeight(1);
        } else {
            try {
                String weight = mTvGoodsWeightVaule.getText().toString();
                String value = weight.substring(0, weight.indexOf("kg"));
                applyWeight(Integer.parseInt(value) + 1);
            } catch (Throwable ex) {
                applyWeight(1);
            }
        }
    }

    /**
     * Decrements the shown weight by one; "1kg" yields applyWeight(0), which clampWeight raises to
     * the configured minimum. Any parse failure falls back to 0, which is clamped the same way.
     */
    @OnClick(R2.id.ll_sub_tip)
    protected void reduceTip() {
        if (TextUtils.isEmpty(mTvGoodsWeightVaule.getText())) {
            applyWeight(0);
        } else {
            try {
                int value = 0;
                String weight = mTvGoodsWeightVaule.getText().toString();
                value = Integer.parseInt(weight.substring(0, weight.indexOf("kg"))) - 1;
                applyWeight(value);
            } catch (Throwable ex) {
                applyWeight(0);
            }
        }
    }

    /**
     * Reads the clickable state that setInsuredValue sets from its limitedValue flag. An
     * uneditable row gets an empty hint, and an editable one gets one of two hints depending on
     * the argument.
     */
    public void updateInsureHint(boolean limitedValue) {
        if (add_order_insurance_layout.isClickable()) {
            if (limitedValue) {
                insureValueText.setHint("建议填写,获物品保障");
            } else {
                insureValueText.setHint("贵重物品建议填写");
            }
        } else {
            insureValueText.setHint("");
        }
    }

    /**
     * Builds "<source name> <original index>/<remark>", with each optional part added only when it
     * is non-empty. For example "A", "12" and "hot" give "A 12/hot".
     */
    public void showRemark(SendOrderModel model) {
        String content = model.getRemark_source_name();
        if (!CommonUtils.isTextEmpty(model.getOriginal_index())) {
            content += " " + model.getOriginal_index();
        }
        if (!CommonUtils.isTextEmpty(model.remark)) {
            content += "/" + model.remark;
        }
        mTvRemark.setText(content);
    }

    void showWeightDialog() {
        if (SendOrderGoodsModel.ptGoodsInfoConfig == null || SendOrderGoodsModel.ptGoodsInfoConfig.getWeightInfo() == null) {
            return;
        }
        showWeightPicker();
    }

    /**
     * Note the crossed assignment: the first argument is stored as originShopModel and the second
     * as shopListModel, and the latter is the one whose weight is initialised and edited.
     */
    public void setShopData(ShopListInMapModel modelInMap, ShopListInMapModel originModel) {
        this.originShopModel = modelInMap;
        this.shopListModel = originModel;
        initGoodsWeight();
    }

    public boolean isAnonymous() {
        return anonymousEnabled;
    }

    @OnClick(R2.id.tv_goods_weight_value)
    protected void setOnGoodsWeight() {
        UtTracker.trackPageEvent("pg_buy", "buy_property_ck");
        showWeightDialog();
    }

    /**
     * The remark screen opens with the current remark and order number; its result comes back to
     * the host activity's onActivityResult under request code 1008.
     */
    @OnClick(R2.id.ll_remark)
    protected void toRemark() {
        UtTracker.trackPageEvent("pg_buy", "buy_remark_ck");
        Intent intent = new Intent(activity, PTRemarkActivity.class);
        intent.putExtra("content", senderModel.getRemark());
        intent.putExtra("order_no", senderModel.getOriginal_index());
        activity.startActivityForResult(intent, 1008);
    }

    @OnClick(R2.id.id_phone_protect_info)
    public void gotoPhonProtectWebPage() {
        openPhoneProtectPage();
    }

    /**
     * The dialog's minimum is the full page's current goods price rounded to two places. If that
     * price is empty or does not parse as a double, the minimum stays 0.
     */
    @OnClick(R2.id.add_order_insurance_layout)
    protected void orderSourceClick() {
        double minValue = 0;
        if (!TextUtils.isEmpty(fullPageView.getGoodsPrice())) {
            try {
                minValue = DoubleRounder.roundDouble(Double.valueOf(fullPageView.getGoodsPrice()), 2);
            } catch (Throwable je) {
            }
        }
        SendOrderDialogs.showInsureValueInput(activity, minValue, new SendOrderDialogs.InsureValueCallback() {
            @Override
            public void onValueEntered(double value) {
                // Entering a value always leaves the row editable, and the order price is
                // re-requested afterwards because the insured value feeds into it.
                setInsuredValue(value + "", true);
                fullPageView.requestOrderPrice();
            }
        });
    }

    /**
     * An empty value clears the text and sets the goods price to 0.0. A parsable value is rounded
     * to two places and shown with a "¥" prefix, e.g. "12.5" shows "¥12.5".
     */
    public void setInsuredValue(String value, boolean limitedValue) {
        if (TextUtils.isEmpty(value)) {
            insureValueText.setText("");
            fullPageView.setGoodsPrice(0.0);
        } else {
            try {
                Double cost = DoubleRounder.roundDouble(Double.valueOf(value), 2);
                insureValueText.setText("¥" + cost);
                fullPageView.setGoodsPrice(cost);
            } catch (Throwable je) {
                ToastHelper.showCenteredLong("物品金额有问题，请检查后输入");
                // On a parse failure the toast is shown and the method returns early, so
                // clickability and arrow visibility keep their previous state.
                return;
            }
        }
        // limitedValue decides whether the row can be tapped again and whether its arrow shows;
        // updateInsureHint relies on this clickable state.
        add_order_insurance_layout.setClickable(limitedValue);
        if (!limitedValue) {
            add_order_insurance_arrow.setVisibility(GONE);
        } else {
            add_order_insurance_arrow.setVisibility(VISIBLE);
        }
    }

    /**
     * Displays the weight reported by the price model, showing "1kg" when it reports 0. Only the
     * label changes, not goodsWeight or the shop model.
     */
    public void refreshWeightText() {
        if (null == orderPriceModel || null == shopListModel || null == orderPriceModel.getPrice_info()) {
            return;
        }
        StringBuilder content = new StringBuilder();
        int actualWeight = orderPriceModel.weight;
        if (actualWeight != 0) {
            content.append(actualWeight);
        } else {
            content.append("1");
        }
        content.append("kg");

        mTvGoodsWeightVaule.setText(content.toString());
    }

    @OnClick(R.id.take_goods_time_layout)
    protected void takeTimeClick() {
        UtTracker.trackPageEvent("pg_buy", "buy_time_ck");

        showPickTimeDialog();
    }

    /**
     * Stores the model and, when its first day has at least one time, applies that earliest time
     * as the initial selection. The stored time is in seconds and is multiplied by 1000 before
     * formatting as HH:mm.
     */
    public void setPickUpTime(PTPickUpTimeModel pickUpTimeModel) {
        this.pickUpTimeModel = pickUpTimeModel;
        if (null != pickUpTimeModel && null != pickUpTimeModel.getPick_day_list() && pickUpTimeModel.getPick_day_list().size() > 0 && null != pickUpTimeModel.getPick_day_list().get(0).getPick_time_list() && pickUpTimeModel.getPick_day_list().get(0).getPick_time_list().size() > 0) {
            long time = pickUpTimeModel.getPick_day_list().get(0).getPick_time_list().get(0);
            DialogItemModel itemModel = new DialogItemModel("0", CommonUtils.formatMillis(time * 1000, "HH:mm"), false);
            itemModel.setRealValue(time + "");
            applyPickUpTime(null, itemModel, true, pickUpTimeModel);
        }
    }

    /**
     * Writes the chosen time, as a seconds string, into the sender model. It then sets the label
     * and the model's immediate flag to "1" for immediate pickup or "0" for scheduled pickup.
     */
    protected void applyPickUpTime(DialogItemModel 天, DialogItemModel time, boolean isInit, PTPickUpTimeModel model) {
        if (null != time) {
            senderModel.pickup_time = time.getRealValue();
            String realTime = CommonUtils.formatMillis(Long.valueOf(time.getRealValue()) * 1000, "HH:mm");
            // In init mode the immediate or scheduled choice comes from the supplied model's flag,
            // and the label uses the first day's display text.
            if (isInit) {
                if (ShopListInMapModel.IMMEDIAE_DELIVER_YES.equals(model.getImmediate_flag())) {
                    takeTimeText.setText("立即取货");
                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("1");
                    }
                } else {
                    takeTimeText.setText("预计 " + model.getPick_day_list().get(0).getDay_show() + realTime + " 取货");
                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("0");
                    }
                }
            } else {
                // In dialog mode an item whose text contains "立即取货" means immediate pickup;
                // otherwise the label is only updated when a day item is present, but the flag is
                // still set to "0".
                if (time.getValue().contains("立即取货")) {
                    takeTimeText.setText("立即取货");
                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("1");
                    }
                } else {
                    if (null != 天) {
                        takeTimeText.setText("预计 " + 天.getValue() + realTime + " 取货");
                    }
                    if (pickUpTimeModel != null) {
                        pickUpTimeModel.setImmediate_flag("0");
                    }
                }
            }

        }

        // The listener is notified whenever a pickup model is held, even when time was null. The
        // listener must be set by then, because this call has no null check.
        if (pickUpTimeModel != null) {
            updateFilterCallback.onPickUpTimeSelected(pickUpTimeModel);
        }
    }

    public void openPhoneProtectPage() {
        UserSession.getNavigator().toPhoneProtectPage();
    }

    public void setiUpdateFilterCallback(SendOrderViewListener updateFilterCallback) {
        this.updateFilterCallback = updateFilterCallback;
    }

    public void setSenderModel(SendOrderModel model) {
        this.senderModel = model;
    }

    /**
     * Returns early unless setShopData has supplied both shop models. The raw content is shown,
     * not the composite format that showRemark builds.
     */
    public void setRemark(String content) {
        if (originShopModel == null || shopListModel == null) {
            return;
        }

        // 本地保存备注
        senderModel.setRemark(content);
        if (updateFilterCallback != null) {
            updateFilterCallback.onOrderLoaded(this.senderModel);
        }
        mTvRemark.setText(content);
    }

    public void refreshState() {
    }

    /**
     * Shows a one-button prompt asking the user to choose a delivery capacity; its only button
     * just dismisses the dialog.
     */
    public void showCapacityTip() {
        new OneButtonDialog(activity)
                .setContent("请选择运力")
                .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Only the value 1 shows the anonymous section; any other value hides it, without changing
     * anonymousEnabled.
     */
    public void setAnonymousVisible(int isAnonymous) {
        if (isAnonymous == 1) {
            mAnonymousSection.setVisibility(VISIBLE);
        } else {
            mAnonymousSection.setVisibility(GONE);
        }
    }

    /**
     * Must be called before any weight, pickup-time or insured-value edit, since those paths call
     * into the full page without a null check.
     */
    public void setAddFullPageView(AddOrderViewFullPage fullPageView) {
        this.fullPageView = fullPageView;
    }
}
