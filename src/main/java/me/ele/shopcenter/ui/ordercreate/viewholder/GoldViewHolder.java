/*
 * Shows the gold-coin discount row of the order form and keeps the checkbox, the presenter's
 * discount flag and the delivery fee's discount toggle in agreement. onShow reads the presenter's
 * DeliveryFee and picks one of three states: usable discount, error, or none. refresh, reset,
 * clear and resetAll all fall back to the no-discount state, and the first three also attach the
 * checkbox listener once. Toggling the box writes the toggle into the fee and asks the presenter
 * to refresh the fee.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.util.PhoneUtils;

public class GoldViewHolder extends BaseViewHolder {

    @Bind(R.id.ll_gold)
    LinearLayout llGold;

    @Bind(R.id.tv_discount)
    TextView tvDiscount;

    @Bind(R.id.cb_discount)
    CheckBox cbDiscount;

    private boolean listenersBound = false;

    private Context context;

    private CreateOrderPresenter controller;

    public GoldViewHolder(View rootView, CreateOrderPresenter controller) {
        ButterKnife.bind(this, rootView);
        this.context = rootView.getContext();
        this.controller = controller;
    }

    @Override
    public void hide() {
        llGold.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        resetDiscountView();
        bindListeners();
    }

    @Override
    public void reset() {
        resetDiscountView();
        bindListeners();
    }

    @Override
    public void clear() {
        resetDiscountView();
        bindListeners();
    }

    @Override
    public void resetAll() {
        resetDiscountView();
    }

    @Override
    public void onHide() {
        resetAll();
    }

    @Override
    public void refreshAll() {
    }

    @Override
    public void onShow() {
        // Example: a discount of 0 with goldSystemNormal 1 fails the first test, and because the
        // second test needs goldSystemNormal 0, it ends in the no-discount state. A null discount
        // also gives no discount, whatever the flag is.
        DeliveryFee fee = controller.getDeliveryFee();

        if (fee == null) {
            showNoDiscount();
        } else if ((fee.getDiscount() != null && fee.getGoldSystemNormal() == 1 && fee.getDiscount().intValue() > 0)) {
            showDiscount(fee);
        } else if (fee.getDiscount() != null && fee.getGoldSystemNormal() == 0) {
            // The toggle is cleared here directly because the box may already be unchecked, and in
            // that case the listener would not fire.
            fee.setDiscountToggle(0);
            showErrorDiscount();
        } else {
            showNoDiscount();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    private void resetDiscountView() {
        showNoDiscount();
    }

    private void bindListeners() {
        if (!listenersBound) {
            listenersBound = true;
            cbDiscount.setOnCheckedChangeListener(new DiscountCheckedListener());
        }
    }

    private void showDiscount(DeliveryFee fee) {
        tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.grey_deep));
        // With a discount of 100, the text reads 可用100金币抵¥ followed by the formatted fee.
        tvDiscount.setText("可用" + fee.getDiscount() + "金币抵¥" + PhoneUtils.formatMoney(fee.getDiscountFee()));
        cbDiscount.setEnabled(true);
        // The box starts in whatever state the fee's toggle already holds.
        setDiscountChecked(fee.isOpenDiscountToggle());
    }

    private void clearDiscountState() {

    }

    public void showErrorDiscount() {
        tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        tvDiscount.setText(PhoneUtils.getString(R.string.error_discount));
        cbDiscount.setEnabled(false);
        setDiscountChecked(false);
    }

    private void showNoDiscount() {
        tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        tvDiscount.setText(PhoneUtils.getString(R.string.no_discount));
        cbDiscount.setEnabled(false);
        setDiscountChecked(false);
    }

    /**
     * Once the listener is bound, a change here fires DiscountCheckedListener, which calls back
     * with the same value. That second setChecked changes nothing, so there is no recursion. A
     * real change also writes the fee toggle and refreshes the fee, so showNoDiscount on a checked
     * box clears the toggle too.
     */
    public void setDiscountChecked(boolean checked) {
        cbDiscount.setChecked(checked);
        controller.setDiscountChecked(checked);
    }

    private class DiscountCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DeliveryFee fee = controller.getDeliveryFee();
            if (isChecked) {
                setDiscountChecked(true);
                if (fee != null) {
                    fee.setDiscountToggle(1);
                }
            } else {
                setDiscountChecked(false);
                if (fee != null) {
                    fee.setDiscountToggle(0);
                }
            }

            // Runs in both directions, after the toggle is written, so the presenter refreshes
            // with the updated toggle.
            controller.refreshFee();
        }
    }
}
