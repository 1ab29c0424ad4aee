/*
 * Holds an item view together with the binder and item that MultiTypeAdapter stores on it during
 * holder creation and binding.
 */
package widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
	public ItemBinder binder;
	public Object item;

	public ItemViewHolder(View itemView) {
		super(itemView);
	}

	public int getItemPosition() {
		return getAdapterPosition();
	}

	public ItemBinder getItemBinder() {
		return binder;
	}
}
