/*
 * Adapter giving each item view type 1 when the ItemFilter matches it, else 2 when the filter
 * excludes it, else 0; the filter's countAt supplies the layout for each type.
 */
package adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import filter.IndexedItems;
import filter.ItemFilter;

public abstract class MultiTypeRecyclerAdapter<T> extends TypedRecyclerAdapter<T> {
    private ItemFilter<T> typeCallback;
    IndexedItems<T> typeHandler = new IndexedItems<T>() {
        @Override
        public int indexOf(T item) {
            // Match is tested first, so an item that both matches and is excluded gets type 1.
            if (typeCallback.matches(item)) return 1;
            if (typeCallback.isExcluded(item)) return 2;
            return 0;
        }

        @Override
        public int sizeAt(int index) {
            return typeCallback.countAt(index);
        }
    };

    public MultiTypeRecyclerAdapter(Context context, List<T> data, ItemFilter<T> typeProvider) {
        super(context, data, null);
        typeCallback = typeProvider;
        // super stored a null provider; the type mapping replaces it here, once the parent
        // constructor has returned.
        this.typeProvider = typeHandler;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

}
