/*
 * Adapter whose layout depends on view type: getItemViewType asks the IndexedItems for the item's
 * index, and onCreateViewHolder inflates the layout that sizeAt returns for that index.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import filter.IndexedItems;
import viewholder.RewardViewHolder;

public abstract class TypedRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    protected IndexedItems<T> typeProvider;

    public TypedRecyclerAdapter(Context context, List<T> data, IndexedItems<T> typeProvider) {
        // -1 is never used as a layout, because onCreateViewHolder here ignores layoutId.
        super(context, -1, data);
        this.typeProvider = typeProvider;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RewardViewHolder.create(context, parent, typeProvider.sizeAt(viewType));
    }

    @Override
    public int getItemViewType(int position) {
        return typeProvider.indexOf(data.get(position));
    }
}
