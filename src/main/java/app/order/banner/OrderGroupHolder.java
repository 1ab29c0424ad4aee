/*
 * One row view that can show an order of any status. It accepts every order and, when binding,
 * hands the row to one of five per-status views built with false. The chosen delegate rebinds
 * itself to the given row view, switches off final price mode, and then binds the order and its
 * actions.
 */
package app.order.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import widget.adapter.ItemViewHolder;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

public class OrderGroupHolder extends OrderItemView {

    private ArrayList<OrderItemView> holders = new ArrayList<>();

    public OrderGroupHolder(Context context) {
        super(context);
        initHolders();
    }

    /**
     * List order is the matching priority in bindItem: if two delegates match an order, the
     * earlier one wins. An order that no delegate matches leaves the row unbound.
     */
    private void initHolders() {
        holders.add(new FinishOrderItemView(context, false));
        holders.add(new ReceiveOrderHolder(context, false));
        holders.add(new PendingOrderHolder(context, false));
        holders.add(new DeliveryOrderItemView(context, false));
        holders.add(new CancelOrderItemView(context, false));
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder order) {
        // Always true, so the group accepts every order and bindItem does the real selection.
        return true;
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, @NonNull PTOrderListModel.PTOrder item) {

        // delegate to the first holder that handles this order's status
        for (OrderItemView itemView : holders) {
            if (itemView.matchesStatus(item)) {
                // The delegate is pointed at this row's view before binding, so one delegate
                // instance can serve every row it is given.
                itemView.bindViews(holder.itemView);
                itemView.setFinalPriceMode(false);
                itemView.bindOrder(item);
                itemView.bindStatusActions(item);
                break;
            }
        }

    }

    /**
     * Left empty because the delegate's own bindStatusActions already ran inside bindItem.
     */
    @Override
    public void bindStatusActions(PTOrderListModel.PTOrder order) {
    }
}
