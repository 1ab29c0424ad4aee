/*
 * Binds nothing and builds a holder around the supplied view, falling back to the base createView
 * when that view is null. isFullSpan returning true makes MultiTypeAdapter give it a whole row in
 * staggered grids.
 */
package widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 使用给定 View 创建 holder 的 binder，占满整行.
 */
public class ViewItemBinder<T> extends ItemBinder<T, ItemViewHolder> {
	private View view;

	public ViewItemBinder(View view) {
		this.view = view;
	}

	@Override
	protected View createView(ViewGroup container) {
		if (view != null) return view;
		return super.createView(container);
	}

	@NonNull
	@Override
	public ItemViewHolder createViewHolder(@NonNull ViewGroup container) {
		return new ItemViewHolder(createView(container));
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public boolean isFullSpan() {
		return true;
	}

	@Override
	public void bindItem(ItemViewHolder holder, T entity) {

	}
}
