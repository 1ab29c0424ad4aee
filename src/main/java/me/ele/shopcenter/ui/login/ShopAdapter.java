package me.ele.shopcenter.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.model.Shop;

/**
 * The shops an account may sign in to, one row each (name and address); a tap picks the shop.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {
    private final Context context;
    private final Listener listener;
    private final List<Shop> shops = new ArrayList<>();

    public ShopAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Shop> data) {
        shops.clear();
        if (data != null) {
            shops.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.BLACK);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Shop shop = shops.get(position);
        String address = shop.getAddress();
        holder.text.setText(address == null ? shop.getName() : shop.getName() + "\n" + address);
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onShopSelected(shops.get(position));
                    }
                }
            });
        }
    }

    public interface Listener {
        void onShopSelected(Shop shop);
    }
}
