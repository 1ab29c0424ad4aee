/*
 * Feeds a list of XBasicGoodsInfo into a RecyclerView. onCreateViewHolder inflates a row and wraps
 * it in a BatchProductViewHolder, onBindViewHolder hands the item at each position to that
 * holder's bind, and getItemCount reports the list size. A tap on a row is passed to the
 * BatchItemClickListener with the row's current position. Each method first asks the static
 * surgeon hook whether it handles that method's id; if it does, the hook's result is used and the
 * body is skipped. A click handler is attached only to rows created while a listener is set, so
 * setListener must be called before the list is first laid out.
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

import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;

public class BatchProductAdapter extends RecyclerView.Adapter<BatchProductViewHolder> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The constructor keeps this list as given, and bind and count read it live.
     */
    private List<XBasicGoodsInfo> goods;
    private BatchItemClickListener listener;

    public BatchProductAdapter(List<XBasicGoodsInfo> goods) {
        this.goods = goods;
    }

    @NonNull
    @Override
    public BatchProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (BatchProductViewHolder) surgeon.surgeon$dispatch("3", new Object[]{this, parent, Integer.valueOf(viewType)});
        }
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sor_dialog_item_batch_product, parent, false);
        final BatchProductViewHolder holder = new BatchProductViewHolder(view);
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
                    // The position is read at click time because a holder is reused for different
                    // rows. NO_POSITION means the row is not currently laid out, so the click is
                    // dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    } else {
                        // This is checked again here because a later setListener(null) clears the
                        // field this click reads.
                        if (BatchProductAdapter.this.listener != null) {
                            BatchProductAdapter.this.listener.onItemClick(v, position);
                        }
                    }


                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BatchProductViewHolder holder, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, holder, Integer.valueOf(position)});
            return;
        }
        XBasicGoodsInfo data = goods.get(position);
        holder.bind(data, position);
    }

    public void setListener(BatchItemClickListener listener) {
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

    public interface BatchItemClickListener {

        public void onItemClick(View v, int position);
    }

}
