/*
 * Renders an order-list row for orders whose status type is exactly "finish". The status hook
 * hides the call-rider button and, when the server allows it, shows a repeat-order button. That
 * button posts the same event as the cancelled row but logs its own tracking event.
 */
package app.order.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import app.resources.StringIds;
import tracking.UtTracker;

/**
 * 订单列表-列表子项 已送达
 */

public class FinishOrderItemView extends OrderItemView {

    public FinishOrderItemView(Context context) {
        super(context);
    }

    public FinishOrderItemView(Context context, boolean finalPrice) {
        super(context, finalPrice);
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder item) {
        return TextUtils.equals("finish", item.getOrder_stauts_type());
    }

    @Override
    public void bindStatusActions(PTOrderListModel.PTOrder order) {
        // Overrides the base bind, which may have shown this button from the order's rider-contact
        // flag; delivered rows never show it.
        callRiderText.setVisibility(View.GONE);
        if (order.isShowAgain()) {
            setNewOrderVisible(true);
            newOrderText.setText(StringIds.or_once_again);
            newOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtTracker.trackPageEvent("pg_orderlist", "order_tab5_more_ck");
                    // Same event code 451 as the cancelled row, so one subscriber serves both
                    // repeat-order buttons.
                    EventPoster.getInstance().postCodeData(451, order);
                }
            });
        }
    }
}
