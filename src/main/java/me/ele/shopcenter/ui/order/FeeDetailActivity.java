/*
 * Shows the breakdown of a delivery fee for one order. Callers open it either with a DeliveryFee
 * already in hand or with an order id; for an order id, onCreate loads the fee from OrderService
 * behind a loading dialog. Both paths end in bindFeeViews, which fills in the total, one row per
 * fee part that is above zero, the discount, and the visibility of the charge rule link. Which
 * extra the intent carries also decides how the total and the discount are chosen. Opening plays
 * zoom_in and every finish plays zoom_out, so the two animations form a pair.
 */
package me.ele.shopcenter.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.LoadingDialog;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.ui.web.BaseWebActivity;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Description : 配送费明细activity
 */

@ActivityLayout(R.layout.activity_fee_detail)
public class FeeDetailActivity extends BaseActivity {
    /**
     * Rule-type values passed under KEY_FEE_RULE_TYPE. Only RULE_TYPE_HIDE_CHARGE_RULE hides the
     * rule link; any other int, including this default, shows it.
     */
    public static final int RULE_TYPE_DEFAULT = 101;
    public static final int RULE_TYPE_HIDE_CHARGE_RULE = 102;
    /**
     * Intent keys. KEY_FEE holds a parcelable DeliveryFee and KEY_DETAIL holds an order id as a
     * long. Which of them is present decides both the load path in onCreate and the display rules
     * in bindFeeViews.
     */
    private static final String KEY_FEE = "key_fee";
    private static final String KEY_DETAIL = "key_detail";
    private static final String KEY_FEE_RULE_TYPE = "key_fee_rule_type";
    @Bind(R.id.tv_delivery_fee)
    TextView deliveryFeeTv;
    @Bind(R.id.tv_base_price)
    TextView basePriceTv;
    @Bind(R.id.tv_pre_over_distance)
    TextView preOverDistanceTv;
    @Bind(R.id.tv_over_distance_price)
    TextView overDistancePriceTv;
    @Bind(R.id.tv_pre_over_weight)
    TextView preOverWeightTv;
    @Bind(R.id.tv_over_weight_price)
    TextView overWeightPriceTv;
    @Bind(R.id.tv_pre_self_fixed)
    TextView preSelfFixedTv;
    @Bind(R.id.tv_self_fixed_fee)
    TextView selfFixedFeeTv;
    @Bind(R.id.tv_pre_self_percent)
    TextView preSelfPercentTv;
    @Bind(R.id.tv_self_percent_fee)
    TextView selfPercentFeeTv;
    @Bind(R.id.tv_pre_customer)
    TextView preCustomerTv;
    @Bind(R.id.tv_customer_fee)
    TextView customerFeeTv;
    @Bind(R.id.tv_pre_sig_percent)
    TextView preSigPercentTv;
    @Bind(R.id.tv_sig_percent_fee)
    TextView sigPercentFeeTv;
    @Bind(R.id.tv_pre_time_part)
    TextView preTimePartTv;
    @Bind(R.id.tv_time_part_price)
    TextView timePartPriceTv;
    @Bind(R.id.tv_pre_weather)
    TextView preWeatherTv;
    @Bind(R.id.tv_weather_price)
    TextView weatherPriceTv;
    @Bind(R.id.tv_pre_tip)
    TextView preTipTv;
    @Bind(R.id.tv_tip_price)
    TextView tipPriceTv;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_tip_total)
    TextView tvTipTotal;
    @Bind(R.id.tv_discount)
    TextView tvDiscount;
    @Bind(R.id.tv_tip_discount)
    TextView tvTipDiscount;
    @Bind(R.id.ib_close)
    ImageButton closeIb;
    @Bind(R.id.tv_look_charge_rule)
    TextView tvLookChargeRule;

    /**
     * This is filled either from the intent or by the network callback, and bindFeeViews
     * dereferences it without a null check, so it must be set before that call.
     */
    DeliveryFee deliveryFee;

    /**
     * The intent is kept so that bindFeeViews can check again which extra started the screen; it
     * stays null until onCreate runs.
     */
    private Intent intent;
    /**
     * One dialog instance is shared by the show in doOnSubscribe and the dismiss in both result
     * branches.
     */
    LoadingDialog loadingDialog =  LoadingDialog.newInstance();

    /**
     * The fee object is passed whole, so no request is made. The transition override comes after
     * the start call so that the zoom_in animation applies to this launch.
     */
    public static void start(Activity context, DeliveryFee fee, int feeRuleType) {
        Intent starter = new Intent(context, FeeDetailActivity.class);
        starter.putExtra(KEY_FEE, fee);
        starter.putExtra(KEY_FEE_RULE_TYPE, feeRuleType);
        ActivityCompat.startActivity(context, starter, null);
        context.overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * For an order id, onCreate fetches the fee itself. Only an id above zero triggers that
     * request; with 0, the screen opens with the layout's default text.
     */
    public static void start(Activity context, long orderId, int feeRuleType) {
        Intent starter = new Intent(context, FeeDetailActivity.class);
        starter.putExtra(KEY_DETAIL, orderId);
        starter.putExtra(KEY_FEE_RULE_TYPE, feeRuleType);
        ActivityCompat.startActivity(context, starter, null);
        context.overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * Opens the breakdown for an order id, for a result under that request code.
     */
    public static void startForResult(Activity context, long orderId, int requestCode) {
        // No rule type is put in the intent here, so bindFeeViews leaves the link's visibility as
        // the layout sets it.
        Intent starter = new Intent(context, FeeDetailActivity.class);
        starter.putExtra(KEY_DETAIL, orderId);
        ActivityCompat.startActivityForResult(context, starter, requestCode, null);
        context.overridePendingTransition(R.anim.zoom_in, 0);
    }

    /**
     * KEY_FEE is checked first, so an intent that carries both extras uses the fee object and
     * ignores the order id. With neither extra present, nothing is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_FEE)) {
            deliveryFee = intent.getParcelableExtra(KEY_FEE);
            bindFeeViews();
        } else if (intent != null && intent.hasExtra(KEY_DETAIL)) {
            // 0 is the fallback when the extra cannot be read as a long, and the check below
            // treats 0 the same as a missing id.
            long id = intent.getLongExtra(KEY_DETAIL, 0);
            if (id > 0) {
                // Load the fee of the given order, showing a loading dialog meanwhile
                OrderService.getInstance().getDeliveryFee(id)
                        .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                        .subscribe(fee -> {
                            // The field has to be assigned before bindFeeViews runs, since that
                            // method reads only the field and not this parameter.
                            deliveryFee = fee;
                            loadingDialog.dismiss();
                            bindFeeViews();
                        }, throwable -> {
                            // On failure, the dialog is closed and the error message is toasted;
                            // the views keep their layout defaults and no retry is made.
                            loadingDialog.dismiss();
                            ToastUtil.show(throwable.getMessage());
                        });
            }
        }
    }

    /**
     * Views are only ever made visible or given new text here, never hidden. Calling this twice
     * therefore never removes a row that an earlier call showed.
     */
    final void bindFeeViews() {
        if (intent != null && intent.hasExtra(KEY_FEE)) {
            // With a fee object, the discounted total is shown only when a discount exists and its
            // toggle is open; otherwise the total before discount is shown. The order-id path
            // below always shows the discounted total.
            if(deliveryFee.getDiscount() != null && deliveryFee.isOpenDiscountToggle()){
                deliveryFeeTv.setText(PhoneUtils.formatTotalFee(deliveryFee.getTotalDeliveryFee()));
            }else{
                deliveryFeeTv.setText(PhoneUtils.formatTotalFee(deliveryFee.getTotalDeliveryFeeNoDiscount()));
            }
        } else if (intent != null && intent.hasExtra(KEY_DETAIL)) {
            deliveryFeeTv.setText(PhoneUtils.formatTotalFee(deliveryFee.getTotalDeliveryFee()));
        }

        // The base price has no label view to reveal; a value of 0 or less leaves the layout's own
        // text in place.
        if (deliveryFee.getStartFee() > 0) {
            basePriceTv.setText(PhoneUtils.formatMoney(deliveryFee.getStartFee()) + "元");
        }
        // Each of the following parts is written, and its label made visible, only when it is
        // above zero. For example, a distanceFee of 0 keeps the over-distance row as the layout
        // defines it.
        if (deliveryFee.getDistanceFee() > 0) {
            overDistancePriceTv.setText(PhoneUtils.formatMoney(deliveryFee.getDistanceFee()) + "元");
            preOverDistanceTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getWeightFee() > 0) {
            overWeightPriceTv.setText(PhoneUtils.formatMoney(deliveryFee.getWeightFee()) + "元");
            preOverWeightTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getSelfFixedFee() > 0) {
            selfFixedFeeTv.setText(PhoneUtils.formatMoney(deliveryFee.getSelfFixedFee()) + "元");
            preSelfFixedTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getSelfPercentFee() > 0) {
            selfPercentFeeTv.setText(PhoneUtils.formatMoney(deliveryFee.getSelfPercentFee()) + "元");
            preSelfPercentTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getCustomerFee() > 0) {
            customerFeeTv.setText(PhoneUtils.formatMoney(deliveryFee.getCustomerFee()) + "元");
            preCustomerTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getSigPercentFee() > 0) {
            sigPercentFeeTv.setText(PhoneUtils.formatMoney(deliveryFee.getSigPercentFee()) + "元");
            preSigPercentTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getTimeFee() > 0) {
            timePartPriceTv.setText(PhoneUtils.formatMoney(deliveryFee.getTimeFee()) + "元");
            preTimePartTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getWeatherFee() > 0) {
            weatherPriceTv.setText(PhoneUtils.formatMoney(deliveryFee.getWeatherFee()) + "元");
            // A weather code of 0 keeps the label's default text; any other code appends the
            // weather name in full-width parentheses.
            if (deliveryFee.getWeatherCode() != 0) {
                preWeatherTv.setText("天气加价（" + deliveryFee.getWeatherName() + "）");
            }
            preWeatherTv.setVisibility(View.VISIBLE);
        }
        if (deliveryFee.getTip() > 0) {
            tipPriceTv.setText(PhoneUtils.formatMoney(deliveryFee.getTip()) + "元");
            preTipTv.setVisibility(View.VISIBLE);
        }
        // This line always shows the total before discount, whichever path supplied the fee.
        tvTipTotal.setText(PhoneUtils.formatTotalFee(deliveryFee.getTotalDeliveryFeeNoDiscount()) + "元");
        // The two paths apply different discount rules. A fee object with a discount of 0 and the
        // toggle open still shows a "—0" row; the same fee loaded by order id shows no row,
        // because that path requires a discount above zero and ignores the toggle.
        if (intent != null && intent.hasExtra(KEY_FEE)) {
            if (deliveryFee.getDiscount() != null && deliveryFee.isOpenDiscountToggle()) {
                // The leading dash marks the amount as subtracted, so getDiscountFee is expected
                // as a positive number.
                tvTipDiscount.setText("—" + PhoneUtils.formatMoney(deliveryFee.getDiscountFee()) + "元");
                tvDiscount.setVisibility(View.VISIBLE);
            }
        } else if (intent != null && intent.hasExtra(KEY_DETAIL)) {
            if (deliveryFee.getDiscount() != null && deliveryFee.getDiscount() > 0) {
                tvTipDiscount.setText("—" + PhoneUtils.formatMoney(deliveryFee.getDiscountFee()) + "元");
                tvDiscount.setVisibility(View.VISIBLE);
            }
        }

        // Without this extra, which is the case for startForResult, the link keeps the visibility
        // set in the layout.
        if (intent != null && intent.hasExtra(KEY_FEE_RULE_TYPE)) {
            int type = intent.getIntExtra(KEY_FEE_RULE_TYPE, RULE_TYPE_DEFAULT);
            tvLookChargeRule.setVisibility(type == RULE_TYPE_HIDE_CHARGE_RULE ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_look_charge_rule)
    public void lookChargeRule() {
        // The page address is built from the session's web host plus a fixed path, and the page
        // title comes from a string resource.
        Router router = new Router(AppSession.getWebHost() + "/delivery-fee-rule/#/index?effective=1", PhoneUtils.getString(R.string.title_charge_rule_2));
        router.setFullUrl(true);
        BaseWebActivity.start(this, router);
    }

    @OnClick(R.id.ib_close)
    public void closeActivity() {
        // This goes through the overridden finish below, so the close button also plays the
        // zoom_out exit animation.
        finish();
    }

    /**
     * Every way of leaving the screen that calls finish, including the close button, gets the
     * zoom_out exit. The override has to run after super.finish() to take effect for this
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }
}
