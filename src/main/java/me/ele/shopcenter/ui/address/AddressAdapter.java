package me.ele.shopcenter.ui.address;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.model.FeoAddress;

/**
 * Rows of addresses found (the place, and under it the detail line); a tap hands the row's
 * position and the whole list to the listener.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {
    private final Context context;
    private final List<FeoAddress> addresses = new ArrayList<>();
    private OnAddressClickListener listener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public void setAddresses(List<FeoAddress> list) {
        addresses.clear();
        if (list != null) {
            addresses.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAddresses() {
        addresses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FeoAddress address = addresses.get(position);
        holder.poiView.setText(address.getCustomerPoiAddress());
        holder.extraView.setText(address.getCustomerExtraAddress());
        holder.extraView.setVisibility(TextUtils.isEmpty(address.getCustomerExtraAddress()) ? View.GONE : View.VISIBLE);
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView poiView;
        final TextView extraView;

        Holder(LinearLayout row) {
            super(row);
            poiView = new TextView(context);
            poiView.setTextColor(Color.BLACK);
            extraView = new TextView(context);
            extraView.setTextColor(Color.GRAY);
            row.addView(poiView);
            row.addView(extraView);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onAddressSelected(position, addresses);
                    }
                }
            });
        }
    }

    public interface OnAddressClickListener {
        void onAddressSelected(int position, List<FeoAddress> addresses);
    }
}
