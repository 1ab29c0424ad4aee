package me.ele.shopcenter.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.delegate.ItemTypeConfig;

/**
 * A list of rows of one model type, each row inflated from the layout its config gives for its
 * view type. Subclasses fill a row in convert (or bindItem).
 */
public class BaseListAdapter<T> extends RecyclerView.Adapter<AdapterViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    protected final Context mContext;
    protected List<T> mData;
    private final ItemTypeConfig<T> config;

    public BaseListAdapter(Context context, List<T> data, ItemTypeConfig<T> config) {
        this.mContext = context;
        this.mData = data;
        this.config = config;
    }

    public void setData(List<T> data) {
        this.mData = data;
    }

    /** Redraws the rows from the current data. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mData.get(position);
        if (config.isHeader(item)) {
            return TYPE_HEADER;
        }
        return config.isFooter(item) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterViewHolder(LayoutInflater.from(mContext).inflate(config.getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        bindItem(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected void bindItem(AdapterViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    protected void convert(AdapterViewHolder holder, T item, int position) {
    }
}
