/*
 * Feeds a RecyclerView with the orders of an OrderListBean, binding each order's image, foods,
 * amount, size, status and creation time into one inflated item row. setData takes the list from
 * the bean. A single OnItemClickListener, if one is set, receives the clicked row view, its
 * position and its OrderBean. OrderUtils.showOrder uses it inside the order list bottom sheet.
 */
package me.ele.im.uikit.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.im.base.utils.AppContext;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.bean.OrderBean;
import me.ele.im.uikit.bean.OrderListBean;
import me.ele.im.uikit.internal.Utils;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Same list object as listBean.orderList; it stays null until setData gets a non-null bean.
     */
    private List<OrderBean> dataList;
    private OnItemClickListener listener;
    private OrderListBean listBean;

    /**
     * The 76 by 57 dp image target is converted to pixels once per adapter, which requires
     * AppContext to hold a context before construction.
     */
    private int width = Utils.dp2px(AppContext.singleton().getContext(), 76);
    private int height = Utils.dp2px(AppContext.singleton().getContext(), 57);

    /**
     * A null bean is ignored and the previously set data is kept.
     */
    public void setData(OrderListBean listBean) {
        if (listBean != null) {
            this.dataList = listBean.orderList;
            this.listBean = listBean;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // dataList is non-null here because getItemCount reports 0 rows until setData supplies a
        // list.
        final OrderBean item = dataList.get(position);
        AppUtils.getImageLoader().loadImage(item.foodImageHash, holder.ivContent,
                new EIMImageLoaderAdapter.Quality(width, height), 10002);
        holder.tvTitle.setText(item.foods);
        holder.tvPrice.setText(item.amount);
        holder.tvSize.setText(item.foodSizeDesc);
        holder.tvOrderStatus.setText(item.orderStatusDesc);
        holder.tvTime.setText(item.orderCreatedTime);

        // The click handler is attached only if a listener is registered at bind time. The inner
        // check covers a listener that is set to null afterwards.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnItemClick(holder.itemView, position, item);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_item_order, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Zero rows when no data has been set.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Caches the six child views found by id, so binding does no lookups.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivContent;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvSize;
        public TextView tvTime;
        public TextView tvOrderStatus;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);

            ivContent = itemView.findViewById(ViewIds.iv_content);
            tvTitle = itemView.findViewById(ViewIds.tv_title);
            tvPrice = itemView.findViewById(ViewIds.tv_price);
            tvSize = itemView.findViewById(ViewIds.tv_size);
            tvTime = itemView.findViewById(ViewIds.tv_time);
            tvOrderStatus = itemView.findViewById(ViewIds.tv_order_status);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row view, its adapter position and the bound order.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position, OrderBean bean);
    }
}
