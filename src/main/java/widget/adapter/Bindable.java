package widget.adapter;

import androidx.annotation.NonNull;

/**
 * An item that brings its own binder, so it needs no registration in the adapter.
 */
public interface Bindable {

	ItemBinder getBinder();

	@NonNull
	String describe();
}
