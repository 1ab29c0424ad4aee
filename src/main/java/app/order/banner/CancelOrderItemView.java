/*
 * Renders an order-list row for orders whose status type is exactly "cancel". The shared base
 * binder fills the common row fields first and calls this class's status hook only when the status
 * check passes. The hook adds an optional re-order button, a read/unread marker and an orange
 * status hint.
 */
package app.order.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import app.resources.ColorIds;
import app.resources.StringIds;
import tracking.UtTracker;

/**
 * 订单列表-列表子项 已取消
 */

public class CancelOrderItemView extends OrderItemView {

    public CancelOrderItemView(Context context) {
        super(context);
    }

    public CancelOrderItemView(Context context, boolean finalPrice) {
        super(context, finalPrice);
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder item) {
        return TextUtils.equals("cancel", item.getOrder_stauts_type());
    }

    @Override
    public void bindStatusActions(PTOrderListModel.PTOrder order) {
        // The base bind has already hidden the button, so when the server does not allow a repeat
        // order it stays gone and keeps no stale listener from a recycled row.
        if (order.isShowAgain()) {
            newOrderText.setText(StringIds.or_re_order);
            setNewOrderVisible(true);
            newOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtTracker.trackPageEvent("pg_orderlist", "order_tab4_more_ck");
                    // Posts event code 451 with the order as payload; whatever subscribes to that
                    // code handles the repeat order, and this row does nothing else.
                    EventPoster.getInstance().postCodeData(451, order);
                }
            });
        }
        // Only the value 1 shows the marker; 0 or any other value hides it. INVISIBLE rather than
        // GONE keeps the marker's space, so the row layout does not shift between read and unread
        // orders.
        if (order.getIs_cancel_no_read() == 1) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }

        // Runs after the base bind has set the hint to dark grey, so this orange color wins for
        // cancelled rows only.
        statusHintText.setTextColor(ResourceUtils.getResources().getColor(ColorIds.orange_FF831A));
    }
}
