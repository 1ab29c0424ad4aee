package location.suggest.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.location.model.PTPoiSugModel;

/**
 * The places near the map's centre: the name, then the address and how far it is. A tap tells
 * the listener the row's position.
 */
public class NearbyPoiAdapter extends RecyclerView.Adapter<NearbyPoiAdapter.PoiHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private List<PTPoiSugModel.PoiModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<PTPoiSugModel.PoiModel> data) {
        this.data = data != null ? data : new ArrayList<PTPoiSugModel.PoiModel>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public PoiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.parseColor("#333333"));
        TextView address = new TextView(parent.getContext());
        address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        address.setTextColor(Color.parseColor("#999999"));
        row.addView(name);
        row.addView(address);
        return new PoiHolder(row, name, address);
    }

    @Override
    public void onBindViewHolder(@NonNull final PoiHolder holder, int position) {
        PTPoiSugModel.PoiModel poi = data.get(position);
        holder.name.setText(poi.getPoiName());
        String distance = poi.getDistance();
        holder.address.setText(TextUtils.isEmpty(distance) ? poi.getAddress() : distance + " | " + poi.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        PoiHolder(View itemView, TextView name, TextView address) {
            super(itemView);
            this.name = name;
            this.address = address;
        }
    }
}
