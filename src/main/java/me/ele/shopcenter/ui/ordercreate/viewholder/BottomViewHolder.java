/*
 * Drives the bottom bar of the order-creation screen: total fee, distance, tip stepper, a
 * fee-detail hint and a confirm button. Lifecycle hooks either collapse the bar (hide) or restore
 * it (resetFeeViews plus showBarViews). Total, tip and distance are read back from the
 * CreateOrderPresenter on every redraw rather than cached here. Tip clicks write through
 * presenter.setTip and then redraw the tip and total text. Confirm clicks are throttled, ignored
 * while loading, and otherwise call presenter.submitOrder. Whether the tip controls show depends
 * on the shop's working product in AppSession, and AppSession also remembers that the fee hint was
 * dismissed.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.ui.order.FeeDetailActivity;
import me.ele.shopcenter.ui.ordercreate.CreateOrderActivity;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;

public class BottomViewHolder extends BaseViewHolder {

    @Bind(R.id.ll_false_button_container)
    LinearLayout llFalseButtonContainer;
    @Bind(R.id.ll_confirm_button_container)
    LinearLayout llConfirmButtonContainer;
    @Bind(R.id.btn_confirm)
    ProgressButton btnConfirm;
    // distance
    @Bind(R.id.ll_distance_container)
    LinearLayout llDistanceContainer;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.v_line_2)
    View vline2;
    // fee
    @Bind(R.id.tv_total_fee_title)
    TextView tvTotalFeeTitle;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.ib_fee_detail)
    ImageButton ibFeeDetail;
    @Bind(R.id.v_right_padding)
    View vRightPadding;
    // tip
    @Bind(R.id.ib_plus_btn)
    ImageButton ibPlusBtn;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.ib_minus_btn)
    ImageButton ibMinusBtn;
    @Bind(R.id.v_center_padding)
    View vCenterPadding;
    @Bind(R.id.v_line_1)
    View vLine1;
    // fee detail tip
    @Bind(R.id.iv_triangle)
    ImageView ivTriangle;
    @Bind(R.id.ll_fee_detail_tip_container)
    LinearLayout llFeeDetailTipContainer;
    @Bind(R.id.ib_close_fee_detail_tip)
    ImageButton ibCloseFeeDetailTip;

    /**
     * Shown when no delivery fee is loaded or when the computed total is negative.
     */
    private static final String DEFAULT_FEE_TEXT = "￥0.00";

    private Context context;
    private CreateOrderPresenter presenter;
    /**
     * Set by the first bindClickListeners call, so the listeners and the confirm-button
     * subscription are attached once even though refresh, reset and clear each call it.
     */
    private boolean listenersBound = false;

    public BottomViewHolder(View view, CreateOrderPresenter presenter) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        this.presenter = presenter;
    }

    @Override
    public void hide() {
        // The placeholder container is shown while every fee, distance and confirm view is gone.
        // resetFeeViews and showFee hide it again.
        llFalseButtonContainer.setVisibility(View.VISIBLE);
        hideFeeDetailTip();
        hideFeeViews();
        hideDistance();
        hideConfirmContainer();
    }

    @Override
    public void refresh() {
        resetFeeViews();
        updateTipView();
        bindClickListeners();
    }

    @Override
    public void reset() {
        resetFeeViews();
        updateTipView();
        bindClickListeners();
    }

    @Override
    public void clear() {
        resetFeeViews();
        updateTipView();
        bindClickListeners();
    }

    /**
     * Unlike refresh, reset and clear, this leaves the listeners alone. onHide and onShow use it
     * when only texts and visibility need restoring.
     */
    @Override
    public void resetAll() {
        resetFeeViews();
        updateTipView();
    }

    @Override
    public void onHide() {
        resetAll();
    }

    @Override
    public void refreshAll() {
        if (presenter.getRecipient() == null) setConfirmEnabled(false);
    }

    @Override
    public void onShow() {
        // With no fee loaded the bar returns to its defaults. Otherwise the fee's total, distance
        // and detail button are shown.
        DeliveryFee fee = presenter.getDeliveryFee();
        if (fee == null) resetAll();
        else showFee(fee);
    }

    @Override
    public void onPause() {
        if (presenter.isFeeLoading()) setConfirmEnabled(false);
    }

    @Override
    public void onDestroy() {
        // No state to clear in this implementation
    }

    /**
     * Returns the bar to its no-fee state: hint hidden, total rebuilt (the default text when there
     * is no fee), detail button hidden, distance "0km" and confirm disabled. The bar rows are then
     * made visible again.
     */
    private void resetFeeViews() {
        llFeeDetailTipContainer.setVisibility(View.GONE);
        ivTriangle.setVisibility(View.GONE);
        tvTotalFee.setText(buildTotalFeeText());
        ibFeeDetail.setVisibility(View.GONE);
        tvDistance.setText("0km");
        btnConfirm.setEnabled(false);
        llFalseButtonContainer.setVisibility(View.GONE);
        showBarViews();
    }

    private void showBarViews() {
        llConfirmButtonContainer.setVisibility(View.VISIBLE);
        llDistanceContainer.setVisibility(View.VISIBLE);
        vline2.setVisibility(View.VISIBLE);
        tvTotalFeeTitle.setVisibility(View.VISIBLE);
        tvTotalFee.setVisibility(View.VISIBLE);
        vRightPadding.setVisibility(View.VISIBLE);
        vCenterPadding.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.VISIBLE);
        // All three tip controls share one visibility, which is gone when the working product
        // cannot take a tip.
        int tipVisibility = DeliveryProduct.cannotAddTip(AppSession.getShop().getWorkingProduct())
                ? View.GONE : View.VISIBLE;
        ibPlusBtn.setVisibility(tipVisibility);
        tvTip.setVisibility(tipVisibility);
        ibMinusBtn.setVisibility(tipVisibility);
    }

    private void updateTipView() {
        if (DeliveryProduct.cannotAddTip(AppSession.getShop().getWorkingProduct())) {
            ibMinusBtn.setVisibility(View.GONE);
            ibPlusBtn.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        } else {
            // The visibility was already set by showBarViews, so this branch only refreshes the
            // text.
            tvTip.setText(buildTipText());
        }
    }

    private void bindClickListeners() {
        if (!listenersBound) {
            listenersBound = true;
            ibFeeDetail.setOnClickListener(new FeeDetailClickListener());
            ibPlusBtn.setOnClickListener(new PlusClickListener());
            ibMinusBtn.setOnClickListener(new MinusClickListener());
            ibCloseFeeDetailTip.setOnClickListener(new CloseTipClickListener());
            // throttleFirst lets only the first click in each 500 ms window through, so a quick
            // double tap reaches onConfirmClick once.
            RxView.clicks(btnConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onConfirmClick());
        }
    }

    final void onConfirmClick() {
        // While the button shows its loading state a click submits nothing, so an order in flight
        // is not sent twice.
        if (!btnConfirm.isLoading()) presenter.submitOrder();
    }

    private void showFee(DeliveryFee fee) {
        tvTotalFee.setText(buildTotalFeeText());
        ibFeeDetail.setVisibility(View.VISIBLE);
        tvDistance.setText((fee.getDeliveryDistance()) + "km");
        llFalseButtonContainer.setVisibility(View.GONE);
        showBarViews();
    }

    public void refreshTotalFee() {
        tvTotalFee.setText(buildTotalFeeText());
    }

    /**
     * This does not flip the current state. The hint shows unless AppSession records it as
     * dismissed, and hides otherwise.
     */
    public void toggleFeeDetailTip() {
        boolean isVisible = !AppSession.isFeeDetailTipHidden();
        if (isVisible) {
            llFeeDetailTipContainer.setVisibility(View.VISIBLE);
            ivTriangle.setVisibility(View.VISIBLE);
        } else {
            llFeeDetailTipContainer.setVisibility(View.GONE);
            ivTriangle.setVisibility(View.GONE);
        }
    }

    private void hideFeeDetailTip() {
        llFeeDetailTipContainer.setVisibility(View.GONE);
        ivTriangle.setVisibility(View.GONE);
    }

    private void hideFeeViews() {
        tvTotalFeeTitle.setVisibility(View.GONE);
        tvTotalFee.setVisibility(View.GONE);
        ibFeeDetail.setVisibility(View.GONE);
        vRightPadding.setVisibility(View.GONE);
        ibPlusBtn.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        ibMinusBtn.setVisibility(View.GONE);
        vCenterPadding.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);
    }

    private void hideDistance() {
        llDistanceContainer.setVisibility(View.GONE);
        vline2.setVisibility(View.GONE);
    }

    private void hideConfirmContainer() {
        llConfirmButtonContainer.setVisibility(View.GONE);
    }

    private String buildTipText() {
        return "小费" + presenter.getTip() + "元";
    }

    /**
     * The total is tip plus delivery money, minus the discount fee when one is applied. Example:
     * tip 3, money 10.0 and discount 4.0 give 9.0, shown as "￥" plus the formatted amount. A
     * discount of 15.0 gives -2.0, which is negative, so the default text is shown.
     */
    private String buildTotalFeeText() {
        boolean isDiscount = presenter.isDiscountApplied();
        int tip = presenter.getTip();
        DeliveryFee fee = presenter.getDeliveryFee();
        if (fee == null) return DEFAULT_FEE_TEXT;
        
        Double feeMoney = fee.getDeliveryMoney();
        Double totalMoney;
        if (isDiscount) {
            double discountFee = fee.getDiscountFee();
            totalMoney = tip + feeMoney - discountFee;
        } else {
            totalMoney = tip + feeMoney;
        }
        
        return totalMoney.doubleValue() < 0 ? DEFAULT_FEE_TEXT :
                "￥" + PhoneUtils.formatMoney(totalMoney);
    }

    /**
     * Raises the tip by one, up to 20. The step from 0 to 1 swaps the minus icon from grey to
     * active. The presenter is updated before both texts are rebuilt, because both read the tip
     * back from it.
     */
    private class PlusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int tip = presenter.getTip();
            if (tip == 20) return;
            
            tip++;
            if (tip == 1) {
                ibMinusBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_minus));
            }
            presenter.setTip(tip);
            tvTip.setText(buildTipText());
            tvTotalFee.setText(buildTotalFeeText());
        }
    }

    /**
     * Lowers the tip by one, never below 0, and greys the minus icon on reaching 0, mirroring the
     * plus listener.
     */
    private class MinusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int tip = presenter.getTip();
            if (tip == 0) return;
            
            tip--;
            if (tip == 0) {
                ibMinusBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_minus_grey));
            }
            presenter.setTip(tip);
            tvTip.setText(buildTipText());
            tvTotalFee.setText(buildTotalFeeText());
        }
    }

    private class FeeDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            new EventTracker(context).setPageId("467").setEventId("2707").send();
            dismissFeeDetailTip();
            DeliveryFee fee = presenter.getDeliveryFee();
            int tip = presenter.getTip();
            if (fee != null) {
                // The presenter's fee object is changed in place, storing the tip times 100 (a tip
                // of 5 becomes 500), before it is handed to FeeDetailActivity. With no fee loaded,
                // nothing opens.
                fee.setTip(tip * 100);
                FeeDetailActivity.start((CreateOrderActivity) context, fee, 101);
            }
        }
    }

    /**
     * The dismissal is recorded in AppSession first, so later toggleFeeDetailTip calls keep the
     * hint hidden.
     */
    private void dismissFeeDetailTip() {
        AppSession.markFeeDetailTipDismissed();
        llFeeDetailTipContainer.setVisibility(View.GONE);
        ivTriangle.setVisibility(View.GONE);
    }

    private class CloseTipClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismissFeeDetailTip();
        }
    }

    /**
     * refreshAll and onPause call this only to disable the button.
     */
    public void setConfirmEnabled(boolean enable) {
        btnConfirm.setEnabled(enable);
    }

    public void setConfirmLoading(boolean isLoading) {
        btnConfirm.setLoading(isLoading);
    }
}
