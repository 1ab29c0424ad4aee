/*
 * Order row for orders whose status type is "wait". matchesStatus selects it, and
 * bindStatusActions wires the contact button and the optional time and pickup rows, using views
 * inherited from OrderItemView.
 */
package app.order.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.resources.DrawableIds;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import tracking.UtTracker;

public class PendingOrderHolder extends OrderItemView {

    public PendingOrderHolder(Context context) {
        super(context);
    }

    public PendingOrderHolder(Context context, boolean lazyInit) {
        super(context, lazyInit);
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder order) {
        // TextUtils.equals returns false for a null status, so such orders never match this row.
        return TextUtils.equals("wait", order.getOrder_stauts_type());
    }

    @Override
    public void bindStatusActions(final PTOrderListModel.PTOrder order) {
        callRiderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_orderlist", "order_tab2_contact_ck");
                callCustomer(order.getOrder_no());
            }
        });

        // This code only makes the original expected time row visible and never hides it, so an
        // empty value leaves the view's existing visibility unchanged.
        if (!TextUtils.isEmpty(order.getOrigin_expect_finish_time())) {
            originPredictTimeText.setText(order.getOrigin_expect_finish_time());
            originPredictTimeText.setVisibility(View.VISIBLE);
        }

        // An empty delivery-type tip hides the pickup code layout; otherwise the layout is shown
        // with the badge drawable and the tip text.
        if (TextUtils.isEmpty(order.getDeliveryTypeTip())) {
            pickupCodeLayout.setVisibility(View.GONE);
        } else {
            pickupCodeLayout.setVisibility(View.VISIBLE);
            pickupImage.setBackground(ResourceUtils.getDrawable(DrawableIds.or_youzhi_list_icon));
            pickupCodeText.setText(order.getDeliveryTypeTip());
        }
    }
}
