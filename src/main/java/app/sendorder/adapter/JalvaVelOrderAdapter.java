/*
 * Binds JalvaVelOrderModel orders to RecyclerView rows showing order number, address, a result
 * icon and a category marker. setOrders only stores the list reference, and getItemCount and
 * onBindViewHolder read it directly. It must therefore hold a non-null list before the
 * RecyclerView asks for items, and changes show only after the adapter is notified. Each row's
 * look is decided on bind from the order status and from the source in getElemeOrderInfoModel().
 */
package app.sendorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;

public class JalvaVelOrderAdapter extends RecyclerView.Adapter<JalvaVelOrderAdapter.OrderViewHolder> {

    private List<JalvaVelOrderModel> orders;

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sor_item_bulk_invoice_list_layout, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        JalvaVelOrderModel order = orders.get(position);
        // Status strings are compared with the constant on the left, so a null status falls to the
        // last branch instead of throwing.
        if("bulk_invoice_status_success".equals(order.getOrder_status())){
            holder.statusImage.setImageResource(DrawableIds.sor_bulk_invoice_item_result_send_success);
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            holder.orderNumberView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
        }else if("bulk_invoice_status_fail".equals(order.getOrder_status())){
            holder.statusImage.setImageResource(DrawableIds.sor_bulk_invoice_item_result_send_fail);
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            holder.orderNumberView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
        }else {
            // An order with neither status gets no icon and lighter black_99 text; INVISIBLE keeps
            // the icon's space so rows stay aligned.
            holder.statusImage.setVisibility(View.INVISIBLE);
            holder.addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            holder.orderNumberView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        }
        // Category marker chosen by the order's source
        if("2".equals(order.getElemeOrderInfoModel().getSource()+"")){
            // The source is compared in text form through +"", so a null source reads "null" and
            // matches none of the sources, which clears the marker.
            holder.categoryImage.setImageResource(DrawableIds.sor_shape_bulk_invoice_item_orange);
        }else if("8".equals(order.getElemeOrderInfoModel().getSource()+"")){
            holder.categoryImage.setImageResource(DrawableIds.sor_shape_bulk_invoice_item_red);
        }else if("6".equals(order.getElemeOrderInfoModel().getSource()+"")){
            holder.categoryImage.setImageResource(DrawableIds.sor_shape_bulk_invoice_item_blue);
        }else {
            // Any other source clears the image, so a reused row does not keep the previous
            // order's color.
            holder.categoryImage.setImageDrawable(null);
        }
        holder.addressView.setText(order.getOrder_address());
        holder.orderNumberView.setText(order.getOrder_number());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOrders(List<JalvaVelOrderModel> orders)
    {
        this.orders = orders;
    }

    /**
     * Holds the four row views, found once when the row is created, so binding reuses them instead
     * of searching the layout each time.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder{

        private TextView orderNumberView;
        private TextView addressView;
        private ImageView statusImage;
        private ImageView categoryImage;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNumberView=itemView.findViewById(ViewIds.item_bulk_invoice_order_number_textview);
            addressView=itemView.findViewById(ViewIds.item_bulk_invoice_address_textview);
            statusImage=itemView.findViewById(ViewIds.item_bulk_invoice_status_imageview);
            categoryImage=itemView.findViewById(ViewIds.item_bulk_invoice_order_category_textview);
        }
    }
}
