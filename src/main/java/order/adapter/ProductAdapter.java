/*
 * Feeds a list of XProductPriceInfo into a RecyclerView. Each row is inflated into a
 * ProductViewHolder, bound through that holder's bind, and counted from the list size. A tap on a
 * row is passed to the ProductItemClickListener with the row's position at the time of the tap.
 * Each method first defers to the static surgeon hook when the hook handles that method's id. Only
 * rows created while a listener is set get a click handler, so setListener has to run before the
 * first layout.
 */
package order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;

import java.util.List;

import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The list is kept as passed to the constructor; bind and count read it directly.
     */
    private List<XProductPriceInfo> goods;
    private ProductItemClickListener listener;

    public ProductAdapter(List<XProductPriceInfo> goods) {
        this.goods = goods;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ProductViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, parent, Integer.valueOf(viewType)});
        }
        // The parent supplies layout params while attachToRoot is false, which leaves adding the
        // row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sor_dialog_item_product, parent, false);
        final ProductViewHolder holder = new ProductViewHolder(view);
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // Holders are reused, so the position is looked up when the tap happens.
                    // NO_POSITION marks a row that is not laid out, and such a tap is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The field is read again at click time, so clearing the listener later stops
                    // forwarding even for rows that already have a handler.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, holder, Integer.valueOf(position)});
            return;
        }
        XProductPriceInfo data = goods.get(position);
        holder.bind(data, position);
    }


    public void setListener(ProductItemClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        return goods.size();
    }

    public interface ProductItemClickListener {

        public void onItemClick(View v, int position);
    }
}
