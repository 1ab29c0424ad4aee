/*
 * Base RecyclerView adapter that binds a list of items into RewardViewHolder instances inflated
 * from one layout id; subclasses supply convert, which receives each item with its position.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import viewholder.RewardViewHolder;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RewardViewHolder> {
    protected List<T> data;
    protected int layoutId;
    protected Context context;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so data is non-null here even
        // though getItemCount allows null.
        convert(holder, data.get(position), position);
    }

    /**
     * Keeps the given list reference itself and triggers a full refresh; passing null shows an
     * empty list.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected abstract void convert(RewardViewHolder holder, T model, int position);

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RewardViewHolder.create(context, parent, layoutId);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return (data != null ? data.size() : 0);
    }

}
