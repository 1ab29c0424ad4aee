/*
 * Renders an order-list row for orders whose status type is exactly "delivery". After the base
 * binder fills the common fields, the status hook wires the call button to an anonymous-number
 * dial. It then decides what the shared pickup row shows: a fetch code, a pickup code or a
 * delivery-type tip. It also shows the original expected finish time when one is present.
 */
package app.order.banner;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import app.resources.DrawableIds;
import app.resources.StringIds;

/**
 * 订单列表-列表子项 配送中
 */

public class DeliveryOrderItemView extends OrderItemView {

    public DeliveryOrderItemView(Context context) {
        super(context);
    }

    public DeliveryOrderItemView(Context context, boolean finalPrice) {
        super(context, finalPrice);
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder item) {
        return TextUtils.equals("delivery", item.getOrder_stauts_type());
    }

    @Override
    public void bindStatusActions(PTOrderListModel.PTOrder order) {
        // Tapping asks the server for an anonymous number for this order and dials it; the base
        // class decides whether this button is visible at all.
        callRiderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomer(order.getOrder_no());
            }
        });
        // Priority is fetch code, then pickup code, then nothing. For example, fetch code "1234"
        // shows the bold fetch text even when a pickup code exists. With no fetch code, the
        // show-pickup flag set to 1 and pickup code "88" yields the normal-weight pickup text.
        // With the flag at 0 the row is hidden.
        if (!TextUtils.isEmpty(order.getFetch_code())) {
            pickupCodeLayout.setVisibility(View.VISIBLE);
            pickupCodeText.setText(String.format(context.getResources().getString(StringIds.or_fetch_code), new Object[]{order.getFetch_code()}));
            pickupCodeText.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (order.getIs_show_pickup_no() == 1) {
            if (!TextUtils.isEmpty(order.getPickup_code())) {
                pickupCodeLayout.setVisibility(View.VISIBLE);

                pickupCodeText.setText(String.format(context.getResources().getString(StringIds.or_pick_code), new Object[]{order.getPickup_code()}));
                // The weight is set on both branches because a recycled row may still carry bold
                // text from an earlier fetch-code order.
                pickupCodeText.setTypeface(Typeface.DEFAULT);
            } else {
                pickupCodeLayout.setVisibility(View.GONE);
            }
        } else {
            pickupCodeLayout.setVisibility(View.GONE);
        }

        // When the time is empty, the view keeps the GONE state the base bind gave it.
        if (!TextUtils.isEmpty(order.getOrigin_expect_finish_time())) {
            originPredictTimeText.setText(order.getOrigin_expect_finish_time());
            originPredictTimeText.setVisibility(View.VISIBLE);
        }

        // A fetch or pickup code shown above keeps the row; the tip only takes an empty one.
        if (pickupCodeLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The tip text goes into the same row, so an order with no codes and tip "X" shows "X"
        // beside the tip icon. With an empty tip the row stays hidden.
        if (TextUtils.isEmpty(order.getDeliveryTypeTip())) {
            pickupCodeLayout.setVisibility(View.GONE);
        } else {
            pickupCodeLayout.setVisibility(View.VISIBLE);
            // The icon is swapped only here; the base bind restores the default icon on every
            // bind, so a recycled row does not keep it.
            pickupImage.setBackground(ResourceUtils.getDrawable(DrawableIds.or_youzhi_list_icon));
            pickupCodeText.setText(order.getDeliveryTypeTip());
        }
    }

}
