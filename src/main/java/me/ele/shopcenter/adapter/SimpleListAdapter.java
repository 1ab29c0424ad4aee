package me.ele.shopcenter.adapter;

import android.content.Context;

import java.util.List;

import me.ele.shopcenter.adapter.base.BaseListAdapter;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.delegate.ItemTypeConfig;

/** A list whose rows all inflate one layout; subclasses fill a row in bindItem. */
public abstract class SimpleListAdapter<T> extends BaseListAdapter<T> {

    public SimpleListAdapter(Context context, final int layoutId, List<T> data) {
        super(context, data, new ItemTypeConfig<T>() {
            @Override
            public boolean isHeader(T item) {
                return false;
            }

            @Override
            public boolean isFooter(T item) {
                return false;
            }

            @Override
            public int getLayoutId(int viewType) {
                return layoutId;
            }
        });
    }

    @Override
    protected abstract void bindItem(AdapterViewHolder holder, T item, int position);
}
