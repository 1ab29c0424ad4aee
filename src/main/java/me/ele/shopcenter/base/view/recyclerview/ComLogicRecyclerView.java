/*
 * Keeps an optional empty view in step with the adapter's item count. setAdapter moves one data
 * observer from the old adapter to the new one. Each change callback, plus setAdapter and
 * setEmptyView, reruns a single check that shows the empty view when there are no items and hides
 * it otherwise. For a WrappedAdapter only the inner adapter's count decides emptiness, and the
 * wrapper's own count is ignored. The height and visibility options are read on the next check,
 * not when they are set.
 */
package me.ele.shopcenter.base.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an optional empty view when the adapter has no items. The list stays visible when it has
 * items; when empty it is visible only if visibleWhenEmpty is set.
 */
public class ComLogicRecyclerView extends RecyclerView {

	private View emptyView;
	private int emptyHeight = 0;
	private boolean visibleWhenEmpty = false;

	private final AdapterDataObserver dataObserver = new AdapterDataObserver() {

		@Override
		public void onChanged() {
			updateEmptyState();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			updateEmptyState();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyState();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyState();
		}
	};

	/**
	 * Does nothing until an empty view is set, and a null adapter counts as empty. Example: an
	 * inner adapter with 0 items makes the empty view VISIBLE and the list GONE, unless
	 * visibleWhenEmpty is true.
	 */
	private void updateEmptyState() {
		if (emptyView != null) {
			Adapter adapter = getAdapter();
			boolean isEmpty = true;
			if (adapter != null) {
				if (adapter instanceof WrappedAdapter) {
					android.support.v7.widget.RecyclerView.Adapter<?> inner = ((WrappedAdapter) adapter).getInnerAdapter();
					if (inner == null || inner.getItemCount() == 0) {
						isEmpty = true;
					} else {
						isEmpty = false;
					}
				} else {
					int itemCount = getAdapter().getItemCount();
					if (itemCount != 0) {
						isEmpty = false;
					}
				}
			}
			emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
			// Zero keeps the empty view's own height; a nonzero value is written into its existing
			// layout params.
			if (emptyHeight != 0) {
				emptyView.getLayoutParams().height = emptyHeight;
			}
			setVisibility(isEmpty && !visibleWhenEmpty ? View.GONE : View.VISIBLE);
		}
	}

	public ComLogicRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stored only; it applies at the next empty-state check.
	 */
	public void setEmptyHeight(int emptyHeight) {
		this.emptyHeight = emptyHeight;
	}

	public void setVisibleWhenEmpty(boolean visibleWhenEmpty) {
		this.visibleWhenEmpty = visibleWhenEmpty;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		updateEmptyState();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The observer must leave the old adapter before the swap so that adapter stops driving
		// this view's state. The final check is needed because registering fires no callback for
		// the initial contents.
		Adapter oldAdapter = getAdapter();
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(dataObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}
		updateEmptyState();
	}
}
