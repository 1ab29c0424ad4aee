/*
 * Binds a row by handing the order to the first of five child binders whose status check matches.
 * Each child is built with final-price mode on. Each bind points the child at the holder's view,
 * fills the common fields and then runs that child's status actions. The group's own status check
 * and hook are only there to satisfy the base contract.
 */
package app.order.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import widget.adapter.ItemViewHolder;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

/**
 * 订单列表-组子项
 */

public class OrderItemGroupView extends OrderItemView {

    /**
     * The children own no views of their own; each bind rebinds their view fields to the holder's
     * row, so they hold references to the most recently bound row.
     */
    private ArrayList<OrderItemView> items = new ArrayList<>();

    public OrderItemGroupView(Context context) {
        super(context);

        initItems();

    }

    private void initItems() {

        // List order sets priority when more than one child matches. An order that matches no
        // child is left unbound, so the row keeps whatever a previous order put there.
        items.add(new FinishOrderItemView(context, true));
        items.add(new ReceiveOrderHolder(context, true));
        items.add(new PendingOrderHolder(context, true));
        items.add(new DeliveryOrderItemView(context, true));
        items.add(new CancelOrderItemView(context, true));

    }

    // 交给第一个匹配订单状态的子项绑定
    @Override
    public void bindItem(@NonNull ItemViewHolder holder, @NonNull PTOrderListModel.PTOrder order) {
        for (OrderItemView s : items) {
            if (s.matchesStatus(order)) {
                s.bindViews(holder.itemView);
                // Must come before bindOrder, which reads this flag to choose between the
                // final-price block and the bottom buttons.
                s.setFinalPriceMode(true);
                // bindViews, then bindOrder, then bindStatusActions is the same order the base
                // bindItem uses; the status hook relies on the common fields having been reset
                // first.
                s.bindOrder(order);
                s.bindStatusActions(order);
                break;
            }
        }
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder item) {
        // Matches any order, so a caller testing the group alone always gets true.
        return true;
    }

    /**
     * Left empty because each matching child performs its own status actions inside bindItem.
     */
    @Override
    public void bindStatusActions(PTOrderListModel.PTOrder order) {

    }
}
