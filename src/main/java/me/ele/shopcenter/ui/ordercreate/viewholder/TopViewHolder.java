/*
 * Controls the top banner of the order-creation screen, made of a tip line and an error line. hide
 * shows a tip chosen from the shop's delivery service state. refresh, reset, clear and onHide hide
 * both lines at once, with no animation. onPause checks the presenter's phone, address and
 * delivery fee and shows the first failure with the top_in animation, or hides a visible error
 * with top_out. showError and hideError are public, so other code can drive the error line
 * directly between these lifecycle calls.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract.CreateOrderPresenter;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * 顶部栏 ViewHolder（提示栏 + 错误栏）
 */
public class TopViewHolder extends BaseViewHolder {

    @Bind(R.id.tv_top_tip)
    TextView tvTopTip;
    @Bind(R.id.tv_top_error)
    TextView tvTopError;

    private Context context;
    private CreateOrderPresenter callback;

    public TopViewHolder(View view, CreateOrderPresenter callback) {
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.callback = callback;
    }

    /**
     * A null pre-effective product selects the no-delivery-service tip, and any other value
     * selects the inactive-service tip. The error line is hidden immediately, without the
     * hideError animation.
     */
    @Override
    public void hide() {
        if (AppSession.getShop().getPreEffectiveProduct() == null) {
            tvTopTip.setText(R.string.toast_no_delivery_service);
        } else {
            tvTopTip.setText(R.string.toast_inactive_delivery_service);
        }
        tvTopTip.setVisibility(View.VISIBLE);
        tvTopError.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        clearErrorView();
    }

    @Override
    public void reset() {
        clearErrorView();
    }

    @Override
    public void clear() {
        clearErrorView();
    }

    @Override
    public void resetAll() {

    }

    @Override
    public void onHide() {
        clearErrorView();
    }

    @Override
    public void refreshAll() {

    }

    @Override
    public void onShow() {

    }

    /**
     * All three values are read from the presenter before any check, so later checks see the same
     * snapshot as earlier ones.
     */
    @Override
    public void onPause() {
        String phone = callback.getPhone();
        FeoAddress address = callback.getAddress();
        DeliveryFee deliveryFee = callback.getDeliveryFee();

        // Checks run in this order and only the first failure is shown. When all pass, any earlier
        // error is hidden.
        if (TextUtils.isEmpty(phone)) {
            showError(PhoneUtils.getString(R.string.toast_phone_empty));
        } else if (!PhoneUtils.isValidPhone(phone)) {
            showError(PhoneUtils.getString(R.string.toast_phone_not_right));
        } else if (address == null) {
            showError(PhoneUtils.getString(R.string.toast_choose_address_first));
        } else if (deliveryFee == null) {
            showError(PhoneUtils.getString(R.string.msg_calc_price_fail));
        } else {
            hideError();
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Also hides the tip, so a tip shown by hide disappears on the next refresh, reset, clear or
     * onHide.
     */
    private void clearErrorView() {
        tvTopError.setText("");
        tvTopError.setVisibility(View.GONE);
        tvTopTip.setVisibility(View.GONE);
    }

    /**
     * If the error is already visible, only the text is swapped, with no animation. Otherwise the
     * view becomes visible when the animation starts, but the new message is set only when it
     * ends. While it slides in, the view shows whatever text it had before, which is empty after
     * clearErrorView or hideError.
     */
    public void showError(final String message) {
        if (tvTopError.getVisibility() == View.VISIBLE) {
            tvTopError.setText(message);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTopError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvTopError.setText(message);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tvTopError.startAnimation(animation);
        }
    }

    /**
     * Does nothing unless the error is visible. The text is cleared and the view set to GONE only
     * when the animation ends, so the view stays visible, and still counts as visible to
     * showError, while it slides out.
     */
    public void hideError() {
        if (tvTopError.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvTopError.setText("");
                    tvTopError.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tvTopError.startAnimation(animation);
        }
    }
}
