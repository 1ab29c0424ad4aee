/*
 * Shows points of interest in a RecyclerView and tracks one selected row. onBindViewHolder styles
 * the row at selectedIndex differently and attaches a click handler. When a SelectListener is set,
 * that handler reports the item, moves the selection and rebinds every row. setItems replaces the
 * backing list, and getItemCount tolerates a null list.
 */
package me.ele.im.location;

import app.resources.ColorIds;
import app.resources.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiViewHolder> {

    private List<PoiItem> items = new ArrayList<>();
    private int layoutId;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedIndex or a click changes
     * it; setItems does not reset it.
     */
    private int selectedIndex;
    private Context context;

    public PoiListAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout passed to the constructor must contain every view id that PoiViewHolder looks
        // up.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(layoutId, parent, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PoiViewHolder holder, final int position) {
        final PoiItem item = getItem(position);
        // Each binding resets visibility and colours because a recycled holder keeps the state of
        // its previous row.
        holder.distanceView.setVisibility(View.GONE);
        holder.addressIconView.setVisibility(View.VISIBLE);
        holder.nameView.setText(item.getTitle());
        // City name, ad name and snippet are joined with no separator.
        holder.addressView.setText(item.getCityName() + item.getAdName() + item.getSnippet());

        holder.addressView.setTextColor(MapUtils.getColor(ColorIds.im_color_6));

        if (position == selectedIndex) {
            holder.nameView.setTextColor(MapUtils.getColor(ColorIds.im_blue));
            holder.addressIconView.setSelected(true);
            holder.selectIconView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(MapUtils.getColor(ColorIds.im_color_3));
            holder.addressIconView.setSelected(false);
            holder.selectIconView.setVisibility(View.INVISIBLE);
        }

        // position is captured at bind time; notifyDataSetChanged rebinds all rows, so each
        // listener gets a fresh position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, not even moving the highlight.
                if (listener != null) {
                    listener.onSelected(item);
                    setSelectedIndex(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setItems(List<PoiItem> items) {
        // The given list itself is stored; a null list makes the adapter show zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    private PoiItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return MapUtils.sizeOf(items);
    }

    /**
     * Does not refresh the views, so callers outside the click handler must notify the adapter
     * themselves.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public static class PoiViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameView;
        protected TextView addressView;
        protected TextView distanceView;
        protected ImageView addressIconView;
        public ImageView selectIconView;

        public PoiViewHolder(View view) {
            super(view);

            distanceView = view.findViewById(ViewIds.address_distance);
            nameView = view.findViewById(ViewIds.address_suggestion_name);
            addressView = view.findViewById(ViewIds.address_suggestion_address);
            addressIconView = view.findViewById(ViewIds.address_suggestion_address_icon);
            selectIconView = view.findViewById(ViewIds.iv_select);
        }
    }

    private SelectListener listener;

    public void setOnPoiSelectListener(SelectListener listener) {
        this.listener = listener;
    }
}
