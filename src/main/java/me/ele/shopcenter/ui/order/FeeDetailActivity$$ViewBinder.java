/*
 * Connects every widget of FeeDetailActivity's layout to its fields and wires its two click
 * actions. It fills twenty-four TextView fields for the fee breakdown and looks up the close
 * button and the charge rule link. It then sets a debouncing click listener on each of those two
 * views that calls closeActivity or lookChargeRule on the activity. unbind clears all twenty-six
 * fields, but it does not remove the two listeners, and these still hold the activity. Each id
 * must exist in activity_fee_detail, or bind stops with an error that names the field.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class FeeDetailActivity$$ViewBinder<T extends FeeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The text views are bound first, in the same order as the fields are declared; the order
        // only affects which missing id is reported first.
        target.deliveryFeeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_delivery_fee, "field 'deliveryFeeTv'"), R.id.tv_delivery_fee, "field 'deliveryFeeTv'");
        target.basePriceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_base_price, "field 'basePriceTv'"), R.id.tv_base_price, "field 'basePriceTv'");
        target.preOverDistanceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_over_distance, "field 'preOverDistanceTv'"), R.id.tv_pre_over_distance, "field 'preOverDistanceTv'");
        target.overDistancePriceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_over_distance_price, "field 'overDistancePriceTv'"), R.id.tv_over_distance_price, "field 'overDistancePriceTv'");
        target.preOverWeightTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_over_weight, "field 'preOverWeightTv'"), R.id.tv_pre_over_weight, "field 'preOverWeightTv'");
        target.overWeightPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_over_weight_price, "field 'overWeightPriceTv'"), R.id.tv_over_weight_price, "field 'overWeightPriceTv'");
        target.preSelfFixedTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_self_fixed, "field 'preSelfFixedTv'"), R.id.tv_pre_self_fixed, "field 'preSelfFixedTv'");
        target.selfFixedFeeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_self_fixed_fee, "field 'selfFixedFeeTv'"), R.id.tv_self_fixed_fee, "field 'selfFixedFeeTv'");
        target.preSelfPercentTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_self_percent, "field 'preSelfPercentTv'"), R.id.tv_pre_self_percent, "field 'preSelfPercentTv'");
        target.selfPercentFeeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_self_percent_fee, "field 'selfPercentFeeTv'"), R.id.tv_self_percent_fee, "field 'selfPercentFeeTv'");
        target.preCustomerTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_customer, "field 'preCustomerTv'"), R.id.tv_pre_customer, "field 'preCustomerTv'");
        target.customerFeeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_fee, "field 'customerFeeTv'"), R.id.tv_customer_fee, "field 'customerFeeTv'");
        target.preSigPercentTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_sig_percent, "field 'preSigPercentTv'"), R.id.tv_pre_sig_percent, "field 'preSigPercentTv'");
        target.sigPercentFeeTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_sig_percent_fee, "field 'sigPercentFeeTv'"), R.id.tv_sig_percent_fee, "field 'sigPercentFeeTv'");
        target.preTimePartTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_time_part, "field 'preTimePartTv'"), R.id.tv_pre_time_part, "field 'preTimePartTv'");
        target.timePartPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_part_price, "field 'timePartPriceTv'"), R.id.tv_time_part_price, "field 'timePartPriceTv'");
        target.preWeatherTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_weather, "field 'preWeatherTv'"), R.id.tv_pre_weather, "field 'preWeatherTv'");
        target.weatherPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_weather_price, "field 'weatherPriceTv'"), R.id.tv_weather_price, "field 'weatherPriceTv'");
        target.preTipTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_tip, "field 'preTipTv'"), R.id.tv_pre_tip, "field 'preTipTv'");
        target.tipPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_price, "field 'tipPriceTv'"), R.id.tv_tip_price, "field 'tipPriceTv'");
        target.tvTotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'"), R.id.tv_total, "field 'tvTotal'");
        target.tvTipTotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_total, "field 'tvTipTotal'"), R.id.tv_tip_total, "field 'tvTipTotal'");
        target.tvDiscount = finder.castView((View) finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'"), R.id.tv_discount, "field 'tvDiscount'");
        target.tvTipDiscount = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_discount, "field 'tvTipDiscount'"), R.id.tv_tip_discount, "field 'tvTipDiscount'");
        // One local variable is reused for both clickable views, because each one needs the raw
        // View for setOnClickListener as well as the cast field.
        View view;
        // The description names both the field and the method, so that an error raised when
        // ib_close is missing points at both things that depend on it.
        view = (View) finder.findRequiredView(source, R.id.ib_close, "field 'closeIb' and method 'closeActivity'");
        // The result is cast to ImageButton here, to match the declared type of closeIb.
        target.closeIb = (ImageButton) finder.castView(view, R.id.ib_close, "field 'closeIb'");
        // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving while
        // an earlier one is still being handled, so a double tap does not finish the activity
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target must be final so the anonymous listener can capture it; this click runs
                // closeActivity, which finishes with the zoom-out animation.
                target.closeActivity();
            }
        });
        // This is the same pattern as for the close button, used for the text link that leads to
        // the charge rule page.
        view = (View) finder.findRequiredView(source, R.id.tv_look_charge_rule, "field 'tvLookChargeRule' and method 'lookChargeRule'");
        target.tvLookChargeRule = (TextView) finder.castView(view, R.id.tv_look_charge_rule, "field 'tvLookChargeRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This opens the fee rule web page through BaseWebActivity; a quick second tap is
                // dropped by the debounce.
                target.lookChargeRule();
            }
        });
    }

    /**
     * After unbind, any later call to bindFeeViews on the same activity would throw a
     * NullPointerException on these fields, so unbind must run only after the views are no longer
     * needed.
     */
    @Override
    public void unbind(T target) {
        target.deliveryFeeTv = null;
        target.basePriceTv = null;
        target.preOverDistanceTv = null;
        target.overDistancePriceTv = null;
        target.preOverWeightTv = null;
        target.overWeightPriceTv = null;
        target.preSelfFixedTv = null;
        target.selfFixedFeeTv = null;
        target.preSelfPercentTv = null;
        target.selfPercentFeeTv = null;
        target.preCustomerTv = null;
        target.customerFeeTv = null;
        target.preSigPercentTv = null;
        target.sigPercentFeeTv = null;
        target.preTimePartTv = null;
        target.timePartPriceTv = null;
        target.preWeatherTv = null;
        target.weatherPriceTv = null;
        target.preTipTv = null;
        target.tipPriceTv = null;
        target.tvTotal = null;
        target.tvTipTotal = null;
        target.tvDiscount = null;
        target.tvTipDiscount = null;
        target.closeIb = null;
        target.tvLookChargeRule = null;
    }
}
