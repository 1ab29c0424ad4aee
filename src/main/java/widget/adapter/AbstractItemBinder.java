/*
 * Creates an ItemViewHolder around the view from createView, then calls onViewHolderCreated so
 * subclasses can set up each new holder before it is returned.
 */
package widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class AbstractItemBinder<T> extends ItemBinder<T, ItemViewHolder> {
	@Override
	@NonNull
	public ItemViewHolder createViewHolder(@NonNull ViewGroup container) {
		ItemViewHolder holder = new ItemViewHolder(createView(container));
		onViewHolderCreated(holder);
		return holder;
	}

	/**
	 * holder 创建后调用，默认不做任何事.
	 */
	protected void onViewHolderCreated(@NonNull ItemViewHolder holder) {
	}
}
