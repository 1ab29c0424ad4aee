package widget.adapter;

import androidx.annotation.NonNull;

/**
 * A footer row shown by the given binder.
 */
public class FooterWrapper implements Bindable {

	private final ItemBinder binder;

	public FooterWrapper(ItemBinder binder) {
		this.binder = binder;
	}

	@Override
	public ItemBinder getBinder() {
		return binder;
	}

	@NonNull
	@Override
	public String describe() {
		return "footer";
	}
}
