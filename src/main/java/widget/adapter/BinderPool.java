package widget.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The binders of an adapter; a view type is the index of its binder. An item is shown by the binder
 * it brings ({@link Bindable}) or by the one registered for its class or nearest superclass.
 */
class BinderPool {

	private final List<ItemBinder> binders = new ArrayList<>();
	private final Map<Class<?>, ItemBinder> byClass = new LinkedHashMap<>();

	void register(Class<?> clazz, ItemBinder binder) {
		byClass.put(clazz, binder);
		if (!binders.contains(binder)) {
			binders.add(binder);
		}
	}

	/**
	 * -1 when no binder shows this item.
	 */
	int getViewType(Object item) {
		ItemBinder binder = null;
		if (item instanceof Bindable) {
			binder = ((Bindable) item).getBinder();
			if (binder != null && !binders.contains(binder)) {
				binders.add(binder);
			}
		}
		for (Class<?> c = item == null ? null : item.getClass(); binder == null && c != null; c = c.getSuperclass()) {
			binder = byClass.get(c);
		}
		return binder == null ? -1 : binders.indexOf(binder);
	}

	ItemBinder getBinder(int viewType) {
		return binders.get(viewType);
	}
}
