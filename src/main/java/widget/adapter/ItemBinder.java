package widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Makes and fills the rows of one item type in a {@link MultiTypeAdapter}.
 */
public abstract class ItemBinder<T, VH extends ItemViewHolder> {

	@NonNull
	public abstract VH createViewHolder(@NonNull ViewGroup container);

	/**
	 * The row view, inflated from {@link #getLayoutId()}.
	 */
	protected View createView(ViewGroup container) {
		return LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
	}

	protected abstract int getLayoutId();

	public abstract void bindItem(@NonNull VH holder, @NonNull T item);

	/**
	 * Called by the adapter for each row; the adapter's state in config is not needed to fill a row.
	 */
	@SuppressWarnings("unchecked")
	public void bind(VH holder, Object item, BindingConfig config) {
		bindItem(holder, (T) item);
	}

	/**
	 * Whether the row takes the whole width of a grid.
	 */
	public boolean isFullSpan() {
		return false;
	}

	public int getSpanSize(int spanCount) {
		return isFullSpan() ? spanCount : 1;
	}
}
