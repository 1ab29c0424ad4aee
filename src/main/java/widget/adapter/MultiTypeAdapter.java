/*
 * Shows headers, data and footers as one RecyclerView list and picks a binder by item class.
 * Positions run headers first, then data, then footers. getItem maps a position back to its list,
 * getItemViewType asks the BinderPool for the class's view type, and onCreateViewHolder stores the
 * matching binder on the holder so binding and attaching can use it. The public add and remove
 * methods edit only data and report changes shifted by the header count. Item classes must be
 * registered before items are shown, or getItemViewType throws.
 */
package widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支持多种类型 ViewHolder 的 adapter.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
	/**
	 * Headers and footers are kept apart from data so data indexes stay zero-based while adapter
	 * positions also count the headers.
	 */
	private List<Object> data = new ArrayList<>(),
	     headers = new ArrayList<>(),
	     footers = new ArrayList<>();
	private BinderPool binderPool;
	private BindingConfig bindingConfig = new BindingConfig();
	private String tag;
	private HeaderConfig headerConfig;
	private FooterConfig footerConfig;

	public MultiTypeAdapter() {
		binderPool = new BinderPool();
	}

	public MultiTypeAdapter(String tag) {
		this.tag = tag;
		binderPool = new BinderPool();
	}

	/********************************************************************
	 *
	 ** Part 在此添加动画.
	 *
	 ********************************************************************/

	protected ViewAnimator animation = new ViewAnimator();



	/********************************************************************
	 *
	 ** Part 核心方法.
	 *
	 ********************************************************************/


	@Override
	public int getItemViewType(int position) {
		// A negative type means the pool has no binder for the item's class.
		final int type_ = binderPool.getViewType(getItem(position));
		if (type_ < 0)
			throw new RuntimeException("没有为" + getItem(position).getClass() + "找到对应的item itemView manager，是否注册了？");
		return type_;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final ItemBinder binder = binderPool.getBinder(viewType);
		final ItemViewHolder holder = binder.createViewHolder(parent);
		// The binder is kept on the holder because onBindViewHolder and onViewAttachedToWindow
		// read it from there instead of looking it up again.
		holder.binder = binder;
		return holder;
	}

	@Override
	public int getItemCount() {
		return data.size() + getHeaderCount() + getFooterCount();
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		Object object = getItem(position);
		ItemBinder binder = holder.binder;
		// A single BindingConfig is reused for every bind, so its item count and header and footer
		// configs are refreshed before each binder reads them.
		bindingConfig.setItemCount(getItemCount())
				.setHeaderConfig(headerConfig)
				.setFooterConfig(footerConfig);
		binder.bind(holder, object, bindingConfig);
		holder.itemView.setTag(-121, holder);//设置上标记，用于查找.
		holder.item = object;
	}

	public Object getItem(int position) {
		// For example, with 2 headers, 3 data items and 1 footer, position 4 gives data index 2,
		// position 5 gives footer 0, and position 6 or beyond returns null.
		if (position < headers.size())
			return headers.get(position);
		position -= headers.size();
		if (position < data.size())
			return data.get(position);
		position -= data.size();
		if (position < footers.size())
			return footers.get(position);
		return null;
	}

	/********************************************************************
	 *
	 ** Part 便捷方法，除 {@link  MultiTypeAdapter#addFooterItem(Object)} add，多半都走 {@link MultiTypeAdapter#insertRange(int, List)} 这个核心方法.
	 *
	 ********************************************************************/

	public void clearData() {
		// Only data is cleared and no change is reported here; headers and footers stay.
		data.clear();
		animation.reset();//一定要重置为-1，否则 item 不会参与动画.
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
			// Each position's span comes from its binder, so a binder can widen its item in a
			// grid. This is installed only if the layout manager is already set when the adapter
			// attaches.
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				ItemBinder binder;

				@Override
				public int getSpanSize(int position) {
					binder = binderPool.getBinder(getItemViewType(position));
					return binder.getSpanSize(gridLayoutManager.getSpanCount());
				}
			});
		}

	}

	@Override
	public void onViewAttachedToWindow(ItemViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// StaggeredGridLayoutManager has no span lookup, so full-span binders mark the layout
		// params of their view each time it attaches.
		if (holder.getItemBinder().isFullSpan() && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
			((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
		animation.animateHolder(holder);
	}

	/**
	 * Single items go through the same insertRange path as lists, so every insert is notified the
	 * same way.
	 */
	public void addAt(int index, @NonNull Object o) {
		insertAll(index, Collections.singletonList(o));
	}

	public void add(@NonNull Object o) {
		// Using data.size() as the index appends after the last data item and before any footers.
		addAt(data.size(), o);
	}

	public void insertAll(int index, @NonNull List<? extends Object> items) {
		insertRange(index, items);
	}

	public void addAll(@NonNull List<? extends Object> items) {
		insertAll(data.size(), items);
	}

	public void removeAt(int index) {
		removeRange(index, 1);
	}

	protected void insertRange(int index, @NonNull List<? extends Object> items) {
		if (items != null) {
			// The index is a data index from 0 to data.size(), and List.addAll throws outside that
			// range. The header count turns it into an adapter position: data index 0 with 2
			// headers notifies from position 2.
			data.addAll(index, items);
			notifyItemRangeInserted(index + getHeaderCount(), items.size());
		}
	}

	public void removeRange(int index, int count) {
		int i = 0;
		// Removing at the same index repeatedly works because each removal shifts later items
		// down; index 1 with count 2 removes the original items 1 and 2.
		while (i < count) {
			data.remove(index);
			i++;
		}
		notifyItemRangeRemoved(index + getHeaderCount(), count);
	}

	/********************************************************************
	 *
	 ** Part Footer
	 *
	 ********************************************************************/

	public void addFooterItem(@NonNull Object itemView) {
		// Footers are added without a change notification.
		footers.add(itemView);
	}

	public void addFooterView(@NonNull View view) {
		// The raw view is wrapped in a ViewItemBinder, which reuses that view and spans a full row
		// in staggered grids.
		addFooterItem(new FooterWrapper(new ViewItemBinder<>(view)));
	}

	public void clearFooters() {
		footers.clear();
	}

	/********************************************************************
	 *
	 ** Part getter setter.
	 *
	 ********************************************************************/

	public List<Object> getData() {
		return data;
	}

	public void setData(@NonNull List<? extends Object> data) {
		// The caller's list is used directly rather than copied, so later changes to it show up in
		// the adapter; every row is then redrawn.
		this.data = (List<Object>)data;
		this.notifyDataSetChanged();
	}

	public int getFooterCount() {
		return footers.size();
	}

	public int getHeaderCount() {
		return headers.size();
	}

	public <T, V extends ItemViewHolder> void register(@NonNull Class<?> clazz, @NonNull ItemBinder itemHolder) {
		// Maps an item class to its binder; getItemViewType fails for any class not registered
		// here.
		binderPool.register(clazz, itemHolder);
	}
}
