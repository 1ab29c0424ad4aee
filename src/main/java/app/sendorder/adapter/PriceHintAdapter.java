/*
 * Shows price hints as one flat RecyclerView list, where each hint contributes a title row
 * followed by one row per price item. getItemCount, getItemViewType and onBindViewHolder each walk
 * the hints in the same order to map a flat position back to a hint or an item, so they must stay
 * in step. In onCreateViewHolder, view type 0 inflates a title row and type 1 inflates a price
 * row. Every call rebuilds this mapping with a linear walk instead of caching offsets.
 */
package app.sendorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.sendorderservice.model.PriceHintInfo;
import me.ele.shopcenter.sendorderservice.model.PriceItemInfo;

public class PriceHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setPriceHints is called; while it is null, every walk yields zero rows.
     */
    private List<PriceHintInfo> priceHints;

    public PriceHintAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every row; passing null empties the list.
     */
    public void setPriceHints(List<PriceHintInfo> priceHints) {
        this.priceHints = priceHints;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (priceHints == null) {
            return 0;
        }
        // One title row per hint plus one row per price item
        int size = priceHints.size();
        for (int i = 0; i < priceHints.size(); i++) {
            size += priceHints.get(i).getPriceItems().size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (priceHints == null) {
            return 0;
        }
        // index tracks the flat position during the walk. With hints of 2 and 1 items, position 0
        // is title A (type 0), positions 1 and 2 are A's items (type 1), position 3 is title B and
        // position 4 is B's item.
        int index = 0;
        for (int i = 0; i < priceHints.size(); i++) {
            if (position == index) {
                return 0;
            }
            index++;

            List<PriceItemInfo> priceItems = priceHints.get(i).getPriceItems();
            for (int j = 0; j < priceItems.size(); j++) {
                if (position == index) {
                    return 1;
                }
                index++;
            }
        }
        // Positions past the last row fall back to the title type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (priceHints == null) return;

        int index = 0;
        for (int i = 0; i < priceHints.size(); i++) {
            PriceHintInfo priceHintInfo = priceHints.get(i);
            // The holder is cast to whatever type getItemViewType reported for this position, so
            // the two walks must agree or the cast fails.
            if (position == index) {
                ((TitleViewHolder) holder).hintView.setText(priceHintInfo.getName());
            }

            index++;
            List<PriceItemInfo> priceItems = priceHintInfo.getPriceItems();
            for (int j = 0; j < priceItems.size(); j++) {
                if (position == index) {
                    PriceItemViewHolder itemViewHolder = (PriceItemViewHolder) holder;
                    // Item type 1 is drawn red with a minus sign before the amount; any other type
                    // is drawn black without it.
                    if (priceItems.get(j).getType() == 1) {
                        itemViewHolder.hintView.setText(priceItems.get(j).getName());
                        itemViewHolder.valueView.setText("-¥ " + priceItems.get(j).getValue());
                        itemViewHolder.hintView.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
                        itemViewHolder.valueView.setTextColor(ResourceUtils.getColor(ColorIds.color_E84827));
                    } else {
                        itemViewHolder.hintView.setText(priceItems.get(j).getName());
                        itemViewHolder.valueView.setText("¥ " + priceItems.get(j).getValue());
                        itemViewHolder.hintView.setTextColor(ResourceUtils.getColor(ColorIds.black));
                        itemViewHolder.valueView.setTextColor(ResourceUtils.getColor(ColorIds.black));
                    }

                    // The coupon label is hidden only when supportDiscount is exactly 1; any other
                    // value shows it.
                    if (priceItems.get(j).getSupportDiscount() == 1) {
                        itemViewHolder.couponView.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.couponView.setVisibility(View.VISIBLE);
                    }
                }
                index++;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0: {
                ViewGroup view = (ViewGroup) layoutInflater.inflate(LayoutIds.sor_dialog_price_title_item, parent, false);
                return new TitleViewHolder(view);
            }
            case 1: {
                ViewGroup view = (ViewGroup) layoutInflater.inflate(LayoutIds.sor_dialog_price_item_info, parent, false);
                return new PriceItemViewHolder(view);
            }
            default:
                break;
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView hintView;
        View itemView;

        TitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            hintView = itemView.findViewById(ViewIds.price_title_hint);
        }
    }

    private class PriceItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView hintView;
        TextView valueView;
        TextView couponView;

        PriceItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            hintView = itemView.findViewById(ViewIds.price_item_info_hint);
            valueView = itemView.findViewById(ViewIds.price_item_info_value);
            couponView = itemView.findViewById(ViewIds.price_item_info_coupon);
        }
    }
}
