/*
 * Binds place suggestions to RecyclerView rows, one row per entry of the model's address list,
 * each showing name, address and distance. A tapped row's entry is passed to the registered click
 * listener. Every method first asks InstrumentAPI.support whether the static ISurgeon hook handles
 * its string key; if so, the call and its arguments go to the hook and the method's own body is
 * skipped. setSuggestions only swaps the stored model and issues no notify call, so rows change
 * only once the adapter is notified elsewhere.
 */
package location.suggest.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.location.model.PTPoiSugModel;

public class PoiSugAdapter extends RecyclerView.Adapter<PoiSugAdapter.PoiViewHolder> {

    /**
     * Hook checked at the start of each method; the keys 1 to 5 select which method is routed to
     * it.
     */
    private static transient ISurgeon $surgeonFlag;
    private PTPoiSugModel suggestions;
    private LayoutInflater inflater;
    public PoiClickListener listener;

    public PoiSugAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The hook's result is cast straight to PoiViewHolder.
            return (PoiViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, parent, viewType});
        }
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new PoiViewHolder(inflater.inflate(LayoutIds.base_item_suglist, parent, false));
    }

    /**
     * 绑定显示poi数据和地址，添加点击事件
     *
     * @param holder   适配器对应holder
     * @param position item位置
     */
    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, holder, position});
            return;
        }
        // A null model or list, or a position past the list end, returns without touching the
        // holder. A recycled holder then keeps its previous text and click listener.
        if (suggestions != null && suggestions.getSugAddressList() != null && suggestions.getSugAddressList().size() > position) {
            PTPoiSugModel.PoiModel sugAddress = suggestions.getSugAddressList().get(position);
            holder.titleText.setText(sugAddress.getPoiName());
            holder.addressText.setText(sugAddress.getAddress());
            holder.distanceText.setText(sugAddress.getDistance());
            // A fresh listener on each bind replaces the one left from the holder's previous
            // position.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // The listener field is read at tap time, so a listener set after binding
                    // still gets the tap; with none set, taps are dropped.
                    if (listener != null) {
                        listener.onPoiClick(sugAddress);
                    }
                }
            });
        }
    }

    /**
     * 获取item条数
     *
     * @return item条数
     */
    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // The hook must return a non-null Integer, or unboxing throws.
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Zero rows when the model or its list is null; a list of three entries gives three rows.
        if (null != suggestions && suggestions.getSugAddressList() != null) {
            return suggestions.getSugAddressList().size();
        }
        return 0;
    }

    /**
     * 更新poi数据
     *
     * @param suggestions 输入建议结果
     */
    public void setSuggestions(PTPoiSugModel suggestions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, suggestions});
            return;
        }
        this.suggestions = suggestions;
    }

    /**
     * 添加点击接口
     *
     * @param listener 点击接口对象
     */
    public void setOnPoiClickListener(PoiClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Looks up the four views once per inflated row, so binding only sets text and the click
     * listener.
     */
    class PoiViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView titleText;
        TextView addressText;
        TextView distanceText;

        PoiViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(ViewIds.base_sug_address_root);
            titleText = itemView.findViewById(ViewIds.tv_sug);
            addressText = itemView.findViewById(ViewIds.tv_sug_address);
            distanceText = itemView.findViewById(ViewIds.tv_distance);
        }
    }

    public interface PoiClickListener {
        void onPoiClick(PTPoiSugModel.PoiModel poiModel);
    }

}
